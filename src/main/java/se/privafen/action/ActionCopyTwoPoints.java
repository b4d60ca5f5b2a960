/*
 * Copies the selected items by the vector between two selected points, using the copy routine
 * inherited from ActionCopyOnePoints. canPerformAction enables it only for a selection holding
 * exactly two Point items plus at least one copyable item. performSubpart turns the two points
 * into one displacement and hands it, with the context's view, board items, layers and selection,
 * to copy.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionCopyTwoPoints extends ActionCopyOnePoints {

	public ActionCopyTwoPoints(RgbColor buttomBrush) {
		super(buttomBrush);
	}


	/**
	 * Answers false because everything the action needs is already in the current selection.
	 */
	@Override
	public boolean needInput(Board board) {
		return false;
	}


	@Override
	public Input getInput(Board board) {
		return null;
	}


	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		boolean result = false;
		// Needs exactly two points, for the from and to positions. Then the loop looks for any
		// selected item whose canCopy is true, and one such item is enough.
		if(selection.getCountEquals(Point.class) == 2) {
			for(BoardItem boardItem : selection.getSelectedBoardItems()) {
				if(boardItem.canCopy()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Move Copy", "Copy by Two Points", "Copy one or more items from one given point to a second given point.",
				"Select one or more items. One from and one to point.");
	}


	@Override
	public Action performSubpart(ContextPerform c) {
		// The two points are read by their position in the selection, so which point was picked
		// first decides which is the start and which the end.
		Point p1 = c.selection.getItemEquals(Point.class, 1);
		Point p2 = c.selection.getItemEquals(Point.class, 2);
		// The displacement is p2.newSubtract(p1). Swapping the order of the two picks therefore
		// changes the direction of the copy.
		copy(c, p2.newSubtract(p1), c.getViewAndWindow(), c.boardItems, c.layerHandler, c.selection);
		return null;
	}

	
}
