/*
 * A plain wall. It adds nothing to WallItem but its drawing: both sides between the corners its
 * junctions computed, and a line across an end only where no other wall meets it, so walls that
 * meet read as one piece.
 */
package se.privafen.domain.fp;

import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

public class Wall extends WallItem {

	public static final double DEFAULT_HALF_WIDTH_IN_METER = 0.1;

	public Wall(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		super(p0, p1, widthLeft, widthRight, layer);
	}

	@Override
	public WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom) {
		// A wall has no kind-specific values, so copyFrom is not read.
		return new Wall(p0, p1, widthLeft, widthRight, layer);
	}

	/**
	 * Both sides, closed across each end that meets no other wall.
	 */
	@Override
	protected void createWallItemScreenItem(ContextDraw context, ScreenItemFactory factory, BrushLine brush) {
		createSides(context, factory, brush);
		if (!getEnd0().joinedToWall) {
			createEndLine(context, factory, brush, getEnd0());
		}
		if (!getEnd1().joinedToWall) {
			createEndLine(context, factory, brush, getEnd1());
		}
	}
}
