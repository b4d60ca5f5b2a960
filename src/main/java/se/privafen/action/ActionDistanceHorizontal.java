/*
 * Replaces the selected Distance with one of type 2, keeping its points, offset step and layer. It
 * then widens the window to show it and clears the selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDistanceHorizontal extends ActionDistance {

	public ActionDistanceHorizontal(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Make Horizontal";
	}


	protected boolean additionalRestriction(Board board, Distance distance) {
		// The action is not offered for a distance whose type is already 2, the value this action
		// sets.
		return distance.getType() != 2;
	}


	public Action performSubpart(ContextPerform c) {
		Distance d = (Distance) c.selection.getFirstSelection();
		// Only the type argument differs from the original distance.
		Distance newDist = new Distance(d.getP1(), d.getP2(), 2, d.getOffsetStep(), d.getLayer());
		c.replaceItem(d, newDist);
		c.expandWindowToFit(newDist);
		c.selection.clear();
		return null;
	}


	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Distance", "Distance Horizontal Alignment", "Align a distance item horizontally.",
				"Select one Distance item.");
	}
}
