/*
 * A wall item drawn as a door: the leaf from the hinge at P0 to where the handle stands open, and
 * a quarter arc of the door's length that shows its swing. The swing flag is its only state beyond
 * the wall item. It is carried over when WallItem makes new doors from this one, and it is turned
 * over when the door is mirrored.
 */
package se.privafen.domain.fp;

import se.privafen.domain.Arc;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A door hung at P0. Closed, its leaf reaches P1; open, it stands a quarter turn to the left of
 * P0 towards P1 when swing is true, else to the right.
 */
public class Door extends WallItem {

	private final boolean swing;

	public Door(Point p0, Point p1, double widthLeft, double widthRight, boolean swing, Layer layer) {
		super(p0, p1, widthLeft, widthRight, layer);
		this.swing = swing;
	}

	public boolean getSwing() {
		return swing;
	}

	/**
	 * Where the handle is when the door stands open.
	 */
	public Point getPointOpenHandle() {
		// P1 turned a quarter turn about P0: plus PI/2 when swing is true, minus PI/2 otherwise.
		return getP1().newRotate(getP0(), swing ? Math.PI / 2 : -Math.PI / 2);
	}

	@Override
	public WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom) {
		// The swing is kept when the source is a door, so moves, turns and point drags keep the
		// hanging.
		return new Door(p0, p1, widthLeft, widthRight, copyFrom instanceof Door ? ((Door) copyFrom).swing : swing, layer);
	}

	/**
	 * The hinge stays at the mirrored P0, so the door opens to the other side.
	 */
	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		// Unlike WallItem's mirror, the ends are not swapped here, so the widths trade places to
		// stay on their own faces.
		return new Door(getP0().mirror(l0, l1), getP1().mirror(l0, l1), getWidthRight(), getWidthLeft(), !swing, getLayer());
	}

	/**
	 * The open leaf and its swing from the closed position.
	 */
	@Override
	protected void createWallItemScreenItem(ContextDraw context, ScreenItemFactory factory, BrushLine brush) {
		Point handle = getPointOpenHandle();
		factory.createLine(context, getP0(), handle, brush);
		// The angle of the closed leaf, from P0 towards P1.
		double closed = Math.atan2(getP1().y() - getP0().y(), getP1().x() - getP0().x());
		// Opening to the left, the quarter arc starts at the closed leaf; otherwise it starts a
		// quarter turn clockwise of it, at the open leaf.
		double start = swing ? closed : closed - Math.PI / 2;
		factory.createArc(context, new Arc(getP0(), getLength(), start, Math.PI / 2, false, getLayer()), brush);
	}
}
