/*
 * Lets the user pick another main action mode from a list of mode names taken from the container.
 * The chosen text is matched back to a Mode by name, and that mode's id is set on the board.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeActionMode extends Action {

	public ActionChangeActionMode(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	public String getTitle(Board board) {
		return "Change Mode";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		// A choice exists only with two or more modes, and the action is offered only when nothing
		// is selected.
		return board.getContainer().getActionModes().size() > 1 && selection.getCountItems() == 0;
	}

	public boolean needInput(Board board) {
		return true;
	}

	public Input getInput(Board board) {
		// Builds a new InputList on every call rather than using the base cache, so the names come
		// from the current mode list.
		return new InputList("Select Mode", getActionModeNames(board));
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpTwo(this, "Other", "Change Main Mode", "The main mode determines which set of actions that appears dependent on your selection.", "Select 'Clear Selection'.");
	}

	public Action performSubpart(ContextPerform c) {

		// The chosen index picks the text from the list shown to the user. The mode is then found
		// by comparing names, so with duplicate names the first one in container order wins.
		String modeName = c.input.getActionTexts()[c.input.getActionsChosen()];
		for (Mode mode : c.container.getActionModes()) {
			if (modeName.equals(mode.getName())) {
				c.getBoard().setActionMode(mode.getId());
				return null;
			}
		}

		// Reached only when no mode's name equals the chosen text.
		throw new PrivafenException("Failed to set new mode.");
	}

	private List<String> getActionModeNames(Board board) {
		List<String> modeNames = new ArrayList<String>();
		for (Mode mode : board.getContainer().getActionModes()) {
			modeNames.add(mode.getName());
		}
		return modeNames;
	}
}
