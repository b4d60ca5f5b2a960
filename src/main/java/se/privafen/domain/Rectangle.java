/*
 * An immutable box of float view coordinates. With y pointing down, it spans downward on screen
 * from leftUpY to leftUpY plus height. It only holds the four values and does no checks, so a
 * negative size is kept as given.
 */
package se.privafen.domain;

/**
 * A box in view coordinates (y down), given by its left upper corner and its size.
 */
public class Rectangle {

	private final float leftUpX;
	private final float leftUpY;
	private final float width;
	private final float height;

	public Rectangle(float leftUpX, float leftUpY, float width, float height) {
		this.leftUpX = leftUpX;
		this.leftUpY = leftUpY;
		this.width = width;
		this.height = height;
	}

	public float getLeftUpX() {
		return leftUpX;
	}

	public float getLeftUpY() {
		return leftUpY;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
