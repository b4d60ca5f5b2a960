/*
 * Asks every board item to recompute its induced variables. The action is offered only when
 * nothing is selected and needs no input.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionRedraw extends Action {

	public ActionRedraw(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Redraw";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems()==0;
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
		for (BoardItem boardItem : c.boardItems.getItems()) {
			// Items are only scheduled here, and the recomputation itself happens later.
			c.getScheduledRecomputeInducedVariables().add(boardItem);
		}
		return null;
	}
}
