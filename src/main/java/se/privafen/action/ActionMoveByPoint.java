/*
 * Moves a single selected point by an entered x/y offset and passes the change to the context's
 * pointMoved. In pick mode the offset runs from the selected point to the picked location, so
 * picking a place moves the point exactly there.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionMoveByPoint extends ActionPickModeEnabled {

	public ActionMoveByPoint(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Move";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Offered only when the selection is one point and nothing else.
		return selection.getCountItems() == 1 && 
				selection.getCountEquals(Point.class) == 1;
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
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this, 
			"Move Copy",
			"Move by Points",
			"Move a selected point to given point. Any item attached to this point will be moved as well, e.i. a distance.",
			"Select one point.",
			" and then enter the relative x and y distances."
		); }
	
	protected Point getFromPoint(Selection selection) {
		return selection.getItemEquals(Point.class, 1);
	}
	
	@Override
	public Action performSubpart(ContextPerform c) {
		Point from = getFromPoint(c.selection);
		// The entered point is an offset added to from. setInputValue fills it with the pick
		// relative to from.
		Point to = from.newAdd(((InputPoint)c.input).getPoint());
		c.pointMoved(from, to);
		c.selection.clear();
		return null;
	}
	
	/**
	 * For example, a selected point at (2, 3) and a pick at (7, 1) store (5, -2), and
	 * performSubpart then moves the point to (7, 1).
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		((InputPoint)pc.getInput()).setPoint(pc.getManualRefPoint().newSubtract(pc.getFirstRefPoint()));
	}
	
	/**
	 * The pick reference is the selected point itself.
	 */
	@Override
	public Point getFirstReferencePickPoint(ContextPick c) {
		return getFromPoint(c.selection);
	}
	
}
