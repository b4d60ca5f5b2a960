/*
 * Keeps the two measured points and the style in final fields, and the drawing geometry (dimension
 * line, text line and text height) in fields that stay null until computeTextP1P2 runs.
 * createScreenItem runs it on the first draw, and until then getSelectDistance and getDimension
 * fall back to the measured points. Copies made through withPoints start without that geometry, so
 * each placement is computed for its own points.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A dimension showing the length between p1 and p2: type 1 measures the vertical length, 2 the
 * horizontal length, 3 the length along the points. The dimension line lies on the left of the
 * measured direction from p1 to p2 (swapping the points flips it), beyond the outer point by one
 * offset unit per offset step above -1, with the length written on it in the user's length type.
 * The offset unit and the text height follow the diagonal around all items: the unit is 2.5 % of
 * it, and the layer's text height is read as a part of it (the dimension layer's 0.01 gives 1 %),
 * as for the other dimension items, Angle and TextArrow.
 */
public class Distance extends PointsItem {

	/** One offset unit is this part of the diagonal around all items. */
	static final double OFFSET_UNIT_OF_DIAGONAL = 0.025;

	private final Point p1;
	private final Point p2;
	private final int type;
	private final int offsetStep;

	private double textHeight;
	private Point lineP1;
	private Point lineP2;
	private Point textP1;
	private Point textP2;

	public Distance(Point p1, Point p2, int type, int offsetStep, Layer layer) {
		super(layer);
		this.p1 = p1;
		this.p2 = p2;
		this.type = type;
		this.offsetStep = offsetStep;
	}

	public Point getP1() {
		return p1;
	}

	public Point getP2() {
		return p2;
	}

	public int getType() {
		return type;
	}

	public int getOffsetStep() {
		return offsetStep;
	}

	@Override
	List<Point> getPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(p1);
		points.add(p2);
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		// Keeps the type and offset step; the new item's line is placed afresh on its first draw.
		return new Distance(points.get(0), points.get(1), type, offsetStep, layer);
	}

	/** The unit vector of the measured direction from p1 to p2. */
	private Point direction() {
		double dx = p2.x() - p1.x();
		double dy = p2.y() - p1.y();
		// Only the sign of dy counts for type 1, so the measured direction is straight up or down
		// even when the points lie on a slant.
		if (type == 1) {
			return new Point(0, dy < 0 ? -1 : 1);
		}
		if (type == 2) {
			return new Point(dx < 0 ? -1 : 1, 0);
		}
		double len = Math.hypot(dx, dy);
		// Coinciding points have no direction, so the x axis is used and the measured length is 0.
		return len == 0 ? new Point(1, 0) : new Point(dx / len, dy / len);
	}

	/** The measured length in meters. */
	double getValue() {
		Point u = direction();
		// Projection of p2 − p1 onto the measured direction. Example: p1 (0,0) and p2 (3,4) give 4
		// for type 1, 3 for type 2 and 5 for type 3.
		return Math.abs((p2.x() - p1.x()) * u.x() + (p2.y() - p1.y()) * u.y());
	}

	/**
	 * Places the dimension line and the line its text is written on, with the offset unit and the
	 * text height taken from the diagonal around all items. The text stays readable: it never runs
	 * leftwards or downwards.
	 */
	public void computeTextP1P2(double diagonal) {
		Point u = direction();
		// The normal is the direction turned 90 degrees counter clockwise, which is its left side.
		double nx = -u.y();
		double ny = u.x();
		// The line sits past whichever point reaches further along the normal. Example: p1 (0,0),
		// p2 (4,0), type 3, step 0 and diagonal 100 give normal (0,1) and level 2.5, so the line
		// runs from (0,2.5) to (4,2.5).
		double level = Math.max(p1.x() * nx + p1.y() * ny, p2.x() * nx + p2.y() * ny) + diagonal * OFFSET_UNIT_OF_DIAGONAL * (1 + offsetStep);
		double off1 = level - (p1.x() * nx + p1.y() * ny);
		double off2 = level - (p2.x() * nx + p2.y() * ny);
		lineP1 = new Point(p1.x() + nx * off1, p1.y() + ny * off1);
		lineP2 = new Point(p2.x() + nx * off2, p2.y() + ny * off2);
		double height = ItemMath.dimensionTextHeight(getLayer(), diagonal);
		textHeight = height;
		// Readable when the direction points right, or straight up; the small margins absorb
		// rounding.
		boolean readable = u.x() > 1e-9 || (u.x() > -1e-9 && u.y() > 0);
		// When not readable the text runs from lineP2 to lineP1 and is shifted 1.5 heights along
		// the normal instead of half. Example: p1 (4,0) and p2 (0,0) put the line at y −2.5 and
		// the text from x 0 to 4 at y −2.5 − 1.5h.
		double lift = readable ? height / 2 : height * 1.5;
		Point start = readable ? lineP1 : lineP2;
		Point end = readable ? lineP2 : lineP1;
		textP1 = new Point(start.x() + nx * lift, start.y() + ny * lift);
		textP2 = new Point(end.x() + nx * lift, end.y() + ny * lift);
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		if (lineP1 == null) {
			// Before placement, the segment between the measured points is used.
			return p.distanceToSegment(p1, p2);
		}
		return p.distanceToSegment(lineP1, lineP2);
	}

	@Override
	public Dimension getDimension() {
		List<Point> points = getPoints();
		if (lineP1 != null) {
			points.add(lineP1);
			points.add(lineP2);
			// The text box counts too, so the surrounding dimension covers the written length.
			points.addAll(ItemMath.textBox(textP1, textP2, textHeight));
		}
		return Dimension.surrounding(points);
	}

	/**
	 * Extension lines from the points to half a text height beyond the dimension line, the
	 * dimension line with a slanted tick at each end, and the length.
	 */
	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		if (lineP1 == null) {
			computeTextP1P2(context.getDiagonalOfDimensionSurroundingAllItems());
		}
		Point u = direction();
		double half = textHeight / 2;
		// n is half a text height along the normal; the extension lines end that far past the
		// dimension line.
		Point n = new Point(-u.y() * half, u.x() * half);
		// The direction turned 45 degrees at half a text height; for direction (1,0) it is (h/2√2,
		// h/2√2), so each tick crosses its line end at 45 degrees.
		Point tick = new Point((u.x() - u.y()) * half / Math.sqrt(2), (u.y() + u.x()) * half / Math.sqrt(2));
		BrushLine brush = getLayer().getBrushLine();
		// The value in meters is converted to the user's length type for the label.
		String text = ItemMath.container(context).getInteractionSettings().getLengthType().convertFromMeterToType(getValue());
		screenItemFactory.createLine(context, p1, lineP1.newAdd(n), brush);
		screenItemFactory.createLine(context, p2, lineP2.newAdd(n), brush);
		screenItemFactory.createLine(context, lineP1, lineP2, brush);
		for (Point end : new Point[] { lineP1, lineP2 }) {
			screenItemFactory.createLine(context, new Point(end.x() - tick.x(), end.y() - tick.y()), end.newAdd(tick), brush);
		}
		screenItemFactory.createTextOnLine(context, textP1, textP2, text, new BrushText(getLayer().getColor(), textHeight));
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
