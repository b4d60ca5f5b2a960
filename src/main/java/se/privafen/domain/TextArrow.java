package se.privafen.domain;

import se.privafen.PrivafenException;

public class TextArrow extends BoardItem {

	public TextArrow(Point arrowPoint, Point textPoint, String text, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}
}
