/*
 * Wraps a canvas, maps each coordinate from the 0 to 100 icon space into the largest centred
 * square in a button's box, and then forwards the call. The constructor fixes the square's corner
 * and its scale once. Each draw method maps points through x and y and multiplies lengths such as
 * radii, sizes and text height by the scale. Angles, stretch factors, alignment and brushes pass
 * through as given.
 */
package se.privafen.ui;

import se.privafen.domain.Rectangle;

/**
 * A canvas that maps the 0 to 100 icon space onto a button's box, so an action draws its icon the
 * same on every button size. Brushes are passed on unchanged.
 */
public class ButtonIcon implements CanvasScreen {

	/**
	 * What an action offers its button: an icon, or else its title.
	 */
	public interface IconDrawer {

		boolean useIconOnButton();

		void drawIcon(CanvasScreen canvasScreen, Button button);
	}

	private static final float ICON_SIZE = 100f;

	private final CanvasScreen canvas;
	private final float left;
	private final float top;
	private final float scale;

	public ButtonIcon(CanvasScreen canvas, Button button) {
		this.canvas = canvas;
		// Example: a 200 by 100 box gives side 100, a left offset of 50, a top offset of 0 and
		// scale 1, so icon point (50, 50) lands at the box's centre.
		float side = Math.min(button.getWidth(), button.getHeight());
		this.left = button.getLeft() + (button.getWidth() - side) / 2f;
		this.top = button.getTop() + (button.getHeight() - side) / 2f;
		this.scale = side / ICON_SIZE;
	}

	private float x(float x) {
		return left + x * scale;
	}

	private float y(float y) {
		return top + y * scale;
	}

	@Override
	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		canvas.drawLine(x(x0), y(y0), x(x1), y(y1), brush);
	}

	@Override
	public void drawCircle(float x, float y, float r, BrushLine brush) {
		canvas.drawCircle(x(x), y(y), r * scale, brush);
	}

	@Override
	public void drawBox(Rectangle rect, BrushLine brush) {
		canvas.drawBox(new Rectangle(x(rect.getLeftUpX()), y(rect.getLeftUpY()), rect.getWidth() * scale, rect.getHeight() * scale), brush);
	}

	@Override
	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush) {
		canvas.drawArc(x(x), y(y), radius * scale, startAngle, sweepAngle, brush);
	}

	@Override
	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle, float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush) {
		// Only the radius is scaled; the stretch factor is a ratio and stays the same at any size.
		canvas.drawEllipse(x(xCenter), y(yCenter), radiusArcSpace * scale, stretchUnitLength, stretchUnitAngle, startArcSpaceAngle, sweepArcSpaceAngle, brush);
	}

	@Override
	public void drawArea(float[] x, float[] y, BrushLine brush) {
		// Fresh arrays are filled, so the caller's icon-space coordinates are left as they were.
		float[] vx = new float[x.length];
		float[] vy = new float[y.length];
		for (int i = 0; i < x.length; i++) {
			vx[i] = x(x[i]);
			vy[i] = y(y[i]);
		}
		canvas.drawArea(vx, vy, brush);
	}

	@Override
	public void drawText(String text, float x, float y, float angle, float height, int alignment, RgbColor color) {
		canvas.drawText(text, x(x), y(y), angle, height * scale, alignment, color);
	}
}
