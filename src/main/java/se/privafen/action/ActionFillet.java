/*
 * Rounds the corner between two selected non-parallel lines with an arc of a user-entered radius.
 * performSubpart finds the lines' intersection and, for each line, the end to keep. createFillet
 * then computes the tangent points, trims both lines to them, adds the arc and splits it against
 * the board items. The pick-mode hooks measure a pick from the nearest perpendicular point on the
 * first line. Subclasses can reuse createFillet with their own choice of kept ends.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionFillet extends ActionPickModeEnabled {

	public ActionFillet(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Fillet";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 2 &&
				selection.getCountEquals(Line.class) == 2;
	}

	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this,
			"Trim",
			"Fillet two Lines",
			"Create an arc connecting two lines giving them a soft corner.",
			"Select two lines that are not in parallel.",
			" and then enter the radius of the arc that will connect the two lines."
		); }

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	protected Input createInput(Board board) {
		Line l0 = board.getSelection().getItemEquals(Line.class, 1);
		// The default radius is a third of the first line's length, e.g. 10 for a line of length
		// 30.
		return new InputLength("Enter radius of arc", l0.getLength() / 3.0, 
				new String [] {"Create"});
	}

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
			// Each line keeps the end farther from the intersection, and on a tie the P1 end is
			// kept; for a line whose ends lie 2 and 8 from the intersection, the end at 8 is kept.
			Point p0; 
			if (l0.getP0().distance(pi) > l0.getP1().distance(pi))
				p0 = l0.getP0();
			else
				p0 = l0.getP1();
			Point p1; 
			if (l1.getP0().distance(pi) > l1.getP1().distance(pi))
				p1 = l1.getP0();
			else
				p1 = l1.getP1();
			createFillet(c, l0, l1, pi, p0, p1);
		}
		return null;
	}
	
	protected void createFillet(ContextPerform c, Line l0, Line l1, Point pi, Point p0, Point p1) {
		// If a kept end coincides with the intersection, no arc is built, both lines stay as they
		// are and no message is shown.
		if (!pi.same(p0) && !pi.same(p1)) {
			double ap0 = p0.newSubtract(pi).getAngle();
			double ap1 = p1.newSubtract(pi).getAngle();
			
			// The two swaps order the directions so that going from p0's angle to p1's by
			// increasing angle spans alpha, which then is at most pi; the arc's end order p1x, p0x
			// relies on this ordering.
			if (ap0 > ap1) {
				// Swap values
				Line tl = l0; l0 =l1; l1= tl;
				double ta = ap0; ap0 = ap1; ap1 = ta;
				Point tp = p0; p0 =p1; p1= tp;
			}
			double alpha = ap1 - ap0; // Always positive
			if (alpha > Math.PI) {
				// Swap values
				Line tl = l0; l0 =l1; l1= tl;
				Point tp = p0; p0 =p1; p1= tp;
				alpha = Math.PI*2.0 - alpha;
			}
			double radius = ((InputLength)c.input).getLength();
			if (radius <= Tools.TOLERANCE)
				c.getViewAndWindow().messageToUser("Can not use zero or negative radius. Use 'Split' or 'Extend' to get a corner");
			else {
				// x is the distance from the intersection to each tangent point, equal to radius /
				// tan(alpha/2); for a right angle and radius 10, both lines are cut 10 units from
				// the corner.
				double x = radius * Math.tan((Math.PI - alpha) / 2.0);
				Point p0x = p0.newSubtract(pi).newLength(x).newAdd(pi);
				Point p1x = p1.newSubtract(pi).newLength(x).newAdd(pi);
				Arc arc = new Arc(p1x, p0x, radius, false, l0.getLayer());
				Line newL0;
				// The original end matching the kept end stays, and the other end moves to the
				// tangent point.
				if (Tools.same(l0.getP0(), p0))
					newL0 = l0.newLine(l0.getP0(), p0x, l0.getLayer(), l0);
				else
					newL0 = l0.newLine(p0x, l0.getP1(), l0.getLayer(), l0);
				c.replaceItem(l0, newL0);
				c.expandWindowToFit(newL0);
				
				Line newL1;
				if (Tools.same(l1.getP0(), p1))
					newL1 = l1.newLine(l1.getP0(), p1x, l1.getLayer(), l1);
				else
					newL1 = l1.newLine(p1x, l1.getP1(), l1.getLayer(), l1);
				c.replaceItem(l1, newL1);
				c.expandWindowToFit(newL1);
				
				c.addItem(arc);
				c.expandWindowToFit(arc);
				splitNewItems(c, arc, c.boardItems);	
				c.selection.clear();
			}
		}
	}
	
	@Override
	public Point getFirstReferencePickPoint(ContextPick c) {
		Line line = c.selection.getItemEquals(Line.class, 1);
		return line.closestPerpendicularPoint(c.getManualRefPoint());	
	}


	// Create support line from closest point on first line
	// to manual ref point
	@Override
	protected void createSupportLineSub(ContextDraw contextDraw,
			Point firstRefPoint, Point corner, Point manualReferencePoint) {
		createSupportLine(contextDraw, firstRefPoint, manualReferencePoint, true, true);
	}
	
}
