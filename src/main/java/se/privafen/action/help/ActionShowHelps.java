/*
 * Shows the current mode's helps as a list. getHelps gathers them, and HelpList turns them into
 * titles. Once the user picks one, HelpList performs that help and refreshes the active actions
 * and the screen. The chosen index maps straight back to its help because the titles and the helps
 * keep the same order.
 */
package se.privafen.action.help;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.InputList;
import se.privafen.action.Mode;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.Board;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * The help button: lists the helps of the current mode through the platform, and performs the
 * one chosen.
 */
public class ActionShowHelps extends ActionHelpAbstract {

	public ActionShowHelps(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Help";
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
		c.getInteractionDraw().getPlatform().showInput(new HelpList(getHelps(c.getBoard())));
		return null;
	}

	/**
	 * Each action's help, then the mode's extra helps, grouped by category in the order the
	 * categories first appear.
	 */
	public static List<Help> getHelps(Board board) {
		// The board's action mode is looked up, or the default mode when that one does not exist.
		Mode mode = board.getContainer().getActionModeOrDefaultIfNotExist(board.getActionMode());
		List<Help> helps = new ArrayList<Help>();
		for (Action action : mode.getActions()) {
			Help help = action.getHelp(HelpFactory.getSingleton());
			// Actions that give no help are left out.
			if (help != null) {
				helps.add(help);
			}
		}
		helps.addAll(mode.getExtraHelps());
		List<Help> byCategory = new ArrayList<Help>();
		// Each pass takes the first remaining help's category and moves every help of it, keeping
		// their order; categories A, B, A become A, A, B.
		while (!helps.isEmpty()) {
			String category = helps.get(0).getHelpCategory();
			// i advances only when nothing is removed, since a removal shifts the next help into
			// place i.
			for (int i = 0; i < helps.size();) {
				if (category.equals(helps.get(i).getHelpCategory())) {
					byCategory.add(helps.remove(i));
				} else {
					i++;
				}
			}
		}
		return byCategory;
	}

	/**
	 * A list of "category: title" whose callback performs the chosen help.
	 */
	public static class HelpList extends InputList {

		private final List<Help> helps;

		public HelpList(List<Help> helps) {
			super("Select Help", titles(helps));
			this.helps = helps;
		}

		private static List<String> titles(List<Help> helps) {
			List<String> titles = new ArrayList<String>();
			for (Help help : helps) {
				titles.add(help.getHelpCategory() + ": " + help.getTitle());
			}
			return titles;
		}

		@Override
		public boolean performActionCallBack(InteractionDraw interactionDraw, boolean logEvent) {
			// getActionsChosen indexes helps directly, which works because titles were built in
			// the same order.
			helps.get(getActionsChosen()).performHelp(interactionDraw);
			// Cancel Help and the guide's options are offered from now on.
			interactionDraw.getTouchDrawController().resetActiveActions();
			interactionDraw.getPlatform().redraw();
			return true;
		}
	}
}
