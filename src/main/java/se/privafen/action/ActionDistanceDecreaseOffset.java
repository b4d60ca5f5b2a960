/*
 * Replaces the selected Distance with one whose offset step is one lower, keeping its points, type
 * and layer, or tells the user when the step cannot go lower.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDistanceDecreaseOffset extends ActionDistance {

	public ActionDistanceDecreaseOffset(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Decrease Offset";
	}


	public Action performSubpart(ContextPerform c) {
		Distance d = (Distance) c.selection.getFirstSelection();
		// Any step of 0 or more is decreased. Example: 0 becomes -1, and when the step is already
		// -1 the else branch shows the message instead.
		if(d.getOffsetStep() >= 0) {
			Distance newDist = new Distance(d.getP1(), d.getP2(), d.getType(), d.getOffsetStep()-1, d.getLayer());
			c.replaceItem(d, newDist);
			c.expandWindowToFit(newDist);
			c.selection.clear();
		} else {
			// In this branch the distance, the window and the selection are all left unchanged.
			c.getViewAndWindow().messageToUser("Can not decrease offset more.");
		}
		return null;
	}


	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Distance", "Distance Decrease Offset", "Decrease the offset between the distance text and the two points measured.",
				"Select one distance item.");
	}

}
