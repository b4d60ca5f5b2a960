/*
 * Replaces the selected Distance with one whose offset step is one higher, keeping its points,
 * type and layer. The window is widened to fit it and the selection is cleared.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDistanceIncreaseOffset extends ActionDistance {

	public ActionDistanceIncreaseOffset(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Increase Offset";
	}

	public Action performSubpart(ContextPerform c) {
		Distance d = (Distance) c.selection.getFirstSelection();
		// There is no upper limit here. Example: a step of 2 becomes 3 on every use.
		Distance newDist = new Distance(d.getP1(), d.getP2(), d.getType(), d.getOffsetStep()+1, d.getLayer());
		c.replaceItem(d, newDist);
		c.expandWindowToFit(newDist);
		c.selection.clear();
		return null;
	}

	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Distance", "Distance Increase Offset", "Increase the offset between the distance text and the two points measured.",
				"Select only one distance item.");
	}
}
