/*
 * A wall item drawn as a window. newWallItem yields a window with the given ends, widths and
 * layer, and its screen item is the two sides, the two end lines and a centre line, all painted
 * with the caller's brush.
 */
package se.privafen.domain.fp;

import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

public class Window extends WallItem {

	public Window(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		super(p0, p1, widthLeft, widthRight, layer);
	}

	@Override
	public WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom) {
		return new Window(p0, p1, widthLeft, widthRight, layer);
	}

	/**
	 * Both sides and both ends, with the glass along the centre line.
	 */
	@Override
	protected void createWallItemScreenItem(ContextDraw context, ScreenItemFactory factory, BrushLine brush) {
		createSides(context, factory, brush);
		createEndLine(context, factory, brush, getEnd0());
		createEndLine(context, factory, brush, getEnd1());
		// The glass runs between the same two points the item was built from.
		factory.createLine(context, getP0(), getP1(), brush);
	}
}
