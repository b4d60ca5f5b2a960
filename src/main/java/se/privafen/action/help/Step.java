/*
 * Declares the two things a help reads from each of its steps.
 */
package se.privafen.action.help;

import se.privafen.domain.Board;

/**
 * One step of an interactive help: the text telling the user what to do, and the condition that
 * holds on the board once it is done.
 */
public interface Step {

	public String getText(Board board);

	public Condition getCondition();
}
