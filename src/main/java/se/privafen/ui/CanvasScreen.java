/*
 * Declares the drawing calls the rest of the UI makes in view pixels. ButtonIcon implements it by
 * mapping icon coordinates onto another canvas, and the button layouts draw faces, icons and
 * titles through it.
 */
package se.privafen.ui;

import se.privafen.domain.Rectangle;

/**
 * What the host draws on: view pixels with y down. Brush widths and dash lengths are pixels here.
 * Angles are degrees, counterclockwise as seen on the screen, 0 along the x axis.
 */
public interface CanvasScreen {

	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush);

	public void drawCircle(float x, float y, float r, BrushLine brush);

	/**
	 * The box is given by its upper-left corner, width and height, as ButtonIcon builds it.
	 */
	public void drawBox(Rectangle rect, BrushLine brush);

	/**
	 * An arc of the circle around (x, y).
	 */
	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush);

	/**
	 * The arc from startArcSpaceAngle sweeping sweepArcSpaceAngle of the circle with radius
	 * radiusArcSpace around the centre, stretched stretchUnitLength times along the direction
	 * stretchUnitAngle.
	 */
	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle, float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush);

	/**
	 * A closed polygon through the points.
	 */
	public void drawArea(float[] x, float[] y, BrushLine brush);

	/**
	 * A text of the given pixel height, its baseline through (x, y) at the angle. Alignment -1
	 * starts the text at (x, y), 0 centres it there and 1 ends it there.
	 */
	public void drawText(String text, float x, float y, float angle, float height, int alignment, RgbColor color);
}
