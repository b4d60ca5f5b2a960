/*
 * Creates one line from a selected point to an end given relative to that point. canPerformAction
 * requires the selection to be exactly one point. getInput asks for the offset as X and Y or as
 * length and angle, and performSubpart adds that offset to the point to get the end. The new line
 * goes on the drawing layer, the view grows to show it, existing items are split against it and
 * the selection is emptied.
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
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewLineInput extends ActionPickModeEnabled {
	public ActionNewLineInput(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Line";
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		// The two trailing labels are the two ways the relative offset can be entered.
		return new InputPoint("Enter relative point", "X and Y", "Length and Angle");
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 1 && selection.getFirstSelection() instanceof Point;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThreeIcon(this, "Line", 
				"Create Line by Coordinate", 
				"Create a line by given from point and relative destination coordinate.",
				"Select a point which will be the start of the line.", 
				"Touch the action button with a Line on it and enter the relative destination in X and Y or Length and Angle.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Point fromPoint = (Point) c.selection.getFirstSelection();
		// The input is relative, so the end is the start shifted by it: start (2,3) plus input
		// (4,0) gives end (6,3).
		Point toPoint = fromPoint.newAdd(((InputPoint) c.input).getPoint());
		Line newLine = new Line(fromPoint, toPoint, c.layerHandler.getLayerDraw());
		c.addItem(newLine);
		c.expandWindowToFit(newLine);
		splitNewItems(c, newLine, c.boardItems);
		c.selection.clear();
		return null;
	}

	@Override
	protected void createSupportLineSub(ContextDraw contextDraw, Point firstRefPoint, Point corner, Point manualReferencePoint) {
		// Draws the guide straight from the reference point to the picked point plus the two legs
		// through the corner. Here the direct guide gets false as its first flag and the legs get
		// true, the reverse of the rectangle action.
		createSupportLine(contextDraw, firstRefPoint, manualReferencePoint, false, true);
		createSupportLine(contextDraw, firstRefPoint, corner, true, true);
		createSupportLine(contextDraw, corner, manualReferencePoint, true, true);
	}

	@Override
	public boolean useIconOnButton() {
		return true;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		drawIconLine(canvasScreen, 25, 50, 75, 50, false);
		drawIconSelectPoint(canvasScreen, 25, 50);
	}
}
