package se.privafen.domain;

import se.privafen.PrivafenException;

public class Angle extends BoardItem {

	public Angle(Point center, Point leg1, Point leg2, Point textPoint, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}
}
