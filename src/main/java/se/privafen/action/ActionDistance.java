/*
 * Base class for actions that work on a single selected Distance item and need no further input.
 * Subclasses supply performSubpart and may narrow availability by overriding
 * additionalRestriction.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.domain.Selection;
import se.privafen.ui.RgbColor;

public abstract class ActionDistance extends Action {

	public ActionDistance(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public boolean canPerformAction(Board board, Selection selection) {
		// The && stops early, so the cast to Distance is only reached after the instanceof check
		// passes.
		return selection.getCountItems() == 1
				&& selection.getFirstSelection() instanceof Distance
				&& additionalRestriction(board, (Distance) selection.getFirstSelection());
	}


	/**
	 * Extra condition hook for subclasses. By default every single Distance qualifies.
	 */
	protected boolean additionalRestriction(Board board, Distance firstSelection) {
		return true;
	}

	
	public boolean needInput(Board board) {
		return false;
	}


	public Input getInput(Board board) {
		return null;
	}

}
