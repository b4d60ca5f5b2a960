/*
 * One shared instance builds ActionHelp objects with two or three steps. Each step's condition
 * reads the board and the help's session values. selectedOrLater asks whether the action can run
 * or a later step already holds. touchedOrPerformed looks at the TOUCHED_ACTION session value.
 * performed compares the board's last change with the one recorded when the help started.
 */
package se.privafen.action.help;

import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.Change;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.Board;

/**
 * Builds the help of an action from its texts. Every step's condition also holds once a later
 * step is done, so a step skipped between two checks does not hold the help back.
 */
public class HelpFactory {

	/**
	 * The session value the edge layout sets to the action whose button was touched.
	 */
	public static final String TOUCHED_ACTION = "touchedAction";

	/**
	 * The factory keeps no state, so one instance serves all actions.
	 */
	private static final HelpFactory SINGLETON = new HelpFactory();

	public static HelpFactory getSingleton() {
		return SINGLETON;
	}

	/**
	 * Steps: the select text, then touching the action's button.
	 */
	public Help newHelpTwo(Action action, String category, String title, String description, String selectText) {
		return newHelpTwo(action, category, title, description, selectText, null);
	}

	public Help newHelpTwo(Action action, String category, String title, String description, String selectText, String youTubeVideoId) {
		ActionHelp help = new ActionHelp(action, category, title, description, youTubeVideoId);
		help.addStep(new StepImpl(help.selectedOrLater(), selectText));
		// The button step also holds once the action has been performed, so a user who acts at
		// once still gets this step done.
		help.addStep(new ButtonStep(action, help.touchedOrPerformed()));
		return help;
	}

	/**
	 * Steps: the select text, touching the action's button, then the input text, which starts
	 * " and ...".
	 */
	public Help newHelpThree(Action action, String category, String title, String description, String selectText, String inputText) {
		return newHelpThree(action, category, title, description, selectText, inputText, null);
	}

	public Help newHelpThree(Action action, String category, String title, String description, String selectText, String inputText, String youTubeVideoId) {
		ActionHelp help = new ActionHelp(action, category, title, description, youTubeVideoId);
		help.addStep(new StepImpl(help.selectedOrLater(), selectText));
		help.addStep(new ButtonStep(action, help.touchedOrPerformed()));
		// The continuation becomes a sentence of its own through asSentence.
		help.addStep(new StepImpl(help.performed(), asSentence(inputText)));
		return help;
	}

	/**
	 * Steps: the select text, then the icon text, which tells which button to touch and what to
	 * enter.
	 */
	public Help newHelpThreeIcon(Action action, String category, String title, String description, String selectText, String iconText) {
		ActionHelp help = new ActionHelp(action, category, title, description, null);
		help.addStep(new StepImpl(help.selectedOrLater(), selectText));
		// There is no button step here; the icon text names the button itself.
		help.addStep(new StepImpl(help.performed(), iconText));
		return help;
	}

	/**
	 * " and then enter the radius." gives "Then enter the radius."
	 */
	static String asSentence(String continuation) {
		// Example: " and touch where..." trims to "and touch where...", loses "and " and becomes
		// "Touch where...". Text without a leading "and " is only trimmed and capitalized, and
		// empty text stays empty.
		String s = continuation.trim();
		if (s.startsWith("and ")) {
			s = s.substring(4);
		}
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Names the button by the title the action shows on the board.
	 */
	private static class ButtonStep extends StepImpl {

		private final Action action;

		ButtonStep(Action action, Condition condition) {
			super(condition, null);
			this.action = action;
		}

		@Override
		public String getText(Board board) {
			// The title is read each time the text is shown, so it follows the board.
			return "Touch the '" + action.getTitle(board) + "' button.";
		}
	}

	/**
	 * A help that knows its action: it is performed once the board's history ends in a change
	 * made by the action after the help started.
	 */
	private static class ActionHelp extends HelpImpl {

		private static final String CHANGE_AT_START = "changeAtStart";

		private final Action action;

		ActionHelp(Action action, String category, String title, String description, String youTubeVideoId) {
			super(category, title, description, youTubeVideoId);
			this.action = action;
		}

		@Override
		public void performHelp(InteractionDraw interactionDraw) {
			super.performHelp(interactionDraw);
			// The last change at this moment is stored, so a change made by the action before the
			// help began does not count as performing it.
			setSessionValue(CHANGE_AT_START, lastChange(interactionDraw.getBoard()));
		}

		private static Change lastChange(Board board) {
			List<Change> changes = board.getChanges();
			// An empty history gives null, which isPerformed treats as not performed.
			return changes.isEmpty() ? null : changes.get(changes.size() - 1);
		}

		private boolean isPerformed(Help self, Board board) {
			Change last = lastChange(board);
			// Both tests use identity: the last change must be a different object from the stored
			// one and must be made by this very action instance.
			return last != null && last != self.getSessionValue(CHANGE_AT_START) && last.getAction() == action;
		}

		private boolean isTouchedOrPerformed(Help self, Board board) {
			// The TOUCHED_ACTION value is compared by identity with this action.
			return self.getSessionValue(TOUCHED_ACTION) == action || isPerformed(self, board);
		}

		Condition performed() {
			return new Condition() {
				public boolean conditionValid(Help self, Board board) {
					return isPerformed(self, board);
				}
			};
		}

		Condition touchedOrPerformed() {
			return new Condition() {
				public boolean conditionValid(Help self, Board board) {
					return isTouchedOrPerformed(self, board);
				}
			};
		}

		Condition selectedOrLater() {
			return new Condition() {
				public boolean conditionValid(Help self, Board board) {
					// The first step is also done once the button was touched or the action
					// performed, even if the selection has changed since.
					return action.canPerformAction(board, board.getSelection()) || isTouchedOrPerformed(self, board);
				}
			};
		}
	}
}
