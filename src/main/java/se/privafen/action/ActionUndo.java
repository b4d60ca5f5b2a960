/*
 * Undoes the last recorded board change when the board reports that it can. It overrides perform
 * itself instead of performSubpart, which throws, and its own undo and redo do nothing.
 */
package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionUndo extends Action {

	public ActionUndo(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Undo";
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
		return board.canUndo();
	}

	@Override
	public Action perform(ContextPerform context) {
		// After the board is restored, point replacements are propagated, induced values are
		// recomputed, and the dimension surrounding all items is marked for recomputation, since
		// the restored item set may differ.
		context.getBoard().undoLastChange(context);
		
		context.boardItems.notifyPointReplacementAndRecomputeInducedVariables(context);
		context.getBoard().getBoardItems().setRecomputeDimensionSurroundingAllItems();
		return null;
	}

	@Override
	public Action performSubpart(ContextPerform context) {
		throw new PrivafenException("Should not be used.");
	}

	@Override
	public void undo(ContextPerform context, Change change) {
		// Not applicable
	}

	@Override
	public void redo(ContextPerform context, Change change) {
		// Not applicable
	}

	@Override
	public boolean useIconOnButton() {
		return false;
	}
	
	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button b) {
		// Draws two arcs, a filled three-vertex area and a line in icon coordinates.
		drawIconArc(canvasScreen, 25, 80, 55, 0, 95);
		drawIconArc(canvasScreen, 10, 80, 55, 0, 80);
		drawIconAreaFilled(canvasScreen, new float[] {20, 35, 33}, new float[] {25, 18, 35});
		drawIconLine(canvasScreen, 64, 79, 81, 79, false);
	}
}
