/*
 * Holds a dimension item that marks the angle at a center between two legs, measured on the side
 * of the legs that holds the text point. Its four points travel as one list: getPoints gives them
 * in a fixed order, and withPoints rebuilds an Angle from a list in that same order. The measured
 * value and the arc's start both come from atan2 directions around the center, and textFromLeg1
 * picks which sector is meant. Drawing writes the value in the container's degree type, draws an
 * arc inside the text point, and centres the text on the text point.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * The angle at the center between the legs toward leg1 and leg2, on the side that holds the text
 * point: an arc one text height inside the text point, and the angle in the user's degree type
 * written level at the text point, in the dimension items' text height (see Distance).
 */
public class Angle extends PointsItem {

	private final Point center;
	private final Point leg1;
	private final Point leg2;
	private final Point textPoint;

	public Angle(Point center, Point leg1, Point leg2, Point textPoint, Layer layer) {
		super(layer);
		this.center = center;
		this.leg1 = leg1;
		this.leg2 = leg2;
		this.textPoint = textPoint;
	}

	public Point getCenter() {
		return center;
	}

	public Point getLeg1() {
		return leg1;
	}

	public Point getLeg2() {
		return leg2;
	}

	public Point getTextPoint() {
		return textPoint;
	}

	@Override
	List<Point> getPoints() {
		// The order center, leg1, leg2, textPoint must match the indices that withPoints reads.
		List<Point> points = new ArrayList<Point>();
		points.add(center);
		points.add(leg1);
		points.add(leg2);
		points.add(textPoint);
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		// Reads the list in getPoints order; a list of fewer than four points throws
		// IndexOutOfBoundsException.
		return new Angle(points.get(0), points.get(1), points.get(2), points.get(3), layer);
	}

	private double angleTo(Point p) {
		// atan2 gives a direction from -PI to PI; a point on the center gives atan2(0, 0), which
		// is 0.
		return Math.atan2(p.y() - center.y(), p.x() - center.x());
	}

	private static double counterClockwise(double from, double to) {
		// Java's % keeps the sign of the dividend, so a negative difference is shifted up by 2 PI
		// and the result lies in [0, 2 PI). For example, from 3PI/2 to PI/2 the difference is -PI,
		// which becomes PI.
		double a = (to - from) % (2 * Math.PI);
		return a < 0 ? a + 2 * Math.PI : a;
	}

	/** Whether the text point lies in the sector counter-clockwise from leg1 to leg2. */
	private boolean textFromLeg1() {
		double a1 = angleTo(leg1);
		// A text point exactly in leg2's direction counts as inside the sector.
		return counterClockwise(a1, angleTo(textPoint)) <= counterClockwise(a1, angleTo(leg2));
	}

	/** The start (radians) of the measured sector, counter-clockwise from the positive x axis. */
	private double startAngle() {
		// When the text lies on the other side, the sector runs counter-clockwise from leg2 round
		// to leg1, so it starts at leg2.
		return textFromLeg1() ? angleTo(leg1) : angleTo(leg2);
	}

	/** The measured angle in radians. */
	double getValue() {
		double sweep = counterClockwise(angleTo(leg1), angleTo(leg2));
		// Take leg1 at 0, leg2 at PI/2 and the text at PI: the sweep is PI/2, the text's offset PI
		// is larger, so the value is the reflex 3PI/2. With the text at PI/4 the value is PI/2.
		return textFromLeg1() ? sweep : 2 * Math.PI - sweep;
	}

	private double arcRadius(double height) {
		double r = center.distance(textPoint);
		// If the text is 5 from the center and the height is 1, the radius is 4. If the text is
		// only 1.5 away, the radius is 0.75, so the arc stays positive and inside the text point.
		return r > 2 * height ? r - height : r / 2;
	}

	private List<Point> getBaseLine(String text, double height) {
		double width = ItemMath.textWidth(text, height);
		List<Point> line = new ArrayList<Point>();
		// The base line sits half a text height below the text point and spans the text width
		// centred on it, so the text is centred on the text point.
		line.add(new Point(textPoint.x() - width / 2, textPoint.y() - height / 2));
		line.add(new Point(textPoint.x() + width / 2, textPoint.y() - height / 2));
		return line;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Only the text point is used for picking, not the arc or the legs.
		return p.distance(textPoint);
	}

	@Override
	public Dimension getDimension() {
		return Dimension.surrounding(getPoints());
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		String text = ItemMath.container(context).getInteractionSettings().getDegreeType().convertFromRadianToType(getValue());
		double height = ItemMath.dimensionTextHeight(getLayer(), context.getDiagonalOfDimensionSurroundingAllItems());
		List<Point> line = getBaseLine(text, height);
		// getValue is never negative, so the Arc keeps startAngle as the start and does not turn
		// round.
		screenItemFactory.createArc(context, new Arc(center, arcRadius(height), startAngle(), getValue(), false, getLayer()), getLayer().getBrushLine());
		screenItemFactory.createTextOnLine(context, line.get(0), line.get(1), text, new BrushText(getLayer().getColor(), height));
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
