/*
 * Performs the rotate action with an extra step that passes the selected items through the
 * context's addItem before rotating. The selection is snapshotted and cleared, then rebuilt in the
 * same order. Each non-point item goes to c.addItem, and every item is selected again. The
 * inherited rotate then works on the rebuilt selection. Unlike ActionRotate, the selection is not
 * cleared afterwards.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionRotateAndCopy extends ActionRotate {

	public ActionRotateAndCopy(RgbColor buttomBrush) {
		super(buttomBrush);
	}
	
	@Override
	public String getTitle(Board board) {
		return "Rotate Copy";
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Rotate and Copy Items",
				"Rotate and copy given items exact degree.", 
				"Select one or more items and one point to rotate around.",
				" and enter the degree of rotation (positive number will rotate it counter clockwise).");
	}
	
	@Override
	public Action performSubpart(ContextPerform c) {
		// A separate snapshot is needed because the loop below clears and refills c.selection.
		Selection selectionOld = new Selection(c.container);
		for(BoardItem oldBoardItem : c.selection.getSelectedBoardItems()) {
			 selectionOld.select(oldBoardItem);
		}
		c.selection.clear();
		for(BoardItem oldBoardItem : selectionOld.getSelectedBoardItems()) {
			// Points are skipped so the rotation center is reselected but not added again.
			if (!(oldBoardItem instanceof Point)) {
				c.addItem(oldBoardItem);
			}
			c.selection.select(oldBoardItem);
		}
		// The center is read after rebuilding, from the same first-point position as in the
		// original selection.
		Point rotationRef = c.selection.getItemEquals(Point.class, 1);
		double radianAngle = 
				((InputLength)c.input).getLength()*Math.PI/180.0;
		
		rotate(c, radianAngle, rotationRef, c.selection, c.layerHandler, c.boardItems, c.getViewAndWindow());
		return null;
	}


	@Override
	public boolean useIconOnButton() {
		return false;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
	}
}
