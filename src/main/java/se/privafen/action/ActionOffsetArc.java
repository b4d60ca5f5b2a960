/*
 * Offsets a selected arc to a concentric arc with a larger or smaller radius, reusing the circle
 * offset flow it extends. Its title, input need and single support line come from the circle
 * version. The overrides swap Circle for Arc and keep the arc's start and sweep angles when
 * building the new arc.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionOffsetArc extends ActionOffsetCircle {
	public ActionOffsetArc(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Arc;
	}

	@Override
	protected Input createInput(Board board) {
		Arc arc = (Arc) board.getSelection().getFirstSelection();
		// A fifth of the radius is passed as the length, with Out as choice 0 and In as choice 1.
		return new InputLength("Enter offset distance", arc.getRadius() / 5, new String[] { "Out", "In" });
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return null;
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		double offset = Math.abs(((InputLength) c.input).getLength());
		// Choice 1 (In) makes the offset negative, so the radius shrinks.
		if (c.input.getActionsChosen() == 1) {
			offset = -offset;
		}
		Arc a = (Arc) c.selection.getFirstSelection();
		// Radius 10 with In and 12 gives -2, which is refused, as is a zero offset; nothing is
		// added and the selection stays.
		if (offset == 0 || a.getRadius() + offset <= 0) {
			c.getViewAndWindow().messageToUser("Offset can not be zero or below.");
			return null;
		}
		Arc na = new Arc(a.getCenter(), a.getRadius() + offset, a.getStartAngle(), a.getSweepAngle(), false, a.getLayer());
		c.addItem(na);
		splitNewItems(c, na, c.boardItems);
		c.expandWindowToFit(na);
		c.selection.clear();
		return null;
	}

	@Override
	public void setInputValue(ContextPick pc) {
		Point manualRefPoint = pc.getManualRefPoint();
		Input input = pc.getInput();
		Arc arc = (Arc) pc.selection.getFirstSelection();
		// Positive when the picked point lies inside the radius. Radius 10 at distance 4 gives 6
		// and choice 1 (In); distance 13 gives -3, so length 3 and choice 0 (Out).
		double offset = arc.getRadius() - arc.getCenter().distance(manualRefPoint);
		InputLength il = ((InputLength) input);
		il.setLength(Math.abs(offset));
		if (offset > 0) {
			il.setActionsChosen(1);
		} else {
			il.setActionsChosen(0);
		}
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick co) {
		Arc c = (Arc) co.selection.getFirstSelection();
		Point p = co.getManualRefPoint().newSubtract(c.getCenter());
		// Projects the picked point onto the full circle of the arc's radius, without limiting it
		// to the sweep. A picked point on the centre falls back to the point one radius along +x.
		return Tools.same(0, p.getLength()) ? new Point(c.getCenter().x() + c.getRadius(), c.getCenter().y()) : p.newLength(c.getRadius()).newAdd(c.getCenter());
	}
}
