/*
 * Provides a named action that is always available, needs no input and does nothing. Its perform
 * returns null directly, while performSubpart throws if called.
 */
package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/** Action with a given title that needs no input, can always be performed and does nothing when performed. */
public class ActionSimple extends Action {

	/**
	 * Returned unchanged by getTitle, whatever board is passed.
	 */
	private String title;

	public ActionSimple(RgbColor buttomBrush, String title) {
		super(buttomBrush);
		this.title = title;
	}

	@Override
	public String getTitle(Board board) {
		return title;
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
		return true;
	}

	@Override
	public Action perform(ContextPerform context) {
		return null;
	}

	@Override
	public Action performSubpart(ContextPerform context) {
		throw new PrivafenException("Not supported.");
	}

}
