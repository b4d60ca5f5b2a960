/*
 * Scales the selected items about the first selected point. The scale makes the distance to the
 * second point equal the entered length. canPerformActionScale is shared with
 * ActionScaleDirection. performSubpart derives the factor, refuses degenerate values, and calls
 * scale, which replaces each scalable item and then splits and fits the new ones. Here the
 * direction is null, while ActionScaleDirection passes a vector. When picking, the input becomes
 * the distance from the first reference to the pick.
 */
package se.privafen.action;

import java.util.ArrayList;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionScale extends ActionPickModeEnabled {

	public ActionScale(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Scale";
	}
	
	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return canPerformActionScale(board, selection);
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Scale Items",
				"Scale given items from given origin.", 
				"Select one or more items and two point, first from where to and the second one to get a distance to change.",
				" and enter the new distance that should be between the points.");
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		// The default length is 1.
		return new InputLength("Enter new length", 1, "Scale");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Point origo = c.selection.getItemEquals(Point.class, 1);
		Point from = c.selection.getItemEquals(Point.class, 2);
		// The factor is the new length over the current distance. Points 2 apart with an input of
		// 6 give a factor of 3.
		double scale = 
				((InputLength)c.input).getLength()/
				origo.distance(from);
		// A zero input or coinciding points give a scale that is zero, infinite or NaN, which is
		// rejected as in ActionScaleDirection. The selection is kept so the user can retry.
		if (Tools.same(scale, 0.0) || Double.isInfinite(scale) || Double.isNaN(scale)) {
			c.showUserMsg("Input length may not be zero.");
			return null;
		}
		scale(c, origo, scale, null);
		c.selection.clear();
		
		return null;
	}
	
	protected void scale(ContextPerform c, Point origo, double scale, Point direction) {
		// Only the replaced items are collected, so splitting and window fitting touch nothing
		// else.
		ArrayList<BoardItem> scaledItems = new ArrayList<BoardItem>();
		for(BoardItem oldBoardItem : c.selection.getSelectedBoardItems()) {
			if (oldBoardItem.canScale()) {
				BoardItem newBoardItem = oldBoardItem.scaleItem(origo, scale, direction, c);
				c.replaceItem(oldBoardItem, newBoardItem);
				scaledItems.add(newBoardItem);
			}
		}
		splitNewItems(c, scaledItems, c.boardItems);
		c.expandWindowToFit(scaledItems);
	}

	@Override
	public void setInputValue(ContextPick pc) {
		Point pickRef = pc.getManualRefPoint(); 
		Point firstRef = pc.getFirstRefPoint(); 
		Input input = pc.getInput();

		double length = pickRef.distance(firstRef);
		
		((InputLength)input).setLength(length);
	}

	/**
	 * Exactly two points are required, together with at least one item that can scale.
	 */
	protected static boolean canPerformActionScale(Board board, Selection selection) {
		if (selection.getCountEquals(Point.class)!=2)
			return false;
		for (BoardItem boardItem : selection.getSelectedBoardItems()) {
			if (boardItem.canScale())
				return true;
		}
		return false;
	}
}
