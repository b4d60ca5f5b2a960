/*
 * Base for help actions: they can run whatever the board or selection, never ask for input, and so
 * return null from getInput.
 */
package se.privafen.action.help;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.RgbColor;

public abstract class ActionHelpAbstract extends Action {

	public ActionHelpAbstract(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return true;
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}

	@Override
	public Input getInput(Board board) {
		return null;
	}
}
