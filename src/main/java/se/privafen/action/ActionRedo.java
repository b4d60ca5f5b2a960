/*
 * Replays the next undone change through the board. canPerformAction relies on the board's
 * canRedo. Because perform is overridden, performSubpart is not part of the flow, and this
 * action's own undo and redo do nothing. No input is needed, and the button icon is drawn by hand
 * rather than taken from an image.
 */
package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionRedo extends Action {

	public ActionRedo(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Redo";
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
		return board.canRedo();
	}

	@Override
	public Action perform(ContextPerform c) {
		c.getBoard().redoNextChange(c);
		// A replayed change can move or add items, so the bounding dimension of all items is
		// marked for recomputation.
		c.getBoard().getBoardItems().setRecomputeDimensionSurroundingAllItems();
		return null;
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		throw new PrivafenException("Should not be used.");
	}

	@Override
	public void undo(ContextPerform c, Change change) {
		//Should never need to undo a "Redo".
	}

	@Override
	public void redo(ContextPerform c, Change change) {
		//Should never need to redo a "Redo".
	}	
	
	@Override
	public boolean useIconOnButton() {
		return false;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		// Two arcs form the curved shaft, the filled triangle is the arrowhead, and the short line
		// is the base.
		drawIconArc(canvasScreen, 70, 80, 55, 180, -95f);
		drawIconArc(canvasScreen, 85, 80, 55, 180, -80f);
		float[] x = {75, 61, 63};
		float[] y = {25, 19, 35};
		drawIconAreaFilled(canvasScreen, x, y);
		drawIconLine(canvasScreen, 15, 79, 31, 79, false);
	}	
}
