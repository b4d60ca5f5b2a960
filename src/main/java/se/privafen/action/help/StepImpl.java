/*
 * Keeps a fixed text and condition for one step; the text ignores the board passed to getText.
 */
package se.privafen.action.help;

import se.privafen.domain.Board;

public class StepImpl implements Step {

	private final Condition condition;
	private final String text;

	public StepImpl(Condition condition, String text) {
		this.condition = condition;
		this.text = text;
	}

	@Override
	public String getText(Board board) {
		return text;
	}

	@Override
	public Condition getCondition() {
		return condition;
	}
}
