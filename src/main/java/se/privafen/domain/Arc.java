/*
 * Keeps a circular arc as center, radius, start angle, positive sweep and both end points, and
 * every constructor fills all of them. Moving, turning and mirroring rebuild the arc from the
 * transformed center and ends. Scaling along a direction and dragging an end fit a new arc through
 * three points. offsetFromStart supplies the angle tests used for picking, bounds and splitting.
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
 * A part of a circle running counter clockwise from P1 to P2. Angles are in radians; the start
 * angle is from 0 up to 2 PI and the sweep is positive.
 */
public class Arc extends BoardItem implements BoardItemDraw {

	private static final double TWO_PI = 2 * Math.PI;

	private final Point center;
	private final double radius;
	private final double startAngle;
	private final double sweepAngle;
	private final Point p1;
	private final Point p2;
	private final boolean isFilled;

	/**
	 * The arc around center from p1 counter clockwise to p2; the radius is the distance to p1.
	 */
	public Arc(Point center, Point p1, Point p2, boolean isFilled, Layer layer) {
		super(layer);
		this.center = center;
		this.p1 = p1;
		this.p2 = p2;
		this.isFilled = isFilled;
		// The radius comes from p1 alone; p2 is kept as given, and only its direction sets the
		// sweep.
		this.radius = center.distance(p1);
		this.startAngle = p1.newSubtract(center).getAngle();
		double sweep = p2.newSubtract(center).getAngle() - startAngle;
		// A sweep at or below zero gains 2 PI, so ends in the same direction give a full circle
		// instead of nothing. For example, from PI/2 to 0 the sweep is -PI/2, which becomes 3PI/2.
		this.sweepAngle = sweep <= 0 ? sweep + TWO_PI : sweep;
	}

	/**
	 * The arc of the given radius, at most a half circle, from p1 counter clockwise to p2: its
	 * center lies left of the direction p1 to p2.
	 */
	public Arc(Point p1, Point p2, double radius, boolean isFilled, Layer layer) {
		this(centerLeftOf(p1, p2, radius), p1, p2, isFilled, layer);
	}

	private static Point centerLeftOf(Point p1, Point p2, double radius) {
		double halfChord = p1.distance(p2) / 2.0;
		// h is the distance from the chord's midpoint to the center. When the radius is shorter
		// than half the chord, Math.max gives h = 0, the center falls on the midpoint, and the
		// radius becomes half the chord. For example, with p1 (0, 0), p2 (2, 0) and radius sqrt 2,
		// half the chord is 1 and h is 1.
		double h = Math.sqrt(Math.max(0.0, radius * radius - halfChord * halfChord));
		return p1.newMidPoint(p2).newAdd(p2.newSubtract(p1).newRotate(Math.PI / 2).newLength(h));
	}

	/**
	 * The arc from startAngle over sweepAngle; a negative sweep runs clockwise and is kept as the
	 * same arc turned round.
	 */
	public Arc(Point center, double radius, double startAngle, double sweepAngle, boolean isFilled, Layer layer) {
		super(layer);
		// A clockwise sweep is stored as the counter-clockwise arc starting at its other end. For
		// example, start 0 with sweep -PI/2 becomes start -PI/2 with sweep PI/2, and is then
		// normalized to 3PI/2.
		if (sweepAngle < 0) {
			startAngle += sweepAngle;
			sweepAngle = -sweepAngle;
		}
		startAngle = startAngle % TWO_PI;
		this.startAngle = startAngle < 0 ? startAngle + TWO_PI : startAngle;
		this.sweepAngle = sweepAngle;
		this.center = center;
		this.radius = radius;
		this.isFilled = isFilled;
		// Here the ends are derived from the angles rather than given, so they lie exactly on the
		// circle.
		this.p1 = pointAt(this.startAngle);
		this.p2 = pointAt(this.startAngle + sweepAngle);
	}

	private Point pointAt(double angle) {
		return new Point(center.x() + radius * Math.cos(angle), center.y() + radius * Math.sin(angle));
	}

	public Point getCenter() {
		return center;
	}

	public Point getP1() {
		return p1;
	}

	public Point getP2() {
		return p2;
	}

