/*
 * Base of every board item: it holds the item's layer and its cached screen item, and gives
 * defaults that subclasses override for editing, selecting, splitting and drawing. Every edit
 * method returns a new item rather than changing this one. The base versions of move, mirror,
 * rotate, scale and newBoardItem throw, so an item kind supports an edit only by overriding it.
 * Drawing is lazy: drawScreenItem builds the screen item through the view only when none is
 * cached, so setting it to null forces a rebuild on the next draw.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItem;
import se.privafen.ui.ScreenItemFactory;

/**
 * An item on the board. Items are not changed in place: an edit gives a new item that replaces the
 * old one.
 */
public abstract class BoardItem {

	/**
	 * May be null; then the item is never locked and draws with priority 0.
	 */
	private final Layer layer;
	/**
	 * Cached drawing of the item; null until it is first drawn, and null again after a recreate
	 * clears it.
	 */
	private ScreenItem screenItem;

	protected BoardItem() {
		this(null);
	}

	protected BoardItem(Layer layer) {
		this.layer = layer;
	}

	public Layer getLayer() {
		return layer;
	}

	public ScreenItem getScreenItem() {
		return screenItem;
	}

	public void setScreenItem(ScreenItem screenItem) {
		this.screenItem = screenItem;
	}

	/** Locked when the item's layer is not selectable. */
	public boolean isLocked() {
		return layer != null && layer.isLocked();
	}

	public boolean canCopy() {
		return true;
	}

	public boolean canMirror() {
		return true;
	}

	public boolean canMove() {
		return true;
	}

	public boolean canRotate() {
		return true;
	}

	public boolean canScale() {
		return true;
	}

	public boolean canSplit() {
		return true;
	}

	/** A copy moved by copyRel; the original stays. */
	public BoardItem copyItem(Point copyRel, BoardItems boardItems, LayerHandler layerHandler) {
		// Reuses moveItem with no context, so a kind that does not override moveItem throws here
		// too.
		return moveItem(copyRel, null);
	}

	public BoardItem mirrorItem(Point p0, Point p1, BoardItems boardItems, LayerHandler layerHandler) {
		throw notSupported();
	}

	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		throw notSupported();
	}

	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		throw notSupported();
	}

	/**
	 * Scales from origo; a null direction scales in all directions, otherwise only along it.
	 */
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		throw notSupported();
	}

	/** A copy of the item on another layer. */
	public BoardItem newBoardItem(Layer layer) {
		throw notSupported();
	}

	/**
	 * The item with point from moved to to, or null when the item does not hold from.
	 */
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		return null;
	}

	private PrivafenException notSupported() {
		// Built, not thrown, so each caller writes throw notSupported() and the compiler sees the
		// method end there.
		return new PrivafenException("Not supported by " + getClass().getSimpleName() + ".");
	}

	public int getDrawPrio() {
		return layer == null ? 0 : layer.getDrawPrio();
	}

	/** The distance from p to the nearest of the item's select points. */
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Starts at Double.MAX_VALUE, which is also the result for an item without select points,
		// so such an item is never the nearest. Example: select points (0,0) and (3,4) with p at
		// (3,0) give min(3, 4) = 3.
		double min = Double.MAX_VALUE;
		for (Point sp : getSelectPoints()) {
			min = Math.min(min, sp.distance(p));
		}
		return min;
	}

	public List<Point> getSelectPoints() {
		// Empty for the base item; getSnapToPoints and the default getDimension both build on this
		// list.
		return new ArrayList<Point>();
	}

	public List<Point> getSnapToPoints() {
		return getSelectPoints();
	}

	/** The points where the item meets the other item; none by default. */
	public List<Point> interceptPointsOn(BoardItem other) {
		return new ArrayList<Point>();
	}

	/**
	 * The pieces of the item cut at those of the points that lie inside it, in order along the
	 * item; empty when none of the points cuts it.
	 */
	public List<? extends BoardItem> split(List<Point> points) {
		return new ArrayList<BoardItem>();
	}

	public boolean isInOrOnEdge(Dimension dim) {
		// Compares this item's surrounding box with dim, letting it stick out by the tolerance of
		// Dimension.contains.
		return dim.contains(getDimension());
	}

	/**
	 * The smallest dimension holding the item; by default the one holding its select points.
	 */
	public Dimension getDimension() {
		return Dimension.surrounding(getSelectPoints());
	}

	public void resetInducedVariables(ContextPerform c) {
	}

	public void computeInducedVariables(ContextPerform c) {
	}

	/**
	 * Adds the item's parts to the screen item being created by the factory.
	 */
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
	}

	/**
	 * Adds a marker for each select point, when the factory is a view.
	 */
	protected void createSelectPointScreenItems(ContextDraw context, ScreenItemFactory screenItemFactory) {
		if (screenItemFactory instanceof ViewAndWindow) {
			for (Point p : getSelectPoints()) {
				p.createScreenItemSelectPoint(context, (ViewAndWindow) screenItemFactory, null);
			}
		}
	}

	/**
	 * Creates the screen item through the view when it is missing, then draws it.
	 */
	public void drawScreenItem(ContextDraw context, ViewAndWindow viewAndWindow, boolean drawSelectScreenItems) {
		// Only a missing screen item is built; the start and done calls bracket creation so that
		// the parts the item adds belong to this item.
		if (getScreenItem() == null) {
			viewAndWindow.startCreatingScreenItem(this);
			createScreenItem(context, viewAndWindow, drawSelectScreenItems);
			viewAndWindow.doneCreatingScreenItem(this);
		}
		getScreenItem().draw(context, this, viewAndWindow);
	}
}
