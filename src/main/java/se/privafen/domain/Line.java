package se.privafen.domain;

import se.privafen.PrivafenException;

public class Line extends BoardItem implements BoardItemDraw {

	public Line(Point p0, Point p1, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP0() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP1() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getLength() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double distance(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean onLine(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean isParallel(Line other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point intercept(Line other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getCrossPoint(Line other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point closestPerpendicularPoint(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Line newLine(Point p0, Point p1, Layer layer, Line copyFrom) {
		throw new PrivafenException("not written: [geometry]");
	}
}
