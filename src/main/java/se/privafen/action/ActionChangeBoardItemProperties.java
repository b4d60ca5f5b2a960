/*
 * Edits one non-point item through a tag form. getInput converts the selected item into a Tag, and
 * performSubpart builds a new item from the edited Tag and replaces the old item with it.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.io.BoardTagConverter;
import se.privafen.io.Tag;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeBoardItemProperties extends Action {

	public ActionChangeBoardItemProperties(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	public String getTitle(Board board) {
		return "Change Properties";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 1 && !(selection.getFirstSelection() instanceof Point);
	}

	public boolean needInput(Board board) {
		return true;
	}

	public Input getInput(Board board) {
		// Reads the board's selection, which canPerformAction has limited to exactly one non-point
		// item.
		BoardItem item = board.getSelection().getFirstSelection();
		Tag tag = board.getContainer().getStorage().getBoardTagConverter().newTag(item, BoardTagConverter.NAMESPACE);
		return new InputTag("Change Properties", tag);
	}

	public Action performSubpart(ContextPerform c) {

		Tag tag = ((InputTag) c.input).getTag();

		BoardItem oldItem = c.selection.getFirstSelection();
		// If building the new item throws, replaceItem is never reached and the selection is kept.
		// The user gets one generic message, and perform still records a Change.
		try {
			BoardItem newItem = c.container.getStorage().getBoardTagConverter().newInstance(tag, c.getBoard());
			c.replaceItem(oldItem, newItem);
			c.selection.clear();
		} catch (Exception e) {
			c.getViewAndWindow().messageToUser("You entered wrong value in one or more fields.");
		}

		return null;
	}
}
