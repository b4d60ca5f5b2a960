package se.privafen.domain;

import se.privafen.PrivafenException;

public class Arc extends BoardItem {

	public Arc(Point center, Point p1, Point p2, boolean isFilled, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Arc(Point p1, Point p2, double radius, boolean isFilled, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Arc(Point center, double radius, double startAngle, double sweepAngle, boolean isFilled, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getCenter() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP1() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP2() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getRadius() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getStartAngle() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getSweepAngle() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean isFilled() {
		throw new PrivafenException("not written: [geometry]");
	}
}
