/*
 * An immutable straight segment: every move, mirror, turn, scale, point drag or split builds new
 * lines through newLine instead of changing this one. Geometry questions go to Point for the
 * perpendicular foot, the segment distance and the on-line test. Intersections are worked out here
 * with cross products, and getCrossPoint narrows the infinite-line intercept to points on both
 * segments. split orders its cut points by distance from P0, so the pieces run in the line's
 * direction.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.privafen.action.Tools;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

/**
 * A straight line from P0 to P1.
 */
public class Line extends BoardItem implements BoardItemDraw {

	private final Point p0;
	private final Point p1;

	public Line(Point p0, Point p1, Layer layer) {
		super(layer);
		this.p0 = p0;
		this.p1 = p1;
	}

	public Point getP0() {
		return p0;
	}

	public Point getP1() {
		return p1;
	}

	public double getLength() {
		return p0.distance(p1);
	}

	/** The distance from p to the infinite line through the ends. */
	public double distance(Point p) {
		// A zero-length line has no foot, so the distance falls back to the distance from P0.
		Point foot = p.closestPerpendicularPoint(p0, p1);
		return foot == null ? p.distance(p0) : p.distance(foot);
	}

	/** True when p lies on the line between its ends. */
	public boolean onLine(Point p) {
		return p.isOnLine(p0, p1);
	}

	/** Parallel within the tolerance, either way round; a zero length line is parallel to all. */
	public boolean isParallel(Line other) {
		Point d0 = p1.newSubtract(p0);
		Point d1 = other.p1.newSubtract(other.p0);
		// cross is |d0| times |d1| times the sine of the angle between them. Comparing it with
		// TOLERANCE times both lengths tests the sine alone, whatever the lengths. A zero length
		// makes both sides zero, which gives true.
		double cross = d0.x() * d1.y() - d0.y() * d1.x();
		return Math.abs(cross) <= Tools.TOLERANCE * d0.getLength() * d1.getLength();
	}

	/** Where the infinite lines through both lines meet, or null when they are parallel. */
	public Point intercept(Line other) {
		// Checked first, so the division below never gets a zero or near-zero denominator.
		if (isParallel(other)) {
			return null;
		}
		Point d0 = p1.newSubtract(p0);
		Point d1 = other.p1.newSubtract(other.p0);
		Point w = other.p0.newSubtract(p0);
		// t is the place along this line where the two meet. E.g. (0,0)-(2,0) and (1,-1)-(1,1)
		// give d0=(2,0), d1=(0,2), w=(1,-1) and t = 2/4 = 0.5, so the result is (1,0).
		double t = (w.x() * d1.y() - w.y() * d1.x()) / (d0.x() * d1.y() - d0.y() * d1.x());
		return new Point(p0.x() + d0.x() * t, p0.y() + d0.y() * t);
	}

	/** Where the two lines cross within both of them, or null. */
	public Point getCrossPoint(Line other) {
		Point p = intercept(other);
		// onLine compares the segment distance with the tolerance, so an intercept just past an
		// end, within the tolerance, still counts.
		return p != null && onLine(p) && other.onLine(p) ? p : null;
	}

	/**
	 * The foot of the perpendicular from p on the infinite line, or null for a zero length line.
	 */
	public Point closestPerpendicularPoint(Point p) {
		return p.closestPerpendicularPoint(p0, p1);
	}

	/** A new line between the points that keeps the properties of copyFrom. */
	public Line newLine(Point p0, Point p1, Layer layer, Line copyFrom) {
		return new Line(p0, p1, layer);
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return newLine(p0.newAdd(moveRel), p1.newAdd(moveRel), getLayer(), this);
	}

	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		return newLine(p0.mirror(l0, l1), p1.mirror(l0, l1), getLayer(), this);
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		return newLine(p0.newRotate(rotationRef, radianAngle), p1.newRotate(rotationRef, radianAngle), getLayer(), this);
	}

	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		return newLine(p0.newScale(origo, scale, direction), p1.newScale(origo, scale, direction), getLayer(), this);
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		return newLine(p0, p1, layer, this);
	}

	/** An end follows the moved point. */
	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// P0 is checked first, so on a zero-length line where both ends match, only P0 moves.
		if (p0.same(from)) {
			return newLine(to, p1, getLayer(), this);
		} else if (p1.same(from)) {
			return newLine(p0, to, getLayer(), this);
		}
		// Null tells the caller that this line does not own the point.
		return null;
	}

	private Point getMidPoint() {
		return p0.newMidPoint(p1);
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Selection measures to the segment, unlike distance, which measures to the infinite line.
		return p.distanceToSegment(p0, p1);
	}

	/** Both ends and the middle. */
	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(p0);
		points.add(p1);
		points.add(getMidPoint());
		return points;
	}

	@Override
	public Dimension getDimension() {
		return new Dimension(Math.min(p0.x(), p1.x()), Math.min(p0.y(), p1.y()), Math.max(p0.x(), p1.x()), Math.max(p0.y(), p1.y()));
	}

	@Override
	public List<Point> interceptPointsOn(BoardItem other) {
		return Intercepts.between(this, other);
	}

	/** The pieces from P0 to P1 cut at the points inside the line. */
	@Override
	public List<Line> split(List<Point> points) {
		List<Point> cuts = new ArrayList<Point>();
		for (Point p : points) {
			// Points off the line or on an end would give misplaced or zero-length pieces, so they
			// are dropped.
			if (onLine(p) && !p.same(p0) && !p.same(p1)) {
				cuts.add(p);
			}
		}
		Collections.sort(cuts, new Comparator<Point>() {
			@Override
			public int compare(Point a, Point b) {
				// All cuts lie on the line, so sorting by distance from P0 orders them along it.
				return Double.compare(p0.distance(a), p0.distance(b));
			}
		});
		List<Line> pieces = new ArrayList<Line>();
		if (cuts.isEmpty()) {
			// An empty result, rather than the whole line, means nothing was cut.
			return pieces;
		}
		Point from = p0;
		for (Point cut : cuts) {
			// Cuts that are the same within the tolerance are skipped, so no zero-length piece is
			// made. E.g. cuts at 1 and 3 on (0,0)-(4,0) give (0,0)-(1,0), (1,0)-(3,0) and
			// (3,0)-(4,0).
			if (!cut.same(from)) {
				pieces.add(newLine(from, cut, getLayer(), this));
				from = cut;
			}
		}
		pieces.add(newLine(from, p1, getLayer(), this));
		return pieces;
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.createLine(context, p0, p1, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
