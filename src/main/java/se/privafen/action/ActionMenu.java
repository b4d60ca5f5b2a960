/*
 * Opens the application menu as a list view. The action is offered only while the top action bar
 * is hidden, takes no input and leaves the selection untouched.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionMenu extends Action {

	public ActionMenu(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Menu";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return !board.getContainer().getInteractionSettings().getShowTopActionBar();
	}
	
	@Override
	public boolean needInput(Board board) {
		return false;
	}
	
	@Override
	public Action performSubpart(ContextPerform c) {
		c.getInteractionDraw().getPlatform().showMenuInListView();
		return null;
	}
}
