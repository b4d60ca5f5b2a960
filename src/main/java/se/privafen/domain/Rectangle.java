package se.privafen.domain;

import se.privafen.PrivafenException;

public class Rectangle {

	public Rectangle(float leftUpX, float leftUpY, float width, float height) {
		throw new PrivafenException("not written: [geometry]");
	}
}
