/*
 * Offsets one selected circle to a concentric circle whose radius grows or shrinks by an entered
 * distance. createInput passes a fifth of the radius and offers Out and In. In pick mode,
 * getFirstReferencePickPoint puts the reference point on the circle nearest the picked point, and
 * setInputValue derives distance and side from how far the picked point lies from the centre.
 * performSubpart refuses a zero offset or a resulting radius that is not positive, and the arc
 * offset subclass reuses this flow.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Circle;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionOffsetCircle extends ActionPickModeEnabled {
	public ActionOffsetCircle(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Offset";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Circle;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return null;
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	protected Input createInput(Board board) {
		Circle circle = (Circle) board.getSelection().getFirstSelection();
		return new InputLength("Enter offset distance", circle.getRadius() / 5, new String[] { "Out", "In" });
	}

	@Override
	public Action performSubpart(ContextPerform pc) {
		double offset = Math.abs(((InputLength) pc.input).getLength());
		// Choice 1 (In) turns the offset negative, so it is subtracted from the radius.
		if (pc.input.getActionsChosen() == 1) {
			offset = -offset;
		}
		Circle c = (Circle) pc.selection.getFirstSelection();
		// Radius 10 with In and 12 would give -2; that and a zero offset are refused with a
		// message and the selection stays.
		if (offset == 0 || c.getRadius() + offset <= 0) {
			pc.getViewAndWindow().messageToUser("Offset can not be zero or below.");
			return null;
		}
		Circle nc = new Circle(c.getCenter(), c.getRadius() + offset, c.getLayer());
		pc.addItem(nc);
		splitNewItems(pc, nc, pc.boardItems);
		pc.expandWindowToFit(nc);
		pc.selection.clear();
		return null;
	}

	@Override
	public void setInputValue(ContextPick pc) {
		Point manualRefPoint = pc.getManualRefPoint();
		Input input = pc.getInput();
		Circle circle = (Circle) pc.selection.getFirstSelection();
		// With radius 10, a picked point 4 from the centre gives 6, so In; at 13 it gives -3, so
		// Out. Only the magnitude goes into the length.
		double offset = circle.getRadius() - circle.getCenter().distance(manualRefPoint);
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
		Circle c = (Circle) co.selection.getFirstSelection();
		Point p = co.getManualRefPoint().newSubtract(c.getCenter());
		// The vector from the centre is rescaled to the radius and shifted back: centre (2,3),
		// radius 5, picked (2,8) gives (2,8). A picked point on the centre has no direction, so it
		// uses (7,3).
		return Tools.same(0, p.getLength()) ? new Point(c.getCenter().x() + c.getRadius(), c.getCenter().y()) : p.newLength(c.getRadius()).newAdd(c.getCenter());
	}

	@Override
	protected void createSupportLineSub(ContextDraw contextDraw, Point firstRefPoint, Point corner, Point manualReferencePoint) {
		// A single guide runs from the point on the circle to the picked point.
		createSupportLine(contextDraw, firstRefPoint, manualReferencePoint, true, true);
	}
}
