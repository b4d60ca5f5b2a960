/*
 * Describes a button box by its left, top, width and height in view pixels, tests whether a view
 * point falls inside it, and fills it with a colour. The hit test and the drawing read the box
 * through the getters rather than the fields. A subclass that overrides the getters therefore
 * moves or resizes the box without touching the stored values.
 */
package se.privafen.ui;

import se.privafen.domain.LineType;

/**
 * A button's box in view pixels. An icon is drawn into the box with its 0 to 100 icon space.
 */
public class Button {

	private final float left;
	private final float top;
	private final float width;
	private final float height;

	public Button(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public boolean contains(float x, float y) {
		// Edges count as inside: with left 10 and width 20, both x 10 and x 30 hit.
		return x >= getLeft() && x <= getLeft() + getWidth() && y >= getTop() && y <= getTop() + getHeight();
	}

	/**
	 * Paints the button's face in its colour.
	 */
	public void drawShape(CanvasScreen canvas, RgbColor color) {
		float l = getLeft();
		float t = getTop();
		float r = l + getWidth();
		float b = t + getHeight();
		canvas.drawArea(new float[] {l, r, r, l}, new float[] {t, t, b, b}, new BrushLine(color, 0.0, LineType.LINE_TYPE_CONTINUOUS, 0f, true, false));
	}
}
