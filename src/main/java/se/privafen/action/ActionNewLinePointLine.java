/*
 * Creates a line from a selected point to the point closestPerpendicularPoint returns on a
 * selected line. The selection must hold exactly two items: one of exact type Point and one Line
 * or subclass of Line. The new line is built through the selected line's own newLine, so that
 * line's class decides how it is made. getItemName feeds every help sentence, so a subclass can
 * reuse the action under another item name.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewLinePointLine extends Action {
	public ActionNewLinePointLine(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Line";
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}

	@Override
	public Input getInput(Board board) {
		return null;
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// getCountEquals matches the Point class exactly, while getCountExtends also accepts
		// subclasses of Line.
		return selection.getCountItems() == 2 
				&& selection.getCountEquals(Point.class) == 1 
				&& selection.getCountExtends(Line.class) == 1;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this, "Line", 
				"Create Perpendicular " + getItemName(), 
				"Create a " + getItemName().toLowerCase() + " from a given a point to a point perpendicular to another " + getItemName().toLowerCase() + ".",
				"Select a point which will be the start of the " + getItemName().toLowerCase() + " and a " + getItemName().toLowerCase()
						+ " to which the new " + getItemName().toLowerCase() + " will be perpendicular to.");
	}

	/**
	 * Overriding this changes the item name throughout the help title and text.
	 */
	protected String getItemName() {
		return "Line";
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Line line = c.selection.getItemExtends(Line.class, 1);
		Point fromPoint = c.selection.getItemEquals(Point.class, 1);
		Point toPoint = line.closestPerpendicularPoint(fromPoint);
		// A null end point is reported to the user as a zero-length line. Nothing is added and the
		// selection is left as it was.
		if (toPoint == null) {
			c.getViewAndWindow().messageToUser("Zero length line not created.");
		} else {
			Line newLine = line.newLine(fromPoint, toPoint, c.layerHandler.getLayerDraw(), line);
			c.addItem(newLine);
			c.expandWindowToFit(newLine);
			splitNewItems(c, newLine, c.boardItems);
			c.selection.clear();
		}
		return null;
	}

	@Override
	public boolean useIconOnButton() {
		return false;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		drawIconLine(canvasScreen, 25, 50, 75, 50, false);
		drawIconSelectPoint(canvasScreen, 25, 50);
		drawIconSelectPoint(canvasScreen, 75, 50);
	}
}
