package se.privafen.desktop;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

import se.privafen.domain.Rectangle;
import se.privafen.ui.BrushLine;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.RgbColor;

/**
 * The CanvasScreen over a Graphics2D: positions in view pixels, y down.
 */
public class GraphicsCanvasScreen implements CanvasScreen {

	private final Graphics2D g;

	public GraphicsCanvasScreen(Graphics2D g) {
		this.g = g;
	}

	static Color color(RgbColor c) {
		return new Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue());
	}

	private void paint(Shape shape, BrushLine brush, boolean fillable) {
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(1f));
		g.draw(shape);
	}

	@Override
	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		paint(new Line2D.Float(x0, y0, x1, y1), brush, false);
	}

	@Override
	public void drawCircle(float x, float y, float r, BrushLine brush) {
		paint(new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r), brush, true);
	}

	@Override
	public void drawBox(Rectangle rect, BrushLine brush) {
	}

	@Override
	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush) {
		paint(new Arc2D.Float(x - radius, y - radius, 2 * radius, 2 * radius, startAngle, sweepAngle, Arc2D.OPEN), brush, true);
	}

	@Override
	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle,
			float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush) {
	}

	@Override
	public void drawArea(float[] x, float[] y, BrushLine brush) {
		Path2D.Float path = new Path2D.Float();
		for (int i = 0; i < x.length; i++) {
			if (i == 0) {
				path.moveTo(x[i], y[i]);
			} else {
				path.lineTo(x[i], y[i]);
			}
		}
		path.closePath();
		paint(path, brush, true);
	}

	@Override
	public void drawText(String text, float x, float y, float angle, float height, int alignment, RgbColor color) {
		g.setColor(color(color));
		g.drawString(text, x, y);
	}
}
