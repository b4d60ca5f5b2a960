/*
 * Scales the selected items only along the line through the two selected points, keeping the first
 * point fixed. The factor is computed as in ActionScale. The vector from the first to the second
 * point is passed as the direction.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionScaleDirection extends ActionScale {

	public ActionScaleDirection(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Scale Direction";
	}
	
	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Scale Items in one Dimension",
				"Scale given items only in chosen direction.", 
				"Select one or more items and two point. The points will create the direction to scale and the first point will stand still.",
				" and enter the new distance that should be between selected points.");
	}
	
	@Override
	public Action performSubpart(ContextPerform c) {
		Point origo = c.selection.getItemEquals(Point.class, 1);
		Point from = c.selection.getItemEquals(Point.class, 2); 
		double scale = 
				((InputLength)c.input).getLength()/
				origo.distance(from);
		// On a degenerate factor the message is shown and the selection is kept. For points (0,0)
		// and (2,0) with an input of 5, the factor is 2.5 along the x direction only.
		if (Tools.same(scale, 0.0) || Double.isInfinite(scale) || Double.isNaN(scale)) {
			c.showUserMsg("Input length may not be zero.");
		} else {
			scale(c, origo, scale, from.newSubtract(origo));
			c.selection.clear();
		}
		return null;
	}
}
