/*
 * Finds the room around a point in three steps. A ray from the point picks the nearest wall item.
 * A walk from that item takes, at each junction, the next item clockwise from the way back, which
 * traces the face that holds the point. When the walk closes, the left faces of the walked items
 * are crossed into the inner polygon. An index keyed by the XY ids of the ends links items at
 * shared ends, and WallItem uses the same index for its junctions. When nothing is hit, the walk
 * does not close or the outline is not counter clockwise, every result stays null.
 */
package se.privafen.domain.fp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Point;

/**
 * The room that the wall items around a point enclose. The centre lines of the wall items form
 * the room's outline; walking it counter clockwise keeps the room on the left, and the left faces
 * of the items give the room's inner outline and area.
 */
public class InducedRoom {

	/**
	 * The direction of the ray that finds the first wall item around the point. It is no multiple
	 * of a right angle, so it seldom passes exactly through a wall item's end.
	 */
	private static final double RAY_ANGLE = 0.3;

	private List<WallItem> items;
	private List<Boolean> forward;
	private List<Point> innerPolygon;

	public InducedRoom(Point insidePoint, BoardItems boardItems) {
		Map<String, List<WallItem>> index = getPointToItemIndex(boardItems);
		WallItem first = null;
		// MAX_VALUE also marks a miss in rayHit, so an item the ray does not hit is never chosen.
		double firstT = Double.MAX_VALUE;
		double rx = Math.cos(RAY_ANGLE), ry = Math.sin(RAY_ANGLE);
		for (BoardItem item : boardItems.getItems()) {
			if (item instanceof WallItem) {
				WallItem wi = (WallItem) item;
				double t = rayHit(insidePoint, rx, ry, wi.getP0(), wi.getP1());
				if (t < firstT) {
					firstT = t;
					first = wi;
				}
			}
		}
		if (first == null) {
			return;
		}
		// Oriented so that the point lies on the left.
		boolean firstForward = cross(first.getP0(), first.getP1(), insidePoint) > 0;
		List<WallItem> walk = new ArrayList<WallItem>();
		List<Boolean> dirs = new ArrayList<Boolean>();
		WallItem current = first;
		boolean fwd = firstForward;
		// Ends a walk caught in a loop that never passes the start; two steps per item plus two
		// leave room for each item once in each direction.
		int maxSteps = 2 * boardItems.getItems().size() + 2;
		do {
			walk.add(current);
			dirs.add(fwd);
			Point from = fwd ? current.getP0() : current.getP1();
			Point at = fwd ? current.getP1() : current.getP0();
			double back = Math.atan2(from.y() - at.y(), from.x() - at.x());
			WallItem next = null;
			double nextTurn = Double.MAX_VALUE;
			// This list always holds at least the current item, which is indexed under both of its
			// ends.
			for (WallItem candidate : index.get(at.getXYId())) {
				// A zero-length item has no direction to turn to and is passed over.
				if (candidate.getP0().same(candidate.getP1())) {
					continue;
				}
				Point to = candidate.getP0().same(at) ? candidate.getP1() : candidate.getP0();
				// The first item clockwise from the way back; the way back itself only at a
				// dead end.
				double turn = back - Math.atan2(to.y() - at.y(), to.x() - at.x());
				// Brings the turn into [0, 2PI); e.g. a way back at -PI/2 and a candidate at PI
				// give -3PI/2, which becomes PI/2.
				turn = turn - 2 * Math.PI * Math.floor(turn / (2 * Math.PI));
				// The item just walked, or an item leaving straight back along it, counts as a
				// full turn, so it is taken only when nothing else leaves the junction.
				if (candidate == current || turn < 1e-9) {
					turn = 2 * Math.PI;
				}
				if (turn < nextTurn) {
					nextTurn = turn;
					next = candidate;
				}
			}
			current = next;
			// Walked forward when the next item starts at this junction.
			fwd = next.getP0().same(at);
		} while ((current != first || fwd != firstForward) && walk.size() < maxSteps);
		// The step limit ran out before the walk came back to the first item in its first
		// direction.
		if (current != first || fwd != firstForward) {
			return;
		}
		List<Point> polygon = computeInnerPolygon(walk, dirs);
		// Counter clockwise only around a room; around the outside of the walls it is clockwise.
		if (signedArea(polygon) <= 0) {
			return;
		}
		items = walk;
		forward = dirs;
		innerPolygon = polygon;
	}

	/**
	 * The wall items by the XY id of each of their end points.
	 */
	public static Map<String, List<WallItem>> getPointToItemIndex(BoardItems boardItems) {
		Map<String, List<WallItem>> index = new HashMap<String, List<WallItem>>();
		for (BoardItem item : boardItems.getItems()) {
			if (item instanceof WallItem) {
				WallItem wi = (WallItem) item;
				add(index, wi.getP0().getXYId(), wi);
				add(index, wi.getP1().getXYId(), wi);
			}
		}
		return index;
	}

