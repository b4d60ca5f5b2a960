/*
 * Splits the single selected wall into two walls meeting at its midpoint and drops the original,
 * with no extra input: a wall (0,0)-(10,0) becomes (0,0)-(5,0) and (5,0)-(10,0).
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionSplitWallItem extends Action {

	public ActionSplitWallItem(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Split";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Allowed only when exactly one item is selected and it is a Wall; the cast in
		// performSubpart depends on this.
		return selection.getCountExtends(Wall.class) == 1 &&  selection.getCountItems() == 1;
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}
	
	@Override
	public Input getInput(Board board) {
		return null;
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		WallItem wi = (WallItem)c.selection.getFirstSelection();
		Point mid = wi.getP0().newMidPoint(wi.getP1());
		Layer layer = wi.getLayer();
		// The halves keep the original's widths and layer.
		c.addItem(new Wall(wi.getP0(), mid, wi.getWidthLeft(), wi.getWidthRight(), layer));
		c.addItem(new Wall(mid, wi.getP1(), wi.getWidthLeft(), wi.getWidthRight(), layer));
		c.removeItem(wi);
		// The selection is cleared because its wall is no longer on the board.
		c.selection.clear();
		return null;
	}
}
