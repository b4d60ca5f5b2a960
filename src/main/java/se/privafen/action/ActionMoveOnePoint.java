/*
 * Moves all movable selected items by an entered x/y offset, replacing each item with its moved
 * copy. getFromPoint sets the reference used by pick mode: a selected point if there is one,
 * otherwise the first select point of the first selected item. performSubpart reads the offset and
 * calls move. move replaces the items, splits the moved copies against the board, expands the
 * window and clears the selection.
 */
package se.privafen.action;

import java.util.ArrayList;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.SnapPointAdjuster;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionMoveOnePoint extends ActionPickModeEnabled {

	public ActionMoveOnePoint(RgbColor buttomBrush, SnapPointAdjuster snapPointAdjuster) {
		// The SnapPointAdjuster is passed to the superclass unchanged.
		super(buttomBrush, snapPointAdjuster);
	}

	public ActionMoveOnePoint(RgbColor buttomBrush) {
		super(buttomBrush);
	}
	
	@Override
	public String getTitle(Board board) {
		return "Move";
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		return new InputPoint("Enter relative x and y coordinate", "Move");
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Available only with a reference point, at most one selected point and at least one
		// movable item.
		if (getFromPoint(selection) == null)
			return false;
		if (selection.getCountEquals(Point.class) > 1)
			return false;
		for (BoardItem item : selection.getSelectedBoardItems())
			if (item.canMove())
				return true;
		return false;
	}

	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this, 
			"Move Copy",
			"Move by Exact Distance",
			"Move one or more items by giving relative x and y distances.",
			"Select one or more items. One point may be selected also.",
			" and then enter the relative x and y distances."
		); }

	protected Point getFromPoint(Selection selection) {
		Point p;
		// An empty selection gives null, which canPerformAction turns into false.
		if (selection.getCountItems() <= 0)
			p = null;
		else {
			p = selection.getItemEquals(Point.class, 1);
			if (p == null) {
				BoardItem item = selection.getFirstSelection();
				if (item == null)
					p = null;
				else
					p = item.getSelectPoints().get(0);
			}
		}
		return p;
	}
	
	@Override
	public Action performSubpart(ContextPerform c) {
		move(c, getRelativePoint(c.input), c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection);
		return null;
	}

	public void move(ContextPerform c, Point moveRel, ViewAndWindow viewAndWindow, LayerHandler layerHandler, BoardItems boardItems,
			Selection selection) {
		ArrayList<BoardItem> movedItems = new ArrayList<>();
		for (BoardItem item : selection.getSelectedBoardItems())
			if (item.canMove()) {
				// Items that cannot move are left in place and are neither split nor fitted.
				BoardItem newItem = item.moveItem(moveRel, c);
				boardItems.replaceItem(c, item, newItem);
				movedItems.add(newItem);
			}
		splitNewItems(c, movedItems, boardItems);
		c.expandWindowToFit(movedItems);
		selection.clear();
	}

	protected Point getRelativePoint(Input input) {
		return ((InputPoint)input).getPoint();
	}
	
	/**
	 * The stored offset is the pick minus the reference from getFromPoint; with a reference at (0,
	 * 0) and a pick at (4, 2), every movable item moves by (4, 2).
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		((InputPoint)pc.getInput()).setPoint(pc.getManualRefPoint().newSubtract(pc.getFirstRefPoint()));
	}
	
	@Override
	public Point getFirstReferencePickPoint(ContextPick c) {
		return getFromPoint(c.selection);
	}

}
