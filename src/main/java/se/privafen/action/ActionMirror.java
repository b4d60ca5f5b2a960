/*
 * Adds mirrored copies of the selected items, reflected across the line through the two selected
 * points; the original items stay.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionMirror extends Action {

	public ActionMirror(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Mirror";
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}

	@Override
	public Input getInput(Board board) {
		// No input is asked for, so no Input object is created.
		return null;
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Requires exactly two points, plus at least one selected item that can mirror itself.
		if (selection.getCountEquals(Point.class) != 2)
			return false;
		for (BoardItem item : selection.getSelectedBoardItems())
			if (item.canMirror())
				return true;
		return false;
	}
	
	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpTwo(this, 
			"Move Copy",
			"Mirror Items",
			"Create a copy of selected items around given points. The items will be mirrored around the line going through the points given.",
			"Select one or more items and two points."
		); }
	

	@Override
	public Action performSubpart(ContextPerform c) {
		Point p0 = c.selection.getItemEquals(Point.class, 1);
		Point p1 = c.selection.getItemEquals(Point.class, 2);
		List<BoardItem> newItems = new ArrayList<BoardItem>();
		// Items that cannot mirror are skipped. Each copy is built against the current board items
		// and layer handler; then all copies are added together, the window grows to show them,
		// and they are split against the board.
		for (BoardItem item : c.selection.getSelectedBoardItems())
			if (item.canMirror())
				newItems.add(item.mirrorItem(p0, p1, c.boardItems, c.layerHandler));
		c.addAllItems(newItems);
		c.expandWindowToFit(newItems);
		splitNewItems(c, newItems, c.boardItems);
		c.selection.clear();
		return null;
	}
}
