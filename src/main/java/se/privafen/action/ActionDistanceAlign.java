/*
 * Replaces the selected Distance with a copy whose type is 3 and keeps its points, offset step and
 * layer. It then widens the window to show the new item and clears the selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDistanceAlign extends ActionDistance {

	public ActionDistanceAlign(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Make Align";
	}

	
	/**
	 * Hides the action when the distance already has type 3, the value performSubpart would write.
	 */
	protected boolean additionalRestriction(Board board, Distance distance) {
		return distance.getType() != 3;
	}


	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Distance", "Distance Alignment", "Align given distance with the two points that is measured.",
				"Select one distance item.");
	}


	public Action performSubpart(ContextPerform c) {
		Distance d = (Distance) c.selection.getFirstSelection();
		// A new Distance is built rather than the existing one changed, and replaceItem swaps it
		// in on the board.
		Distance newDist = new Distance(d.getP1(), d.getP2(), 3, d.getOffsetStep(), d.getLayer());
		c.replaceItem(d, newDist);
		c.expandWindowToFit(newDist);
		c.selection.clear();
		return null;
	}

}
