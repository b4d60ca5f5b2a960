package se.privafen.domain;

import se.privafen.PrivafenException;

public class Circle extends BoardItem {

	public Circle(Point center, double radius, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Circle(Point p1, Point p2, Point p3, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getCenter() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getRadius() {
		throw new PrivafenException("not written: [geometry]");
	}
}
