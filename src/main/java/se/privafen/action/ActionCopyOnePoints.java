/*
 * Copies the selected items by a relative offset the user types in, read through the inherited
 * getRelativePoint. A copy is made of each item that allows copying. The copies are added to the
 * board, split against it when automatic split-and-join is on, and the window is grown to fit
 * them.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionCopyOnePoints extends ActionMoveOnePoint {

	public ActionCopyOnePoints(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	public String getTitle(Board board) {
		return "Copy";
	}

	public Input getInput(Board board) {
		// A new InputPoint is built on every call, so the base cache is not used.
		return new InputPoint("Enter relative x and y coordinate", "Create");
	}

	public boolean needInput(Board board) {
		return true;
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpThree(this, "Move Copy", "Copy by Exact Distance", "Copy one or more items by giving relative x and y distances.", "Select one or more items. One point may be selected also.",
				" and then enter the relative x and y distances.");
	}

	public Action performSubpart(ContextPerform c) {
		copy(c, getRelativePoint(c.input), c.getViewAndWindow(), c.boardItems, c.layerHandler, c.selection);
		return null;
	}

	protected void copy(ContextPerform c, Point copyRel, ViewAndWindow viewAndWindow, BoardItems boardItems, LayerHandler layerhandler, Selection selection) {

		List<BoardItem> newItems = new ArrayList<BoardItem>();
		for (BoardItem item : selection.getSelectedBoardItems()) {
			// Items whose canCopy returns false are skipped and produce no copy.
			if (item.canCopy()) {
				newItems.add(item.copyItem(copyRel, boardItems, layerhandler));
			}
		}
		// The copies are added before splitting, because the split step removes the changed items
		// from the board list and then re-adds them together with their pieces.
		boardItems.addAllItems(c, newItems);
		splitNewItems(c, newItems, boardItems);
		c.expandWindowToFit(newItems);

		// Afterwards nothing is selected, neither the originals nor the new copies.
		selection.clear();
	}

}
