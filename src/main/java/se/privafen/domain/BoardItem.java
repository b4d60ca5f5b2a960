package se.privafen.domain;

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

	private final Layer layer;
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

	public boolean isLocked() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canCopy() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canMirror() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canMove() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canRotate() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canScale() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean canSplit() {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem copyItem(Point copyRel, BoardItems boardItems, LayerHandler layerHandler) {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem mirrorItem(Point p0, Point p1, BoardItems boardItems, LayerHandler layerHandler) {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		throw new PrivafenException("not written: [geometry]");
	}

	public BoardItem newBoardItem(Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	/**
	 * The item with point from moved to to, or null when the item does not hold from.
	 */
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		throw new PrivafenException("not written: [geometry]");
	}

	public int getDrawPrio() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		throw new PrivafenException("not written: [geometry]");
	}

	public List<Point> getSelectPoints() {
		throw new PrivafenException("not written: [geometry]");
	}

	public List<Point> getSnapToPoints() {
		throw new PrivafenException("not written: [geometry]");
	}

	public List<Point> interceptPointsOn(BoardItem other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public List<? extends BoardItem> split(List<Point> points) {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean isInOrOnEdge(Dimension dim) {
		throw new PrivafenException("not written: [geometry]");
	}

	/**
	 * The smallest dimension holding the item.
	 */
	public Dimension getDimension() {
		throw new PrivafenException("not written: [geometry]");
	}

	public void resetInducedVariables(ContextPerform c) {
	}

	public void computeInducedVariables(ContextPerform c) {
	}

	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		throw new PrivafenException("not written: [geometry]");
	}

	public void drawScreenItem(ContextDraw context, ViewAndWindow viewAndWindow, boolean drawSelectScreenItems) {
		throw new PrivafenException("not written: [geometry]");
	}
}