	public double getRadius() {
		return radius;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public double getSweepAngle() {
		return sweepAngle;
	}

	public boolean isFilled() {
		return isFilled;
	}

	public Point getMidPoint() {
		return pointAt(startAngle + sweepAngle / 2.0);
	}

	/** How far counter clockwise from the start the direction lies, from 0 up to 2 PI. */
	private double offsetFromStart(double angle) {
		double offset = (angle - startAngle) % TWO_PI;
		return offset < 0 ? offset + TWO_PI : offset;
	}

	/** True when the direction from the center to p falls within the arc. */
	private boolean isWithinAngles(Point p) {
		double offset = offsetFromStart(p.newSubtract(center).getAngle());
		// The length tolerance becomes an angle by dividing by the radius: with radius 10 the
		// margin is a tenth of TOLERANCE radians. The second test lets in directions just before
		// the start.
		double tolerance = Tools.TOLERANCE / radius;
		return offset <= sweepAngle + tolerance || offset >= TWO_PI - tolerance;
	}

	public boolean onLine(Point p) {
		// A point counts only when its distance matches the radius by Tools.same and its direction
		// falls within the arc.
		return Tools.same(center.distance(p), radius) && isWithinAngles(p);
	}

	private Arc newArc(Point center, Point p1, Point p2) {
		return new Arc(center, p1, p2, isFilled, getLayer());
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return newArc(center.newAdd(moveRel), p1.newAdd(moveRel), p2.newAdd(moveRel));
	}

	/** Mirroring turns the direction round, so the mirrored ends swap. */
	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		// The mirrored p2 becomes the new first end so that the arc still runs counter-clockwise.
		return newArc(center.mirror(l0, l1), p2.mirror(l0, l1), p1.mirror(l0, l1));
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		return newArc(center.newRotate(rotationRef, radianAngle), p1.newRotate(rotationRef, radianAngle),
				p2.newRotate(rotationRef, radianAngle));
	}

	/**
	 * Scaling along a direction gives the arc through the scaled ends and middle.
	 */
	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		Point a = p1.newScale(origo, scale, direction);
		Point b = p2.newScale(origo, scale, direction);
		// With no direction, the center is scaled along with the ends, and the radius follows from
		// the new p1.
		if (direction == null) {
			return newArc(center.newScale(origo, scale, null), a, b);
		}
		// A scaling along one direction need not keep a circle, so the new arc is fitted through
		// the scaled ends and the scaled middle.
		return throughThreePoints(a, getMidPoint().newScale(origo, scale, direction), b);
	}

	private Arc throughThreePoints(Point a, Point m, Point b) {
		Point c = new Circle(a, m, b, null).getCenter();
		// Points met counter clockwise turn left from a over m to b.
		if (m.newSubtract(a).crossProduct(b.newSubtract(m)).getZ() > 0) {
			return newArc(c, a, b);
		}
		return newArc(c, b, a);
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		return new Arc(center, p1, p2, isFilled, layer);
	}

	/** A moved end gives the arc through it, the middle and the other end. */
	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// Only the two ends can be dragged. Null means the point is not on this arc, which is how
		// Block.movePoint tells that a part was left unmoved.
		if (p1.same(from)) {
			return throughThreePoints(to, getMidPoint(), p2);
		} else if (p2.same(from)) {
			return throughThreePoints(p1, getMidPoint(), to);
		}
		return null;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		if (isWithinAngles(p)) {
			// Inside the angles the distance is measured along the radius; outside them it is the
			// distance to the nearer end.
			return Math.abs(center.distance(p) - radius);
		}
		return Math.min(p.distance(p1), p.distance(p2));
	}

	/** The ends, the middle of the arc and the center. */
	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(p1);
		points.add(p2);
		points.add(getMidPoint());
		points.add(center);
		return points;
	}

	@Override
	public Dimension getDimension() {
		Dimension dim = p1.getDimension();
		dim.expandToFit(p2.getDimension());
		// The box covers both ends plus each axis direction (0, PI/2, PI, 3PI/2) that falls inside
		// the sweep. For example, start PI/4 with sweep PI/2 passes PI/2, so the top of the circle
		// is added.
		for (int k = 0; k < 4; k++) {
			if (offsetFromStart(k * Math.PI / 2) <= sweepAngle) {
				dim.expandToFit(pointAt(k * Math.PI / 2).getDimension());
			}
		}
		// A filled arc also covers its center, so the box must reach it.
		if (isFilled) {
			dim.expandToFit(center.getDimension());
		}
		return dim;
	}

	@Override
	public List<Point> interceptPointsOn(BoardItem other) {
		return Intercepts.between(this, other);
	}

	/** The pieces from P1 to P2 cut at the points inside the arc. */
	@Override
	public List<Arc> split(List<Point> points) {
		List<Point> cuts = new ArrayList<Point>();
		for (Point p : points) {
			// Ends and points off the arc are left out; only interior points become cuts.
			if (onLine(p) && !p.same(p1) && !p.same(p2)) {
				cuts.add(p);
			}
		}
		// Sorting by counter-clockwise offset from the start makes the pieces follow one another
		// from p1 to p2.
		Collections.sort(cuts, new Comparator<Point>() {
			@Override
			public int compare(Point a, Point b) {
				return Double.compare(offsetFromStart(a.newSubtract(center).getAngle()), offsetFromStart(b.newSubtract(center).getAngle()));
			}
		});
		List<Arc> pieces = new ArrayList<Arc>();
		// With no cuts the result is empty, not the whole arc.
		if (cuts.isEmpty()) {
			return pieces;
		}
		Point from = p1;
		for (Point cut : cuts) {
			// A cut equal to the previous one is skipped, so duplicates give no zero-length piece.
			if (!cut.same(from)) {
				pieces.add(newArc(center, from, cut));
				from = cut;
			}
		}
		pieces.add(newArc(center, from, p2));
		return pieces;
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.createArc(context, this, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
