/*
 * A wall item drawn as a gap in a wall. newWallItem yields a plain opening with the given ends,
 * widths and layer, and its screen item shows only the two sides, in the layer's own colour and
 * line width.
 */
package se.privafen.domain.fp;

import se.privafen.domain.Layer;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

public class WallOpening extends WallItem {

	public WallOpening(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		super(p0, p1, widthLeft, widthRight, layer);
	}

	@Override
	public WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom) {
		return new WallOpening(p0, p1, widthLeft, widthRight, layer);
	}

	/**
	 * Both sides as hidden lines: the opening has no wall.
	 */
	@Override
	protected void createWallItemScreenItem(ContextDraw context, ScreenItemFactory factory, BrushLine brush) {
		Layer l = getLayer();
		// The brush passed in is set aside. The dash length is the full wall thickness, so
		// widthLeft 0.1 and widthRight 0.15 give dashes 0.25 board units long.
		createSides(context, factory, new BrushLine(l.getColor(), l.getLineWidth(), LineType.LINE_TYPE_HIDDEN, (float) (getWidthLeft() + getWidthRight())));
	}
}
