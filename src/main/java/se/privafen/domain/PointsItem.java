/*
 * Gives subclasses every geometric edit from two methods: getPoints lists the defining points and
 * withPoints rebuilds an item from transformed ones. Each edit maps every point through the same
 * Point operation and passes the list on in the same order, so withPoints can read the points by
 * index. Point drags go through ItemMath.movePoint, and splitting is switched off.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.ContextPerform;

/**
 * An item given by a list of points and values that no move, turn, scale or mirror changes: every
 * such edit moves the points and builds a new item from them.
 */
abstract class PointsItem extends BoardItem {

	PointsItem(Layer layer) {
		super(layer);
	}

	/** The points an edit moves, in the order withPoints takes them. */
	abstract List<Point> getPoints();

	/** A new item like this one, on the layer, with the points moved. */
	abstract BoardItem withPoints(List<Point> points, Layer layer);

	@Override
	public BoardItem mirrorItem(Point p0, Point p1, BoardItems boardItems, LayerHandler layerHandler) {
		List<Point> points = new ArrayList<Point>();
		for (Point p : getPoints()) {
			points.add(p.mirror(p0, p1));
		}
		return withPoints(points, getLayer());
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		List<Point> points = new ArrayList<Point>();
		for (Point p : getPoints()) {
			points.add(p.newAdd(moveRel));
		}
		return withPoints(points, getLayer());
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		List<Point> points = new ArrayList<Point>();
		for (Point p : getPoints()) {
			points.add(p.newRotate(rotationRef, radianAngle));
		}
		return withPoints(points, getLayer());
	}

	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		List<Point> points = new ArrayList<Point>();
		for (Point p : getPoints()) {
			points.add(p.newScale(origo, scale, direction));
		}
		return withPoints(points, getLayer());
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		// The points are passed on unchanged; only the layer differs.
		return withPoints(getPoints(), layer);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		List<Point> points = ItemMath.movePoint(getPoints(), from, to);
		// Null passes through when no point matched, which tells the caller the item does not own
		// the point.
		return points == null ? null : withPoints(points, getLayer());
	}

	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public List<Point> getSelectPoints() {
		return getPoints();
	}
}
