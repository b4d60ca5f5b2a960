/*
 * Creates a line shifted sideways from one selected line by an entered distance. createInput
 * passes a third of the line's length and offers two side choices. In pick mode,
 * getFirstReferencePickPoint finds the point on the line perpendicular to the picked point, and
 * setInputValue fills in distance and side from it. performSubpart turns the choice into a signed
 * length, builds an offset vector at right angles to the line and moves both ends by it.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionOffset extends ActionPickModeEnabled {
	public ActionOffset(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Offset";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Line;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Move Copy", "Create Offset Item", "Creates an line, arc, or circle on an offset distance from chosen item.",
				"Select the item to be copied. Only one item is allowed.", " and then enter the offset distance and select the side.");
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	protected Input createInput(Board board) {
		Line line = (Line) board.getSelection().getFirstSelection();
		return new InputLength("Enter offset distance", line.getLength() / 3, new String[] { "Left/Down", "Right/Up" });
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		// Any sign the user typed is dropped; only the chosen option sets the side, and choice 0
		// (Left/Down) makes the length negative.
		double length = Math.abs(((InputLength) c.input).getLength());
		if (c.input.getActionsChosen() == 0) {
			length = -length;
		}
		Line line = (Line) c.selection.getFirstSelection();
		// The line's direction turned a quarter turn and scaled to the offset distance; which way
		// it points is settled next.
		Point offset = line.getP1().newSubtract(line.getP0()).newRotate(Math.PI / 2.0).newLength(Math.abs(length));
		double angle = offset.getAngle() * 180 / Math.PI;
		// The vector is turned half a turn when it disagrees with the chosen side. Example: at 90
		// degrees with a positive length it is kept; with a negative length, 90 is below 135, so
		// it flips.
		if (length > 0 && 135 < angle && angle < 315) {
			offset = offset.newRotate(Math.PI);
		}
		if (length < 0 && (135 > angle || angle > 315)) {
			offset = offset.newRotate(Math.PI);
		}

		Point p1 = line.getP0().newAdd(offset);
		Point p2 = line.getP1().newAdd(offset);
		// Built through newLine on the source line and on that line's layer, so the result follows
		// the original's class and layer.
		Line newLine = line.newLine(p1, p2, line.getLayer(), line);
		c.addItem(newLine);
		splitNewItems(c, newLine, c.boardItems);
		c.expandWindowToFit(newLine);
		c.selection.clear();
		return null;
	}

	@Override
	public void setInputValue(ContextPick pc) {
		Point manualRefPoint = pc.getManualRefPoint();
		Input input = pc.getInput();
		Point perPoint = getFirstReferencePickPoint(pc);
		((InputLength) input).setLength(perPoint.distance(manualRefPoint));
		// The angle of the vector from the picked point to its perpendicular point on the line, in
		// degrees. Strictly between 135 and 315 it picks choice 1, otherwise choice 0.
		double angle = perPoint.newSubtract(manualRefPoint).getAngle() * 180 / Math.PI;
		if (135 < angle && angle < 315) {
			input.setActionsChosen(1);
		} else {
			input.setActionsChosen(0);
		}
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick c) {
		Line line = (Line) c.selection.getFirstSelection();
		return line.closestPerpendicularPoint(c.getManualRefPoint());
	}

	@Override
	protected void createSupportLineSub(ContextDraw contextDraw, Point firstRefPoint, Point corner, Point manualReferencePoint) {
		createSupportLine(contextDraw, firstRefPoint, manualReferencePoint, true, true);
	}
}
