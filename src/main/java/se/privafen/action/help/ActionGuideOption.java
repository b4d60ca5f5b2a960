/*
 * Ties one guide option to a button. The title comes from the option, and performing runs that
 * option with the container and the guide given at construction.
 */
package se.privafen.action.help;

import se.privafen.action.Action;
import se.privafen.domain.Board;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * The button of one option of the guide's current part.
 */
public class ActionGuideOption extends ActionHelpAbstract {

	private final Option option;
	private final Guide guide;

	public ActionGuideOption(RgbColor buttonBrush, Option option, Guide guide) {
		super(buttonBrush);
		this.option = option;
		this.guide = guide;
	}

	@Override
	public String getTitle(Board board) {
		return option.getTitle();
	}

	/**
	 * Leaves no step in the board's history.
	 */
	@Override
	public Action perform(ContextPerform c) {
		return performSubpart(c);
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		option.performAction(c.getContainer(), guide);
		return null;
	}
}
