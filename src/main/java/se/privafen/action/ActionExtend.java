/*
 * Extends two selected lines so that they meet at the point where their paths intercept.
 * performSubpart finds that point, and extendLine moves the end of each line nearer to it,
 * replaces the line on the board, and splits other items against the new line. If getCrossPoint
 * already returns a point, or no intercept exists, nothing changes and the selection stays.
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

public class ActionExtend extends Action {

	public ActionExtend(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Extend";
	}


	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 2
				&& selection.getSelectedBoardItems().get(0) instanceof Line
				&& selection.getSelectedBoardItems().get(1) instanceof Line;
	}


	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this,
				"Line", "Extend Line",
				"Extends one line to a second line. Extends the line that has intercepting point with the other line in its path.",
				"Select two line items.");
	}


	public boolean needInput(Board board) {
		return false;
	}


	public Input getInput(Board board) {
		return null;
	}


	public Action performSubpart(ContextPerform c) {
		Line l0 = (Line) c.selection.getSelectedBoardItems().get(0);
		Line l1 = (Line) c.selection.getSelectedBoardItems().get(1);
		// Extension is only tried when getCrossPoint returns null.
		Point p = l0.getCrossPoint(l1);
		// Both lines are passed to extendLine. A line that already contains p is left as it is, so
		// only the line that is short of p grows.
		if(p == null) {
			p = l0.intercept(l1);
			if(p != null) {
				extendLine(l0, p, c);
				extendLine(l1, p, c);
				c.selection.clear();
			}
		}
		return null;
	}


	private void extendLine(Line toExtend, Point p, ContextPerform c) {
		// Returns early when p already lies on the line, so that line is not replaced.
		if(toExtend.onLine(p)) {
			return;
		}
		Line extendedNewLine;
		// The endpoint nearer to p is the one moved. Example: the line (0,0)-(2,0) with p=(5,0)
		// has P0 at distance 5 and P1 at distance 3, so P1 moves and the result is (0,0)-(5,0). On
		// a tie, the else branch moves P0.
		if(toExtend.getP0().distance(p) > toExtend.getP1().distance(p)) {
			// pointMoved is told about the old endpoint before the line is replaced.
			c.pointMoved(toExtend.getP1(), p);
			extendedNewLine = toExtend.newLine(toExtend.getP0(), p, toExtend.getLayer(), toExtend);
		} else {
			c.pointMoved(toExtend.getP0(), p);
			extendedNewLine = toExtend.newLine(p, toExtend.getP1(), toExtend.getLayer(), toExtend);
		}
		c.replaceItem(toExtend, extendedNewLine);
		c.expandWindowToFit(extendedNewLine);
        // splitNewItems, inherited, runs on the board items with the newly extended line.
        splitNewItems(c, extendedNewLine, c.boardItems);
	}

	
}
