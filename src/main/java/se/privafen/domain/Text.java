/*
 * A text item stored as an anchor point, an angle, a string and an alignment. It is drawn,
 * measured and selected along a baseline worked out from these and the layer's text height.
 * PointsItem's edits work on the anchor plus a unit point along the angle, and withPoints recovers
 * the angle with atan2, so turning or mirroring the item turns the text too. Only the anchor is
 * offered as a select point and can be dragged.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A text written along its angle (radians) from its point, in the layer's text height. The
 * alignment places it: -1 left (starts at the point), 0 center, 1 right (ends at the point).
 */
public class Text extends PointsItem {

	private final Point point;
	private final double angle;
	private final String text;
	private final int alignment;

	public Text(Point point, double angle, String text, int alignment, Layer layer) {
		super(layer);
		this.point = point;
		this.angle = angle;
		this.text = text;
		this.alignment = alignment;
	}

	public Point getPoint() {
		return point;
	}

	public double getAngle() {
		return angle;
	}

	public String getText() {
		return text;
	}

	public int getAlignment() {
		return alignment;
	}

	/** The point, and the point one unit along the angle, so edits turn the angle too. */
	@Override
	List<Point> getPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(point);
		// One unit along the angle. After a move, turn, scale or mirror, the direction from the
		// first point to this one is the new angle.
		points.add(new Point(point.x() + Math.cos(angle), point.y() + Math.sin(angle)));
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		Point p = points.get(0);
		Point d = points.get(1);
		// Only the direction from p to d is kept; its length is ignored.
		return new Text(p, Math.atan2(d.y() - p.y(), d.x() - p.x()), text, alignment, layer);
	}

	@Override
	public List<Point> getSelectPoints() {
		return Collections.singletonList(point);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// A drag moves only the anchor and keeps the angle, so the hidden second point of
		// getPoints can never be dragged.
		return point.same(from) ? new Text(to, angle, text, alignment, getLayer()) : null;
	}

	/** The start and end of the line the text is written on. */
	List<Point> getBaseLine() {
		double width = ItemMath.textWidth(text, getLayer().getTextHeight());
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		// Shifts the start back by none, half or all of the width for alignment -1, 0 or 1. E.g.
		// "abcd" at height 0.25 is 4 × 0.6 × 0.25 = 0.6 wide, so centred text at (0,0) with angle
		// 0 runs from (-0.3,0) to (0.3,0).
		double startAlong = -(alignment + 1) / 2.0 * width;
		Point start = new Point(point.x() + cos * startAlong, point.y() + sin * startAlong);
		List<Point> line = new ArrayList<Point>();
		line.add(start);
		line.add(new Point(start.x() + cos * width, start.y() + sin * width));
		return line;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		List<Point> line = getBaseLine();
		return p.distanceToSegment(line.get(0), line.get(1));
	}

	@Override
	public Dimension getDimension() {
		List<Point> line = getBaseLine();
		// textBox puts the text height on the left of the baseline direction, and the bounds are
		// taken around all four corners.
		return Dimension.surrounding(ItemMath.textBox(line.get(0), line.get(1), getLayer().getTextHeight()));
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		List<Point> line = getBaseLine();
		screenItemFactory.createTextOnLine(context, line.get(0), line.get(1), text, getLayer().getBrushText());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
