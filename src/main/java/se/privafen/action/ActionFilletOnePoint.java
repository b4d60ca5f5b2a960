/*
 * A fillet variant where the user also selects one point per line to say which end of that line to
 * keep; the arc geometry, trimming and splitting are inherited from createFillet.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionFilletOnePoint extends ActionFillet {

	public ActionFilletOnePoint(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 4 &&
				selection.getCountEquals(Line.class) == 2 && 
				selection.getCountEquals(Point.class) == 2;
	}

	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this,
			"Trim",
			"Fillet two Lines by Lines and Points",
			"Create an arc connecting two lines giving them a soft corner by selecting the lines to cut and which ends to save.",
			"Select two lines that are not in parallel and a point to mark the end to save.",
			" and then enter the radius of the arc that will connect the two lines."
		); }

	@Override
	public Action performSubpart(ContextPerform c) {
		Line l0 = c.selection.getItemEquals(Line.class, 1);
		Line l1 = c.selection.getItemEquals(Line.class, 2);
		if (l0.isParallel(l1))
			c.getViewAndWindow().messageToUser("Can not use Fillet on parallel lines.");
		else {
			Point pi = l0.intercept(l1);
			if (pi == null)
				c.getViewAndWindow().messageToUser("Failed to find interception point.");
			// The first point is matched with the first line and the second with the second line.
			// Each line keeps the end nearer its point, P1 on a tie, so for crossing lines the
			// user chooses which of the four corners is rounded.
			Point pp0 = c.selection.getItemEquals(Point.class, 1);
			Point p0;
			if (l0.getP0().distance(pp0) < l0.getP1().distance(pp0))
				p0 = l0.getP0();
			else
				p0 = l0.getP1();
			Point pp1 = c.selection.getItemEquals(Point.class, 2);
			Point p1;
			if (l1.getP0().distance(pp1) < l1.getP1().distance(pp1))
				p1 = l1.getP0();
			else
				p1 = l1.getP1();
			
			// If a chosen end lies at the intersection, createFillet leaves both lines unchanged.
			createFillet(c, l0, l1, pi, p0, p1);
		}
		return null;
	}



}
