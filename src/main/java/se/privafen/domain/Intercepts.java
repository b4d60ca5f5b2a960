/*
 * Finds where Line, Circle and Arc items meet, choosing the computation by the pair of kinds:
 * Line.intercept for two lines, lineCircle for a line and a round item, circleCircle for two round
 * items, with each arc taken as its whole circle. The candidates are then checked with both items'
 * onLine, so points off a segment or an arc are dropped.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Tools;

/**
 * Where lines, arcs and circles meet. Candidates come from the infinite lines and the whole
 * circles; only those on both items are kept.
 */
class Intercepts {

	private Intercepts() {
	}

	static List<Point> between(BoardItem a, BoardItem b) {
		List<Point> candidates = new ArrayList<Point>();
		if (a instanceof Line && b instanceof Line) {
			Point p = ((Line) a).intercept((Line) b);
			if (p != null) {
				candidates.add(p);
			}
		} else if (a instanceof Line && isRound(b)) {
			candidates = lineCircle((Line) a, center(b), radius(b));
		} else if (isRound(a) && b instanceof Line) {
			candidates = lineCircle((Line) b, center(a), radius(a));
		} else if (isRound(a) && isRound(b)) {
			candidates = circleCircle(center(a), radius(a), center(b), radius(b));
		}
		// Any other pair of kinds leaves the list empty, so the BoardItemDraw casts below are only
		// reached for lines, circles and arcs.
		List<Point> result = new ArrayList<Point>();
		for (Point p : candidates) {
			if (((BoardItemDraw) a).onLine(p) && ((BoardItemDraw) b).onLine(p)) {
				result.add(p);
			}
		}
		return result;
	}

	private static boolean isRound(BoardItem item) {
		return item instanceof Circle || item instanceof Arc;
	}

	private static Point center(BoardItem item) {
		return item instanceof Circle ? ((Circle) item).getCenter() : ((Arc) item).getCenter();
	}

	private static double radius(BoardItem item) {
		return item instanceof Circle ? ((Circle) item).getRadius() : ((Arc) item).getRadius();
	}

	/** Where the infinite line meets the circle: none, one (tangent) or two points. */
	static List<Point> lineCircle(Line line, Point center, double radius) {
		List<Point> result = new ArrayList<Point>();
		// Foot of the perpendicular from the center; without one there are no points.
		Point foot = center.closestPerpendicularPoint(line.getP0(), line.getP1());
		if (foot == null) {
			return result;
		}
		double d = center.distance(foot);
		if (d > radius + Tools.TOLERANCE) {
			return result;
		}
		// Half the chord length; the max guards a tangent where rounding makes the square slightly
		// negative. Example: a line through (0,0) and (1,0), center (0,3) and radius 5 give foot
		// (0,0), d 3, h 4, and the points (−4,0) and (4,0).
		double h = Math.sqrt(Math.max(0.0, radius * radius - d * d));
		if (h < Tools.TOLERANCE) {
			result.add(foot);
		} else {
			Point along = line.getP1().newSubtract(line.getP0()).newLength(h);
			result.add(foot.newSubtract(along));
			result.add(foot.newAdd(along));
		}
		return result;
	}

	/** Where two circles meet: none, one (touching) or two points. */
	static List<Point> circleCircle(Point c0, double r0, Point c1, double r1) {
		List<Point> result = new ArrayList<Point>();
		double d = c0.distance(c1);
		// Concentric circles, circles too far apart and a circle lying inside the other give no
		// points.
		if (d < Tools.TOLERANCE || d > r0 + r1 + Tools.TOLERANCE || d < Math.abs(r0 - r1) - Tools.TOLERANCE) {
			return result;
		}
		// a is the distance from c0 to the chord's midpoint and h is half the chord. Example: c0
		// (0,0), r0 5, c1 (6,0), r1 5 give d 6, a 3 and h 4, so the points are (3,4) and (3,−4).
		double a = (r0 * r0 - r1 * r1 + d * d) / (2 * d);
		double h = Math.sqrt(Math.max(0.0, r0 * r0 - a * a));
		Point dir = c1.newSubtract(c0).newLength(1.0);
		Point base = c0.newAdd(dir.newLength(a));
		if (h < Tools.TOLERANCE) {
			result.add(base);
		} else {
			Point across = dir.newRotate(Math.PI / 2).newLength(h);
			result.add(base.newAdd(across));
			result.add(base.newSubtract(across));
		}
		return result;
	}
}
