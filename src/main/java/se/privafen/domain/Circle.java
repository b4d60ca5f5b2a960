/*
 * A circle given by center and radius, built directly or through three points. Edits return new
 * circles on the same layer, except that scaling along one direction returns an Ellipse. It takes
 * part in intersections through Intercepts and splits into Arc pieces at the points that lie on
 * it.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.Tools;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

public class Circle extends BoardItem implements BoardItemDraw {

	private final Point center;
	private final double radius;

	public Circle(Point center, double radius, Layer layer) {
		super(layer);
		this.center = center;
		this.radius = radius;
	}

	/**
	 * The circle through the three points; throws when they lie on one line.
	 */
	public Circle(Point p1, Point p2, Point p3, Layer layer) {
		// centerOf runs twice, once for the center and once for the radius, which is the distance
		// from that center to p1.
		this(centerOf(p1, p2, p3), centerOf(p1, p2, p3).distance(p1), layer);
	}

	private static Point centerOf(Point a, Point b, Point c) {
		Point u = b.newSubtract(a);
		Point v = c.newSubtract(a);
		// Twice the cross product of u and v; it is zero when the three points are collinear.
		double d = 2 * (u.x() * v.y() - u.y() * v.x());
		// The bound grows with the lengths of u and v, so the test compares the sine of the angle
		// between them with the tolerance, whatever the scale.
		if (Math.abs(d) <= 2 * Tools.TOLERANCE * u.getLength() * v.getLength()) {
			throw new PrivafenException("No circle passes through three points on one line.");
		}
		double uu = u.x() * u.x() + u.y() * u.y();
		double vv = v.x() * v.x() + v.y() * v.y();
		// Circumcenter relative to a. Example: a (0,0), b (2,0), c (0,2) give u (2,0), v (0,2), d
		// 8 and uu = vv = 4, so the center is (1,1) and the radius √2.
		return new Point(a.x() + (v.y() * uu - u.y() * vv) / d, a.y() + (u.x() * vv - v.x() * uu) / d);
	}

	public Point getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public boolean onLine(Point p) {
		// On the outline when the distance to the center equals the radius within Tools.same.
		return Tools.same(center.distance(p), radius);
	}

	private Circle newCircle(Point center, double radius) {
		return new Circle(center, radius, getLayer());
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return newCircle(center.newAdd(moveRel), radius);
	}

	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		return newCircle(center.mirror(l0, l1), radius);
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		return newCircle(center.newRotate(rotationRef, radianAngle), radius);
	}

	/** Scaling along a direction stretches the circle into an ellipse. */
	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		Point newCenter = center.newScale(origo, scale, direction);
		if (direction == null) {
			// A negative scale still gives a positive radius: -2 on radius 3 gives 6.
			return newCircle(newCenter, radius * Math.abs(scale));
		}
		// The ellipse keeps the circle's radius and stretches along direction by |scale|, so
		// radius 3 with scale 2 along x gives half axes 6 along x and 3 across.
		return new Ellipse(newCenter, radius, direction.newLength(Math.abs(scale)), false, getLayer());
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		return new Circle(center, radius, layer);
	}

	/** The moved center moves the circle. */
	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// The center is the only point that moves the circle; any other point gives null.
		return center.same(from) ? newCircle(to, radius) : null;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Distance to the outline: p at the center gives the radius, and p on the outline gives 0.
		return Math.abs(center.distance(p) - radius);
	}

	/** The center, then the points at 0, 90, 180 and 270 degrees. */
	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(center);
		points.add(new Point(center.x() + radius, center.y()));
		points.add(new Point(center.x(), center.y() + radius));
		points.add(new Point(center.x() - radius, center.y()));
		points.add(new Point(center.x(), center.y() - radius));
		return points;
	}

	@Override
	public Dimension getDimension() {
		return new Dimension(center.x() - radius, center.y() - radius, center.x() + radius, center.y() + radius);
	}

	@Override
	public List<Point> interceptPointsOn(BoardItem other) {
		return Intercepts.between(this, other);
	}

	/**
	 * The arcs between the points on the circle, counter clockwise from the one nearest angle 0.
	 * One point cuts it into one arc from that point round to itself.
	 */
	@Override
	public List<Arc> split(List<Point> points) {
		List<Point> cuts = new ArrayList<Point>();
		for (Point p : points) {
			boolean isNew = true;
			for (Point cut : cuts) {
				// A point within tolerance of a cut already kept is dropped, so repeated points do
				// not make empty arcs.
				isNew = isNew && !cut.same(p);
			}
			if (onLine(p) && isNew) {
				cuts.add(p);
			}
		}
		List<Arc> pieces = new ArrayList<Arc>();
		if (cuts.isEmpty()) {
			return pieces;
		}
		Collections.sort(cuts, new Comparator<Point>() {
			@Override
			public int compare(Point a, Point b) {
				// Sorted by each point's angle seen from the center, so consecutive cuts are
				// neighbours on the circle.
				return Double.compare(a.newSubtract(center).getAngle(), b.newSubtract(center).getAngle());
			}
		});
		for (int i = 0; i < cuts.size(); i++) {
			// Each arc runs from one cut to the next, and the modulo closes the ring by ending the
			// last arc at the first cut. Example: cuts at 0, 90 and 180 degrees give the arcs
			// 0–90, 90–180 and 180–0.
			pieces.add(new Arc(center, cuts.get(i), cuts.get((i + 1) % cuts.size()), false, getLayer()));
		}
		return pieces;
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.createCircle(context, center, radius, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
