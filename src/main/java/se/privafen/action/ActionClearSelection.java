/*
 * Empties the current selection without touching any board item, and is offered whenever at least
 * one item is selected.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionClearSelection extends Action {

	public ActionClearSelection(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	public String getTitle(Board board) {
		return "Clear Selection";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() > 0;
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpTwo(this, "Other", "Clear Selection", "Clear selection so that no items are selected on the screen.",
				"One or more items or points need to be selected.");
	}

	public boolean needInput(Board board) {
		return false;
	}

	public Input getInput(Board board) {
		return null;
	}

	public Action performSubpart(ContextPerform c) {

		// Because it still runs through perform, this change to the selection alone is recorded on
		// the board as a Change.
		c.selection.clear();

		return null;
	}

}
