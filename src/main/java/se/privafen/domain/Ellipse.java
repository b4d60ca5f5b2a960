package se.privafen.domain;

import se.privafen.PrivafenException;

public class Ellipse extends BoardItem {

	public Ellipse(Point center, double radiusArcSpace, Point stretchUnit, boolean isFilled, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}
}
