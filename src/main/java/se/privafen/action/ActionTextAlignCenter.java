/*
 * Replaces the single selected text item with a copy that keeps its point, angle, text and layer
 * but uses center alignment. It then widens the window to fit the new item and clears the
 * selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.domain.Text;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionTextAlignCenter extends Action {

	public ActionTextAlignCenter(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Align Center";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Exactly one selected item, and that item a Text, guards the cast in performSubpart.
		return selection.getCountItems() == 1
				&& selection.getFirstSelection() instanceof Text;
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
	public Action performSubpart(ContextPerform context) {
		Text oldText = (Text) context.selection.getFirstSelection();
		// Alignment 0 centers the text at its point
		Text newText = new Text(oldText.getPoint(), oldText.getAngle(),
				oldText.getText(), 0, oldText.getLayer());
		// Replacement comes before expandWindowToFit, which is given the new item so the window
		// covers its realigned extent.
		context.replaceItem(oldText, newText);
		context.expandWindowToFit(newText);
		context.selection.clear();
		return null;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf
				.newHelpTwo(
						this,
						"Text",
						"Align Text to Center",
						"Align the text so that it centers at text point.",
						"Select one text item.");

	}
}
