/*
 * Reverses grouping: the one selected Block is removed from the board, each of its member items is
 * added back on its own, and the selection is cleared.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Block;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionBlockBreak extends Action {

	public ActionBlockBreak(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Break Block";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		// Exactly one selected item, and it must be a Block. The cast in performSubpart depends on
		// this check.
		return selection.getCountItems() == 1 && selection.getFirstSelection() instanceof Block;
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpTwo(this, "Block", "Break Block", "Breaking apart a block into its separate parts.", "Select only one block.");
	}

	public boolean needInput(Board board) {
		return false;
	}

	public Input getInput(Board board) {
		return null;
	}

	public Action performSubpart(ContextPerform c) {

		Block block = (Block) c.selection.getFirstSelection();
		c.boardItems.removeItem(block);
		for (BoardItem item : block.getBlockItems()) {
			c.addItem(item);
		}
		// The selection still pointed at the removed block, so it is emptied.
		c.selection.clear();

		return null;
	}
}
