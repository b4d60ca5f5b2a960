package se.privafen.ui;

import se.privafen.domain.Rectangle;

public interface CanvasScreen {

	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush);

	public void drawCircle(float x, float y, float r, BrushLine brush);

	public void drawBox(Rectangle rect, BrushLine brush);

	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush);

	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle, float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush);

	public void drawArea(float[] x, float[] y, BrushLine brush);
}
