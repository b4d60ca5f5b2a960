/*
 * Holds a text's colour and its height, both fixed at construction and returned unchanged by the
 * two getters.
 */
package se.privafen.ui;

/**
 * Colour and height of a text. The height is a board length when the text is a part of a screen
 * item.
 */
public class BrushText {

	private final RgbColor color;
	private final double height;

	public BrushText(RgbColor color, double height) {
		this.color = color;
		this.height = height;
	}

	public RgbColor getColor() {
		return color;
	}

	public double getHeightDraw() {
		return height;
	}
}
