/*
 * Joins two or more selected points into a chain of connected lines, one line for each consecutive
 * pair in selection order. Each line is added on the drawing layer, the view is grown to fit it
 * and existing items are split against it before the next pair is handled. The selection is
 * cleared once, at the end.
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

public class ActionNewLinePoints extends Action {
	public ActionNewLinePoints(RgbColor buttonBrush) {
		super(buttonBrush);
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
		int pc = selection.getCountEquals(Point.class);
		// Equal counts mean every selected item is a Point. With pc >= 2 at least one line
		// results, so a single point or any non-point item fails.
		return selection.getCountItems() == pc && pc >= 2;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this, "Line", 
				"Create Series of Lines", 
				"Create a series of connected lines given a set of points.",
				"Select two or more points.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		// Stops one short of the end so that i+1 stays in range: points A, B, C give lines A-B and
		// B-C, never C-A.
		for (int i= 0; i < c.selection.getSelectedBoardItems().size()-1; i++){
			Point p0 = (Point) c.selection.getSelectedBoardItems().get(i);
			Point p1 = (Point) c.selection.getSelectedBoardItems().get(i+1);
			Line newLine = new Line(p0, p1, c.layerHandler.getLayerDraw());
			c.addItem(newLine);
			c.expandWindowToFit(newLine);
			splitNewItems(c, newLine, c.boardItems);
		}
		c.selection.clear();
		return null;
	}

	@Override
	public boolean useIconOnButton() {
		return true;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		drawIconLine(canvasScreen, 25, 50, 75, 50, false);
		drawIconSelectPoint(canvasScreen, 25, 50);
		drawIconSelectPoint(canvasScreen, 75, 50);
	}
}
