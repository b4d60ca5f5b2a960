/*
 * Restores the selection that was in place just before the most recent recorded change, following
 * items that the change replaced with new ones. Only items still on the board, and either without
 * a layer or not locked, are selected again.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionSelectLast extends Action {

	public ActionSelectLast(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Select Last";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Requiring at least one change keeps the lookup of the last change in performSubpart
		// within range; the selection must also be empty.
		return selection.getCountItems() == 0 && board.getChanges().size() > 0;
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
	public Action performSubpart(ContextPerform context) {

		Change change = context.getBoard().getChanges().get(context.getBoard().getChanges().size() - 1);

		Change.State state = change.getStateBefore();

		for (BoardItem previousSelectedItem : state.getSelection().getSelectedBoardItems()) {
			
			// An item replaced since then is swapped for its new item, and a null mapping is
			// skipped below.
			if (context.boardItems.getMapFromReplacedToNewItem().containsKey(previousSelectedItem)) {
				previousSelectedItem = context.boardItems.getMapFromReplacedToNewItem().get(previousSelectedItem);
			}
			if (previousSelectedItem != null) {
				// Only select items without a layer or in a layer that is not locked
				if (previousSelectedItem.getLayer() == null || !previousSelectedItem.isLocked()) {
					if (context.getBoardItems().getItems().contains(previousSelectedItem)) {
						context.getSelection().select(previousSelectedItem);
					}
				}
			}

		}
		
		return null;
	}

}
