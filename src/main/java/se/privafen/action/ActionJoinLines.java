/*
 * Merges two parallel lines that share an endpoint into one line running between their outer ends.
 * JoinSelection wraps the selection and holds both the validity test and the endpoint lookups, so
 * canPerformAction and performSubpart apply the same rules. Performing removes both lines and adds
 * the new one.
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

public class ActionJoinLines extends Action {

	public ActionJoinLines(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Join";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return new JoinSelection(selection).isValid();
	}
	
	@Override
	public boolean needInput(Board board) {
		return false;
	}
	
	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpTwo(this,
			"Line",
			"Join two Lines",
			"Join two lines that are in parallel and connected into one new line.",
			"Select two lines that are parallel, inline, and connected."
			); }
	
	@Override
	public Action performSubpart(ContextPerform c) {
		JoinSelection joinSelection = new JoinSelection(c.selection);
		Line l1 = joinSelection.getLine(1);
		Line l2 = joinSelection.getLine(2);
		// For example, (0,0)-(5,0) and (5,0)-(9,0) share (5,0), and the result runs from (0,0) to
		// (9,0).
		Point p = joinSelection.getCommonPoint(l1, l2);
		Point p0 = joinSelection.getOtherEnd(l1, p);
		Point p1 = joinSelection.getOtherEnd(l2, p);
		// The new line is made through the first line and placed on its layer.
		Line newLine = l1.newLine(p0, p1, l1.getLayer(), l1);
		c.removeItem(l1);
		c.removeItem(l2);
		c.addItem(newLine);
		c.selection.clear();
		return null;
	}
	
	// *** LOCAL HELP CLASSES ***
	
	private static class JoinSelection {
		private Selection selection;
		
		
		public JoinSelection(Selection selection) {
			this.selection = selection;
		}

		public boolean isValid() {
			if (selection.getCountItems() != 2) return false;
			if (selection.getCountExtends(Line.class) != 2) return false;
			Line l1 = getLine(1);
			Line l2 = getLine(2);
			if (!l1.isParallel(l2)) return false;
			// If they are parallel and connected,
			// they must share one Point. Could be the start or end one
			return getCommonPoint(l1, l2) != null;
		}

		/**
		 * Tests the four endpoint pairs in order and returns the first match, taken from l1; null
		 * means the lines are not connected.
		 */
		public Point getCommonPoint(Line l1, Line l2) {
			if (l1.getP0().same(l2.getP0())) return l1.getP0();
			if (l1.getP0().same(l2.getP1())) return l1.getP0();
			if (l1.getP1().same(l2.getP0())) return l1.getP1();
			if (l1.getP1().same(l2.getP1())) return l1.getP1();
			return null;
		}

		/**
		 * Returns P1 when P0 matches p and P0 otherwise; callers pass a point from getCommonPoint,
		 * so p is one of the line's ends.
		 */
		public Point getOtherEnd(Line line, Point p) {
			if (line.getP0().same(p)) return line.getP1();
			else
				return line.getP0();
		}

		public Line getLine(int i) {
			return selection.getItemExtends(Line.class, i);
		}
		
	}



}
