/*
 * Base of wall pieces such as walls and doors: two centre points, two half widths, and ends whose
 * corners follow the items they meet. Ends start square. computeInducedVariables groups the items
 * at each end through InducedRoom's point index, orders them by angle and sets every corner at
 * that junction, and on any change it asks for new screen items and has each room area compute
 * again. Moves, turns and scales return new items through newWallItem and schedule the new item
 * and the items at the old ends to compute again.
 */
package se.privafen.domain.fp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import se.privafen.action.Tools;
import se.privafen.action.fp.ActionAbstract;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Dimension;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

/**
 * A straight piece of wall between the centre points P0 and P1, with a half width on each side:
 * left and right as seen from P0 towards P1. How its ends meet the wall items joined to them (the
 * corner points of each end) are induced variables, reset to square ends and computed from the
 * items sharing each end.
 */
public abstract class WallItem extends BoardItem {

	private final Point p0;
	private final Point p1;
	private final double widthLeft;
	private final double widthRight;
	/**
	 * Induced ends, always replaced by a new End and never changed in place by this class.
	 */
	private End end0;
	private End end1;

	protected WallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		super(layer);
		this.p0 = p0;
		this.p1 = p1;
		this.widthLeft = widthLeft;
		this.widthRight = widthRight;
		// Square from the start, so the ends are never null before a compute.
		resetEnds();
	}

	public Point getP0() {
		return p0;
	}

	public Point getP1() {
		return p1;
	}

	public double getWidthLeft() {
		return widthLeft;
	}

	public double getWidthRight() {
		return widthRight;
	}

	public double getLength() {
		return p0.distance(p1);
	}

	public WallItem.End getEnd0() {
		return end0;
	}

	public WallItem.End getEnd1() {
		return end1;
	}

	public boolean isParallel(WallItem other) {
		double dx0 = p1.x() - p0.x(), dy0 = p1.y() - p0.y();
		double dx1 = other.p1.x() - other.p0.x(), dy1 = other.p1.y() - other.p0.y();
		// The cross product over the product of the lengths is the sine of the angle between the
		// items; e.g. two directions at 90 degrees give 1, well above the tolerance.
		return Math.abs(dx0 * dy1 - dy0 * dx1) <= Tools.TOLERANCE * Math.hypot(dx0, dy0) * Math.hypot(dx1, dy1);
	}

	/**
	 * Where the lines through both items cross, or null when they are parallel.
	 */
	public Point intercept(WallItem other) {
		double[] i = intersect(p0.x(), p0.y(), p1.x() - p0.x(), p1.y() - p0.y(),
				other.p0.x(), other.p0.y(), other.p1.x() - other.p0.x(), other.p1.y() - other.p0.y());
		return i == null ? null : new Point(i[0], i[1]);
	}

	/**
	 * A new item of this kind; kind-specific values (a door's hanging) come from copyFrom when it
	 * is of the same kind.
	 */
	public abstract WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom);

	@Override
	public void resetInducedVariables(ContextPerform c) {
		resetEnds();
	}

	/**
	 * Computes both ends from the wall items sharing them. The corner points of every item at such
	 * a junction are set together, so the neighbours of this item follow too. When an end changed,
	 * the room areas compute their rooms again.
	 */
	@Override
	public void computeInducedVariables(ContextPerform c) {
		Map<String, List<WallItem>> index = InducedRoom.getPointToItemIndex(c.boardItems);
		// The index lists this item only when it is on the board; computeJunction adds it
		// otherwise.
		boolean changed = computeJunction(p0, index.get(p0.getXYId()));
		// A compound assignment always runs the right side, so both ends are always computed.
		changed |= computeJunction(p1, index.get(p1.getXYId()));
		if (changed) {
			c.boardItems.setRecreateScreenItemsFlag();
			for (BoardItem item : c.boardItems.getItems()) {
				// Every room area on the board computes again, not only the ones next to this
				// item.
				if (item instanceof RoomArea) {
					item.computeInducedVariables(c);
				}
			}
		}
	}

	private void resetEnds() {
		end0 = squareEnd(true, false);
		end1 = squareEnd(false, false);
	}

	/**
	 * The end at P0 or P1 squared across the item.
	 */
	private End squareEnd(boolean atP0, boolean joinedToWall) {
		// The unit normal to the left of P0 to P1; e.g. P0 (0,0), P1 (2,0) and a left width of 0.1
		// put the left corner at P0 on (0, 0.1), and at P1 on (2, 0.1).
		double[] n = unitLeft(p1.x() - p0.x(), p1.y() - p0.y());
		Point base = atP0 ? p0 : p1;
		return new End(base, atP0 ? p1 : p0,
				new Point(base.x() + n[0] * widthLeft, base.y() + n[1] * widthLeft),
				new Point(base.x() - n[0] * widthRight, base.y() - n[1] * widthRight), joinedToWall);
	}

	/**
	 * Returns whether an end changed.
	 */
	private boolean computeJunction(Point at, List<WallItem> onBoard) {
		final List<WallItem> items = new ArrayList<WallItem>();
		if (onBoard != null) {
			for (WallItem wi : onBoard) {
				// Zero-length items have no direction to sort by and are left out, as are repeated
				// items.
				if (!items.contains(wi) && !wi.p0.same(wi.p1)) {
					items.add(wi);
				}
			}
		}
		// An item not on the board is computed against the board, but does not change it.
		boolean onlyThis = !items.contains(this);
		if (onlyThis) {
			items.add(this);
		}
		if (items.size() == 1) {
			// Alone at the point: a square end, not joined to a wall.
			return setEnd(at, null, null, false);
		}
		final double x = at.x(), y = at.y();
		// Sorted counter clockwise by the direction from the junction to each item's other end,
		// from -PI to PI.
		Collections.sort(items, new Comparator<WallItem>() {
			public int compare(WallItem a, WallItem b) {
				return Double.compare(a.angleFrom(x, y), b.angleFrom(x, y));
			}
		});
		int n = items.size();
		Point[] ccw = new Point[n];
		Point[] cw = new Point[n];
		for (int i = 0; i < n; i++) {
			WallItem a = items.get(i);
			// The modulo makes the last item's neighbour the first, so every pair of neighbours
			// around the junction meets.
			WallItem b = items.get((i + 1) % n);
			double[] da = a.directionFrom(at);
			double[] db = b.directionFrom(at);
			double[] na = unitLeft(da[0], da[1]);
			double[] nb = unitLeft(db[0], db[1]);
			double wa = a.widthCcwFrom(at);
			double wb = b.widthCwFrom(at);
			// The ccw side of a and the cw side of the next item counter clockwise meet here.
			double ax = x + na[0] * wa, ay = y + na[1] * wa;
			double bx = x - nb[0] * wb, by = y - nb[1] * wb;
			// E.g. at (0,0), with a towards (1,0) and b towards (0,1), both 0.1 wide: a's face is
			// y = 0.1 and b's is x = 0.1, which meet at (0.1, 0.1).
			double[] corner = intersect(ax, ay, da[0], da[1], bx, by, db[0], db[1]);
			if (corner == null) {
				// Parallel faces, as with two items in a straight line: each side keeps its own
				// square corner.
				ccw[i] = new Point(ax, ay);
				cw[(i + 1) % n] = new Point(bx, by);
			} else {
				ccw[i] = new Point(corner[0], corner[1]);
				// One corner, shared by a's counter clockwise side and b's clockwise side.
				cw[(i + 1) % n] = ccw[i];
			}
		}
		boolean changed = false;
		for (int i = 0; i < n; i++) {
			WallItem wi = items.get(i);
			if (onlyThis && wi != this) {
				continue;
			}
			boolean joinedToWall = false;
			for (WallItem other : items) {
				// Joined when any other item at the junction is a Wall; other wall items such as
				// doors do not count.
				joinedToWall |= other != wi && other instanceof Wall;
			}
			// Not short circuited, so every item's end is set even after a change is found.
			changed |= wi.setEnd(at, ccw[i], cw[i], joinedToWall);
		}
		return changed;
	}

	/**
	 * Sets the end at point at from the corner on the counter clockwise and the clockwise side of
	 * the direction out of at; null corners give a square end. Returns whether the end changed.
	 */
	private boolean setEnd(Point at, Point ccw, Point cw, boolean joinedToWall) {
		boolean atP0 = p0.same(at);
		// Starts square with the base, the other end and the flag; the corners are replaced when
		// they are given.
		End e = squareEnd(atP0, joinedToWall);
		if (ccw != null) {
			// Out of P0 the left side is counter clockwise; out of P1 it is clockwise.
			e = new End(e.base, e.other, atP0 ? ccw : cw, atP0 ? cw : ccw, joinedToWall);
		}
		End old = atP0 ? end0 : end1;
		if (atP0) {
			end0 = e;
		} else {
			end1 = e;
		}
		// Compared by base, corners and flag only.
		return !old.same(e);
	}

	private double[] directionFrom(Point at) {
		Point other = p0.same(at) ? p1 : p0;
		return new double[] { other.x() - at.x(), other.y() - at.y() };
	}

	private double angleFrom(double x, double y) {
		// The comparator has only the junction's coordinates, so it rebuilds a Point to compare
		// ends with same.
		Point other = p0.same(new Point(x, y)) ? p1 : p0;
		return Math.atan2(other.y() - y, other.x() - x);
	}

	private double widthCcwFrom(Point at) {
		// Walking out of P0, the left face is on the counter clockwise side; walking out of P1,
		// the right face is.
		return p0.same(at) ? widthLeft : widthRight;
	}

	private double widthCwFrom(Point at) {
		return p0.same(at) ? widthRight : widthLeft;
	}

	static double[] unitLeft(double dx, double dy) {
		double l = Math.hypot(dx, dy);
		// A zero-length direction gives a zero normal, so the offsets fall on the base point.
		if (l == 0) {
			return new double[] { 0, 0 };
		}
		// A quarter turn counter clockwise of the unit direction; e.g. (2,0) gives (0,1).
		return new double[] { -dy / l, dx / l };
	}

	/**
	 * The crossing of the lines a + s*da and b + t*db, or null when they are parallel.
	 */
	static double[] intersect(double ax, double ay, double dax, double day, double bx, double by, double dbx, double dby) {
		double den = dax * dby - day * dbx;
		// Parallel when the sine of the angle between the directions is at most 1e-9, or when den
		// is exactly zero.
		if (Math.abs(den) <= 1e-9 * Math.hypot(dax, day) * Math.hypot(dbx, dby) || den == 0) {
			return null;
		}
		// s solves a + s*da = b + t*db by Cramer's rule; only the point on a's line is needed.
		double s = ((bx - ax) * dby - (by - ay) * dbx) / den;
		return new double[] { ax + s * dax, ay + s * day };
	}

	/**
	 * The item's length shown as dimensions along its left side and its right side, as asked. The
	 * last flag, the centre line, is false in every call and draws nothing.
	 */
	public void createWallItemFrameDimension(ContextDraw context, ViewAndWindow viewAndWindow, boolean drawLeft, boolean drawRight, boolean drawCenter) {
		// The dimensions run between corner points, so they measure each face as the junctions cut
		// it, not the centre line.
		double[] n = unitLeft(p1.x() - p0.x(), p1.y() - p0.y());
		Point left = new Point(n[0], n[1]);
		Point right = new Point(-n[0], -n[1]);
		if (drawLeft) {
			// Drawn from P1 to P0, so the text stands outside the left side.
			createDimension(end1.left, end0.left, left, context, viewAndWindow);
		}
		if (drawRight) {
			// Drawn from P0 to P1, the reverse of the left side's order, with the text on the
			// right.
			createDimension(end0.right, end1.right, right, context, viewAndWindow);
		}
	}

	private void createDimension(Point from, Point to, Point side, ContextDraw context, ViewAndWindow viewAndWindow) {
		ActionAbstract.createDistance(from, to, side, viewAndWindow.getContainer().getInteractionDraw().getBoard(), context, viewAndWindow);
	}

	// Board item behaviour

	/**
	 * Walls are split by the floor plan actions, never by intersections with other items.
	 */
	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		// Mirroring turns sides over; swapping the ends turns them back, so each width stays on
		// its own face.
		return newWallItem(p1.mirror(l0, l1), p0.mirror(l0, l1), widthLeft, widthRight, getLayer(), this);
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return replacing(moved(moveRel), c);
	}

	/**
	 * The new item, and the wall items left at this item's ends, compute how they meet anew.
	 */
	private WallItem replacing(WallItem newItem, ContextPerform c) {
		// Without a context nothing is scheduled and only the new item is returned.
		if (c != null) {
			c.scheduleRecomputeInducedVariables(newItem);
			// The neighbours are found by the old points, since the new item may no longer touch
			// them.
			c.scheduleRecomputeInducedVariablesForItemsWithPoint(p0);
			c.scheduleRecomputeInducedVariablesForItemsWithPoint(p1);
		}
		return newItem;
	}

	private WallItem moved(Point rel) {
		return newWallItem(p0.newAdd(rel), p1.newAdd(rel), widthLeft, widthRight, getLayer(), this);
	}

	@Override
	public BoardItem rotateItem(Point ref, double radianAngle, ContextPerform c) {
		return replacing(newWallItem(p0.newRotate(ref, radianAngle), p1.newRotate(ref, radianAngle), widthLeft, widthRight, getLayer(), this), c);
	}

	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		return replacing(newWallItem(p0.newScale(origo, scale, direction), p1.newScale(origo, scale, direction), widthLeft, widthRight, getLayer(), this), c);
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		// Same points and widths on a new layer; a subclass copies its own values from this item.
		return newWallItem(p0, p1, widthLeft, widthRight, layer, this);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		boolean m0 = p0.same(from);
		boolean m1 = p1.same(from);
		if (!m0 && !m1) {
			return null;
		}
		// When both ends lie at from, as in a zero-length item, both move to to.
		return newWallItem(m0 ? to : p0, m1 ? to : p1, widthLeft, widthRight, getLayer(), this);
	}

	/**
	 * The distance from p to the centre line.
	 */
	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		return p.distanceToSegment(p0, p1);
	}

	/**
	 * The centre points of both ends, then the corner points of both ends.
	 */
	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(p0);
		points.add(p1);
		points.add(end0.left);
		points.add(end0.right);
		points.add(end1.left);
		points.add(end1.right);
		return points;
	}

	static boolean inOrOnEdge(Point p, Dimension dim) {
		// Inclusive bounds, so a point on the edge counts.
		return dim.getLeftDownX() <= p.x() && p.x() <= dim.getRightUpX() && dim.getLeftDownY() <= p.y() && p.y() <= dim.getRightUpY();
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory factory, boolean drawSelectScreenItems) {
		// Drawn with the layer's line brush; the select points follow only when asked.
		createWallItemScreenItem(context, factory, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, factory);
		}
	}

	protected abstract void createWallItemScreenItem(ContextDraw context, ScreenItemFactory factory, BrushLine brush);

	/**
	 * Both sides of the item.
	 */
	protected void createSides(ContextDraw context, ScreenItemFactory factory, BrushLine brush) {
		factory.createLine(context, end0.left, end1.left, brush);
		factory.createLine(context, end0.right, end1.right, brush);
	}

	/**
	 * The line across an end, from its left to its right corner.
	 */
	protected void createEndLine(ContextDraw context, ScreenItemFactory factory, BrushLine brush, End end) {
		factory.createLine(context, end.left, end.right, brush);
	}

	/**
	 * One end of a wall item: base is the centre point, left and right its corners.
	 */
	public static class End {

		public Point left;

		public Point right;

		public Point base;

		/**
		 * The centre point of the other end of the item.
		 */
		final Point other;

		/**
		 * Whether another wall meets the item here.
		 */
		final boolean joinedToWall;

		End(Point base, Point other, Point left, Point right, boolean joinedToWall) {
			this.base = base;
			this.other = other;
			this.left = left;
			this.right = right;
			this.joinedToWall = joinedToWall;
		}

		/**
		 * The point on the centre line across from where the inner side starts: of the two
		 * corners, the one lying farther into the item.
		 */
		public Point getInnerWallStartBase() {
			double dx = other.x() - base.x(), dy = other.y() - base.y();
			double l = Math.hypot(dx, dy);
			if (l == 0) {
				// A zero-length item has no direction, so the base itself is returned.
				return base;
			}
			dx /= l;
			dy /= l;
			// Projects both corners onto the direction into the item and keeps the farther; e.g.
			// base (0,0), other (2,0) and corners (0.1, 0.1) and (0, -0.1) give 0.1, so the point
			// is (0.1, 0).
			double along = Math.max((left.x() - base.x()) * dx + (left.y() - base.y()) * dy,
					(right.x() - base.x()) * dx + (right.y() - base.y()) * dy);
			return new Point(base.x() + dx * along, base.y() + dy * along);
		}

		boolean same(End e) {
			// other is not compared.
			return base.same(e.base) && left.same(e.left) && right.same(e.right) && joinedToWall == e.joinedToWall;
		}
	}
}
