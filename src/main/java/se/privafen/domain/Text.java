package se.privafen.domain;

import se.privafen.PrivafenException;

public class Text extends BoardItem {

	public Text(Point point, double angle, String text, int alignment, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getPoint() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getAngle() {
		throw new PrivafenException("not written: [geometry]");
	}

	public String getText() {
		throw new PrivafenException("not written: [geometry]");
	}
}
