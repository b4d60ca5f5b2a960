/*
 * Replaces the selected Distance with one whose two points are swapped, keeping its type, offset
 * step and layer. It then widens the window to the new item and clears the selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.domain.ValueTypeDegree;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDistanceFlip extends ActionDistance {

	public ActionDistanceFlip(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Flip 180" + ValueTypeDegree.DEGREE_CHAR;
	}


	public Action performSubpart(ContextPerform c) {
		Distance d = (Distance) c.selection.getFirstSelection();
		// Passing getP2 as the first point and getP1 as the second is the whole flip. Applying the
		// action twice gives back the original point order.
		Distance newDist = new Distance(d.getP2(), d.getP1(), d.getType(), d.getOffsetStep(), d.getLayer());
		c.replaceItem(d, newDist);
		c.expandWindowToFit(newDist);
		c.selection.clear();
		return null;
	}


	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Distance", "Distance Flip", "Flip a distance 180 degrees.",
				"Select one distance item.");
	}
}
