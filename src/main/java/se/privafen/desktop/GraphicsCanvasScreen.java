/*
 * Draws CanvasScreen shapes onto one Graphics2D. Every shape goes through paint, which sets the
 * brush colour with its alpha, fills when the brush fills and then strokes with a width and dash
 * pattern built from the brush. Arcs and ellipse parts become pie shapes when filled and stay open
 * otherwise. Text changes the transform for one string and restores it afterwards.
 */
package se.privafen.desktop;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import se.privafen.domain.LineType;
import se.privafen.domain.Rectangle;
import se.privafen.ui.BrushLine;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.RgbColor;

/**
 * The CanvasScreen over a Graphics2D: positions in view pixels, y down; angles in degrees,
 * counterclockwise on the screen, as Java2D's arcs take them.
 */
public class GraphicsCanvasScreen implements CanvasScreen {

	/**
	 * Dash length in pixels when the brush has none or a length that is not positive.
	 */
	private static final float DEFAULT_DASH = 8f;

	/**
	 * Colour, stroke and font set on it by one call stay set for the next call.
	 */
	private final Graphics2D g;

	public GraphicsCanvasScreen(Graphics2D g) {
		this.g = g;
	}

	/** The opaque colour. */
	static Color color(RgbColor c) {
		// Color's float constructor needs each channel in 0 to 1, so RgbColor channels are used on
		// that range.
		return new Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue());
	}

	private static Color colorWithAlpha(RgbColor c) {
		return new Color((float) c.getRed(), (float) c.getGreen(), (float) c.getBlue(), (float) c.getAlpha());
	}

	private void paint(Shape shape, BrushLine brush) {
		g.setColor(colorWithAlpha(brush.getColor()));
		// Filling comes before stroking, so the outline is drawn over the fill.
		if (brush.isFill()) {
			g.fill(shape);
		}
		if (brush.isStroke()) {
			// A board line thinner than a pixel is drawn one pixel wide, so it can be seen.
			float width = Math.max(1f, (float) brush.getWidth());
			// For example, a dash length of 9 gives a cutting-plane pattern of 9, 3, 3, 3 (long
			// dash, gap, short dash, gap) and a hidden-line pattern of 4.5 on, 4.5 off.
			float dash = brush.getDashLength() != null && brush.getDashLength() > 0 ? brush.getDashLength() : DEFAULT_DASH;
			// A null pattern gives BasicStroke a solid line, as for every other line type.
			float[] pattern = null;
			if (brush.getLineType() == LineType.LINE_TYPE_CUTTING_PLANE) {
				pattern = new float[] { dash, dash / 3, dash / 3, dash / 3 };
			} else if (brush.getLineType() == LineType.LINE_TYPE_HIDDEN) {
				pattern = new float[] { dash / 2, dash / 2 };
			}
			// With round joins, the miter limit of 10 has no effect on the drawn shape.
			g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f, pattern, 0f));
			g.draw(shape);
		}
	}

	private int arcType(BrushLine brush) {
		// A pie closes to the centre, so a filled arc is a sector and not a chord segment.
		return brush.isFill() ? Arc2D.PIE : Arc2D.OPEN;
	}

	@Override
	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		paint(new Line2D.Float(x0, y0, x1, y1), brush);
	}

	@Override
	public void drawCircle(float x, float y, float r, BrushLine brush) {
		// Java2D takes the bounding box, so the centre and radius give its corner and size.
		paint(new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r), brush);
	}

	@Override
	public void drawBox(Rectangle rect, BrushLine brush) {
		paint(new Rectangle2D.Float(rect.getLeftUpX(), rect.getLeftUpY(), rect.getWidth(), rect.getHeight()), brush);
	}

	@Override
	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush) {
		paint(new Arc2D.Float(x - radius, y - radius, 2 * radius, 2 * radius, startAngle, sweepAngle, arcType(brush)), brush);
	}

	@Override
	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle,
			float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush) {
		float r = radiusArcSpace;
		// The arc is built around the origin so the rotations and stretch below happen about its
		// centre.
		Shape arc = new Arc2D.Float(-r, -r, 2 * r, 2 * r, startArcSpaceAngle, sweepArcSpaceAngle, arcType(brush));
		// Turn the stretch direction onto the x axis, stretch, turn back; y is down, so a
		// counterclockwise turn on the screen is a negative rotation.
		double angle = Math.toRadians(stretchUnitAngle);
		// AffineTransform calls apply to the shape in reverse order: points are turned by angle,
		// stretched along x, turned back by minus angle, then moved to the centre.
		AffineTransform t = AffineTransform.getTranslateInstance(xCenter, yCenter);
		t.rotate(-angle);
		t.scale(stretchUnitLength, 1);
		t.rotate(angle);
		paint(t.createTransformedShape(arc), brush);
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
		// Closing joins the last point to the first, so the stroke also draws the closing edge.
		path.closePath();
		paint(path, brush);
	}

	@Override
	public void drawText(String text, float x, float y, float angle, float height, int alignment, RgbColor color) {
		// Saved so the rotation and translation below are only used for this string.
		AffineTransform saved = g.getTransform();
		g.setColor(colorWithAlpha(color));
		g.setFont(g.getFont().deriveFont(Font.PLAIN, height));
		// Measured with the new font before the transform changes; it sets the offset for the
		// alignment.
		float width = g.getFontMetrics().stringWidth(text);
		g.translate(x, y);
		// Negative because y runs down, so a positive angle turns the text counterclockwise on the
		// screen.
		g.rotate(-Math.toRadians(angle));
		// y is the baseline; alignment below 0 starts the text at x, 0 centres it on x and above 0
		// ends it at x.
		g.drawString(text, alignment < 0 ? 0 : alignment == 0 ? -width / 2 : -width, 0);
		g.setTransform(saved);
	}
}
