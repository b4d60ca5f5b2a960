/*
 * Groups the selected items into a single Block. Each selected item is collected in selection
 * order and removed from the board, then one Block holding them all is added in their place and
 * the selection is cleared.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Block;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionBlock extends Action {

	public ActionBlock(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Block";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		// Needs at least two selected items and no points, so any selection that contains a point
		// is rejected.
		return selection.getCountItems() >= 2 && selection.getCountEquals(Point.class) == 0;
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpTwo(this, "Block", "Create Block", "Creating a block from two or more items that afterwards will be regarded as a single item.", "Select at least two items. Do not select any points.");
	}

	public boolean needInput(Board board) {
		return false;
	}

	public Input getInput(Board board) {
		// No input is ever needed, so this skips the base cache and returns null.
		return null;
	}

	public Action performSubpart(ContextPerform c) {

		List<BoardItem> items = new ArrayList<BoardItem>();
		for (BoardItem item : c.selection.getSelectedBoardItems()) {
			items.add(item);
			c.boardItems.removeItem(item);
		}
		// Every argument after the item list is a fixed value, passed the same way on every call.
		Block block = new Block(items, new Point(1.0, 0.0), 2, 2, 2, 2);
		c.addItem(block);

		// Cleared because the selected items now exist on the board only inside the block.
		c.selection.clear();

		return null;
	}

}