	private static void add(Map<String, List<WallItem>> index, String key, WallItem wi) {
		List<WallItem> list = index.get(key);
		if (list == null) {
			list = new ArrayList<WallItem>();
			index.put(key, list);
		}
		// An item whose two ends share one id is listed once.
		if (!list.contains(wi)) {
			list.add(wi);
		}
	}

	/**
	 * The walls around the room, or null when no wall items enclose the point.
	 */
	public List<Wall> getWalls() {
		if (items == null) {
			return null;
		}
		List<Wall> walls = new ArrayList<Wall>();
		for (WallItem wi : items) {
			// Only walls, each once even when it was walked both ways; other wall items such as
			// doors are left out.
			if (wi instanceof Wall && !walls.contains(wi)) {
				walls.add((Wall) wi);
			}
		}
		return walls;
	}

	/**
	 * The room's outline along the inner faces of the wall items, counter clockwise, or null.
	 */
	public List<Point> getInnerPolygon() {
		return innerPolygon;
	}

	/**
	 * The floor area inside the wall faces, or NaN when no wall items enclose the point.
	 */
	public double getArea() {
		// Positive here, since the constructor keeps only counter clockwise polygons.
		return innerPolygon == null ? Double.NaN : signedArea(innerPolygon);
	}

	/**
	 * Where each item's left face, as walked, meets the next item's; parallel faces each give
	 * their own end.
	 */
	private static List<Point> computeInnerPolygon(List<WallItem> walk, List<Boolean> dirs) {
		List<Point> polygon = new ArrayList<Point>();
		int n = walk.size();
		for (int k = 0; k < n; k++) {
			double[] a = face(walk.get(k), dirs.get(k));
			// The modulo wraps from the last item to the first, which closes the outline.
			double[] b = face(walk.get((k + 1) % n), dirs.get((k + 1) % n));
			double[] i = WallItem.intersect(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
			if (i != null) {
				polygon.add(new Point(i[0], i[1]));
			} else {
				// Parallel faces, as with items in a straight line: the end of this face and the
				// start of the next, merged into one point when they meet.
				Point end = new Point(a[0] + a[2], a[1] + a[3]);
				Point start = new Point(b[0], b[1]);
				polygon.add(end);
				if (!start.same(end)) {
					polygon.add(start);
				}
			}
		}
		return polygon;
	}

	/**
	 * The left face of the item walked forward (P0 to P1) or backward: its start and its vector.
	 */
	private static double[] face(WallItem wi, boolean fwd) {
		Point from = fwd ? wi.getP0() : wi.getP1();
		Point to = fwd ? wi.getP1() : wi.getP0();
		// Walked backward, the right width lies on the left of the walking direction.
		double w = fwd ? wi.getWidthLeft() : wi.getWidthRight();
		double dx = to.x() - from.x(), dy = to.y() - from.y();
		double[] n = WallItem.unitLeft(dx, dy);
		return new double[] { from.x() + n[0] * w, from.y() + n[1] * w, dx, dy };
	}

	private static double signedArea(List<Point> polygon) {
		double a = 0;
		for (int i = 0; i < polygon.size(); i++) {
			Point p = polygon.get(i);
			Point q = polygon.get((i + 1) % polygon.size());
			// Shoelace sum, positive for a counter clockwise outline; e.g. the square (0,0),
			// (1,0), (1,1), (0,1) sums to 2, which gives an area of 1.
			a += p.x() * q.y() - q.x() * p.y();
		}
		return a / 2;
	}

	private static double cross(Point a, Point b, Point p) {
		return (b.x() - a.x()) * (p.y() - a.y()) - (b.y() - a.y()) * (p.x() - a.x());
	}

	/**
	 * How far along the ray from p the segment a-b is hit, or MAX_VALUE when it is not.
	 */
	private static double rayHit(Point p, double rx, double ry, Point a, Point b) {
		double ex = b.x() - a.x(), ey = b.y() - a.y();
		// The cross product of the ray and the segment; near zero they are parallel, which counts
		// as a miss.
		double den = rx * ey - ry * ex;
		if (Math.abs(den) < 1e-12) {
			return Double.MAX_VALUE;
		}
		double wx = a.x() - p.x(), wy = a.y() - p.y();
		double t = (wx * ey - wy * ex) / den;
		double s = (wx * ry - wy * rx) / den;
		// t is the distance along the unit ray and s the fraction along the segment; only hits
		// ahead of the point and between the segment's ends count.
		return t > 0 && s >= 0 && s <= 1 ? t : Double.MAX_VALUE;
	}
}
