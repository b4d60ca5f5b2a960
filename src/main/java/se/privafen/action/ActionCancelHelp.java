/*
 * One button dismisses whichever is showing, the active help or the guide. Help takes precedence
 * when both are set, and the title follows the same order.
 */
package se.privafen.action;

import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionCancelHelp extends Action {

	public ActionCancelHelp(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	public String getTitle(Board board) {
		// The "Not used" text appears only when neither help nor a guide is active, which is
		// exactly when canPerformAction returns false.
		return isHelping(board) ? "Cancel Help" : isGuiding(board) ? "Cancel Guide" : "Not used";
	}

	public static boolean isHelping(Board board) {
		return board.getTouchDrawController().getButtonLayoutEdgeAndHelp().getActiveHelp() != null;
	}

	public static boolean isGuiding(Board board) {
		return board.getTouchDrawController().getButtonLayoutEdgeAndHelp().getGuide() != null;
	}

	public boolean canPerformAction(Board board, Selection selection) {
		return isHelping(board) || isGuiding(board);
	}

	public boolean needInput(Board board) {
		return false;
	}

	public Input getInput(Board board) {
		return null;
	}

	public Action performSubpart(ContextPerform c) {

		// Only one of the two is cleared per perform. If both were set, the guide is cleared on
		// the next press.
		if (isHelping(c.getBoard())) {
			c.getTouchDrawController().getButtonLayoutEdgeAndHelp().setActiveHelp(null);
		} else if (isGuiding(c.getBoard())) {
			c.getTouchDrawController().getButtonLayoutEdgeAndHelp().setGuide(null);
		}

		return null;
	}

}
