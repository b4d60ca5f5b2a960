/*
 * Rotates the selected items using three selected points instead of a typed angle. The first point
 * is the center, the second sets the start direction and the third sets the end direction.
 * canPerformAction needs exactly three Points and at least one rotatable item. The rotation itself
 * goes through the inherited rotate, and the selection is cleared afterwards.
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

public class ActionRotateThreePoints extends ActionRotate {

	public ActionRotateThreePoints(RgbColor buttomBrush) {
		super(buttomBrush);
	}
	
	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		if (selection.getCountEquals(Point.class)!=3)
			return false;
		for (BoardItem boardItem : selection.getSelectedBoardItems()) {
			if (boardItem.canRotate())
				return true;
		}
		return false;
	}
	
	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThreeIcon(this,
				"Rotate Scale", "Rotate Items by Points",
				"Rotate given items using three points to define the rotation point and angle of rotation.", 
				"Select three points. First point define the point the items will be rotate around. The line between first and second point define the start angle. The line between the third and first point define the end angle.",
				"Touch the action button with Rotate arrow on it.");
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
	public Action performSubpart(ContextPerform c) {
		
		Point rotationRef = c.selection.getItemEquals(Point.class, 1);
		Point startPoint = c.selection.getItemEquals(Point.class, 2);
		Point endPoint = c.selection.getItemEquals(Point.class, 3);
		
		// The angle is the end direction minus the start direction, both measured from the center.
		// With center (0,0), start (1,0) and end (0,1), this gives π/2 − 0, a quarter turn. The
		// difference is not wrapped into any range.
		double angle = endPoint.newSubtract(rotationRef).getAngle() - startPoint.newSubtract(rotationRef).getAngle();
	
		rotate(c, angle, rotationRef, c.selection, c.layerHandler, c.boardItems, c.getViewAndWindow());
		c.selection.clear();
		
		return null;
	}
}
