/*
 * An immutable 2D value used both as a location and as a vector, with the arithmetic, rotation,
 * scaling, mirroring and projection the items build on. Closeness is judged through
 * Tools.TOLERANCE: same compares coordinates, getXYId buckets them, and the on-line and side tests
 * measure distances against it. Projection runs through getAlphaBetween, which
 * closestPerpendicularPoint, distanceToSegment and mirror all share. As a board item, a point only
 * offers itself as a select point and draws a marker, and every edit capability is switched off.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Tools;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.math.Vector3D;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;
import se.privafen.ui.ScreenItemFactory;

/**
 * A point on the board, also used as a vector. As a board item it has no layer and is only
 * selected, never drawn as a line item, moved or split.
 */
public class Point extends BoardItem {

	private final double x;
	private final double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Reads the text toStringFull writes: "x,y".
	 */
	public static Point parsePoint(String s) {
		int i = s.indexOf(',');
		// Splits at the first comma. Text without a comma makes indexOf return -1, so substring
		// throws; a bad number makes parseDouble throw NumberFormatException.
		return new Point(Double.parseDouble(s.substring(0, i).trim()), Double.parseDouble(s.substring(i + 1).trim()));
	}

	public String toStringFull() {
		// Double.toString writes enough digits for parseDouble to read back the exact value.
		return Double.toString(x) + "," + Double.toString(y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}

	public double x() {
		return x;
	}

	public double y() {
		return y;
	}

	public double distance(Point p) {
		return Math.hypot(p.x - x, p.y - y);
	}

	/** The length of the point seen as a vector. */
	public double getLength() {
		return Math.hypot(x, y);
	}

	/** The direction of the point seen as a vector, in radians from 0 up to 2 PI. */
	public double getAngle() {
		double a = Math.atan2(y, x);
		// atan2 gives -PI to PI, so negative results are shifted up by 2 PI; e.g. (0,-1) gives 3
		// PI/2 rather than -PI/2.
		return a < 0 ? a + 2 * Math.PI : a;
	}

	/** The angle between the two vectors, from 0 to PI. */
	public double angle(Point other) {
		double cos = (x * other.x + y * other.y) / (getLength() * other.getLength());
		// Rounding can push the cosine just outside -1 to 1, where acos would give NaN, so it is
		// clamped first.
		return Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
	}

	/** Equal for points that are the same within the tolerance (bar rounding at its edges). */
	public String getXYId() {
		// Dividing by the tolerance and rounding puts each coordinate into a cell one tolerance
		// wide, and the two cell numbers form the id.
		return Math.round(x / Tools.TOLERANCE) + ":" + Math.round(y / Tools.TOLERANCE);
	}

	public boolean same(Point p) {
		return Tools.same(x, p.x) && Tools.same(y, p.y);
	}

	public Point newAdd(Point p) {
		return new Point(x + p.x, y + p.y);
	}

	public Point newSubtract(Point p) {
		return new Point(x - p.x, y - p.y);
	}

	/** The vector in the same direction with the given length. */
	public Point newLength(double length) {
		double l = getLength();
		// Each coordinate is multiplied by length over the current length; e.g. (3,4) with length
		// 10 gives (6,8).
		return new Point(x * length / l, y * length / l);
	}

	/** The vector turned counter clockwise. */
	public Point newRotate(double radians) {
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		return new Point(x * cos - y * sin, x * sin + y * cos);
	}

	/** The point turned counter clockwise around center, angle in radians. */
	public Point newRotate(Point center, double angle) {
		// Shifts so that center is the origin, turns, then shifts back.
		return newSubtract(center).newRotate(angle).newAdd(center);
	}

	public Point newMidPoint(Point p) {
		return new Point((x + p.x) / 2.0, (y + p.y) / 2.0);
	}

	/**
	 * Scales the point from origo. A null direction scales in all directions, otherwise only
	 * along the direction.
	 */
	public Point newScale(Point origo, double scale, Point direction) {
		Point v = newSubtract(origo);
		if (direction == null) {
			return new Point(origo.x + v.x * scale, origo.y + v.y * scale);
		}
		// With a direction, only the part of v along the unit vector u is stretched, by scale - 1
		// times itself, and the part across it stays. E.g. origo (0,0), point (2,3), scale 2 and
		// direction (1,0) give along = 2, so the result is (4,3).
		Point u = direction.newLength(1.0);
		double along = (v.x * u.x + v.y * u.y) * (scale - 1.0);
		return new Point(x + u.x * along, y + u.y * along);
	}

	/** The point mirrored in the line through l0 and l1. */
	public Point mirror(Point l0, Point l1) {
		Point foot = closestPerpendicularPoint(l0, l1);
		// Steps from the point through the foot and as far again, i.e. foot + (foot - this).
		return new Point(2 * foot.x - x, 2 * foot.y - y);
	}

	/**
	 * The foot of the perpendicular from this point to the line through l0 and l1 (not limited
	 * to the segment), or null when l0 and l1 are the same point.
	 */
	public Point closestPerpendicularPoint(Point l0, Point l1) {
		// Without this check, getAlphaBetween would divide by zero.
		if (l0.same(l1)) {
			return null;
		}
		double t = getAlphaBetween(l0, l1);
		return new Point(l0.x + (l1.x - l0.x) * t, l0.y + (l1.y - l0.y) * t);
	}

	public double distanceToPerpendicularPoint(Point l0, Point l1) {
		return distance(closestPerpendicularPoint(l0, l1));
	}

	/**
	 * 1 when the point lies right of the direction from l1 to l0 (left of l0 to l1), -1 on the
	 * other side and 0 on the line.
	 */
	public int isOnRightSide(Point l0, Point l1) {
		Point d = l0.newSubtract(l1);
		// cross is the 2D cross product of l0-l1 with the point's offset from l1. Dividing by the
		// length turns it into a signed distance, which is then compared with the tolerance.
		double cross = d.x * (y - l1.y) - d.y * (x - l1.x);
		double dist = cross / d.getLength();
		if (dist < -Tools.TOLERANCE) {
			return 1;
		} else if (dist > Tools.TOLERANCE) {
			return -1;
		}
		return 0;
	}

	/** True when the point lies on the segment from l0 to l1. */
	public boolean isOnLine(Point l0, Point l1) {
		return distanceToSegment(l0, l1) < Tools.TOLERANCE;
	}

	public double distanceToSegment(Point l0, Point l1) {
		if (l0.same(l1)) {
			return distance(l0);
		}
		// Clamping t to 0..1 moves the foot to the nearer end when it falls outside the segment.
		// E.g. (3,1) against (0,0)-(2,0) gives t = 1.5, clamped to 1, so the distance is to (2,0):
		// the square root of 2.
		double t = Math.max(0.0, Math.min(1.0, getAlphaBetween(l0, l1)));
		return distance(new Point(l0.x + (l1.x - l0.x) * t, l0.y + (l1.y - l0.y) * t));
	}

	/**
	 * Where the point's perpendicular foot lies along p0 to p1: 0 at p0, 1 at p1.
	 */
	public double getAlphaBetween(Point p0, Point p1) {
		double dx = p1.x - p0.x;
		double dy = p1.y - p0.y;
		// The dot product of the offset with the direction, over the squared length; e.g. (1,5) on
		// (0,0)-(4,0) gives 4/16 = 0.25.
		return ((x - p0.x) * dx + (y - p0.y) * dy) / (dx * dx + dy * dy);
	}

	public Vector3D crossProduct(Point p) {
		// For two vectors in the plane only the z part can be non-zero.
		return new Vector3D(0.0, 0.0, x * p.y - y * p.x);
	}

	/**
	 * Adds a select-point marker, as wide as the setting selectPointAndTextHeightInMillimeterOnScreen,
	 * to the screen item being created. Selected points are filled.
	 */
	public void createScreenItemSelectPoint(ContextDraw context, ViewAndWindow viewAndWindow, Selection selection) {
		float mm = viewAndWindow.getContainer().getInteractionSettings().getSelectPointAndTextHeightInMillimeterOnScreen();
		// The millimetre setting is turned into screen dots and then into a board length; half of
		// that is the radius.
		double radius = viewAndWindow.convertToBoardLength(mm * viewAndWindow.getDotsForOneMmOnScreen() / 2.0f);
		BrushLine brush;
		if (selection != null && selection.isSelected(this)) {
			brush = new BrushLine(RgbColor.YELLOW_LIGHT, 0.0, LineType.LINE_TYPE_CONTINUOUS, 0.0f, true, false);
		} else {
			// Unselected markers are drawn as a ring whose line is one fifth of the radius wide.
			brush = new BrushLine(RgbColor.YELLOW_LIGHT, radius / 5, LineType.LINE_TYPE_CONTINUOUS, null);
		}
		viewAndWindow.createCircle(context, this, radius, brush);
	}

	@Override
	public boolean canCopy() {
		return false;
	}

	@Override
	public boolean canMirror() {
		return false;
	}

	@Override
	public boolean canMove() {
		return false;
	}

	@Override
	public boolean canRotate() {
		return false;
	}

	@Override
	public boolean canScale() {
		return false;
	}

	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		return new Point(x, y);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// A new point is returned, so the result is a separate object from the caller's to.
		return same(from) ? new Point(to.x, to.y) : null;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		return distance(p);
	}

	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(this);
		return points;
	}

	@Override
	public Dimension getDimension() {
		return new Dimension(x, y, x, y);
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		// The marker needs a ViewAndWindow to convert sizes, so any other factory draws nothing
		// for a point.
		if (screenItemFactory instanceof ViewAndWindow) {
			createScreenItemSelectPoint(context, (ViewAndWindow) screenItemFactory, null);
		}
	}
}
