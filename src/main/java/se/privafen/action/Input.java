package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;

/**
 * Question plus a list of choice texts. The index of the chosen text is what gets logged and
 * replayed.
 */
public abstract class Input {

	private String question;
	private String[] actionTexts;
	/**
	 * Defaults to 0, so the first action text counts as chosen until something else is set.
	 */
	private int actionsChosen = 0;
	private boolean inPickMode;
	
	public Input(String question, String... actionText) {
		this.question = question;
		this.actionTexts = actionText;
		this.inPickMode = false;
	}
	
	public boolean isInPickMode() {
		return inPickMode;
	}
	
	public void setInPickMode(boolean inPickMode) {
		this.inPickMode = inPickMode;
	}
	
	public String getQuestion() {
		return question;
	}
	
	public String[] getActionTexts() {
		return actionTexts;
	}

	public int getActionsChosen() {
		return actionsChosen;
	}

	public void setActionsChosen(int actionsChosen) {
		this.actionsChosen = actionsChosen;
	}
	
	/** Return the index of the chosen action bottom. */
	public int getActionChosen(String actionBottom) {
		// Returns the first exact match. Throws if the text is not among the action texts.
		for (int i=0; i< actionTexts.length; i++) {
			if (actionBottom.equals(actionTexts[i])) {
				return i;
			}
		}
		throw new PrivafenException("Could not find action bottom " + actionBottom);
	}
	
	public String[] getInputAsKeyValuePairs() {
		String[] keyValues  = new String[2];
		keyValues[0] = "actionText";
		// Throws if there are no action texts, or if actionsChosen is outside the range of the
		// array.
		keyValues[1] = getActionTexts()[getActionsChosen()];
		return keyValues;
	}
	
	/** Let the interaction perform the action with this input. Always returns true. */
	public boolean performActionCallBack(InteractionDraw interactionDraw, boolean logEvent) {
		interactionDraw.userEnteredInputPerformAction(this, logEvent);
		return true;
	}
	
	public String toUserLogString() {
		// Inverse of setValuesFromUserLog, e.g. index 2 is logged as "2".
		return Integer.toString(actionsChosen);
	}

	/**
	 * Set values from the user log arguments. If the arguments contains only values for this input (i.e. no extra
	 * char # or paramters), then null is returned. Otherwise the arguments after # is returned.
	 */
	public String setValuesFromUserLog(Container container, String userLogArgs) {
		// For example, "2" sets index 2 and returns null, while "2#abc" sets 2 and returns "abc".
		// Throws NumberFormatException if the first part is not an integer.
		this.actionsChosen = Integer.parseInt(getPartFirst(userLogArgs));
		return getPartRest(userLogArgs);
	}
	
	protected String getPartFirst(String userArgs) {
		int i = userArgs.indexOf("#");
		// Splits at the first "#" only, so "3#x#y" gives "3" here and "x#y" from getPartRest.
		return i >= 0 ? userArgs.substring(0, i) : userArgs;
	}

	protected String getPartRest(String userArgs) {
		int i = userArgs.indexOf("#");
		return i >= 0 ? userArgs.substring(i+1) : null;
	}	
	
}
