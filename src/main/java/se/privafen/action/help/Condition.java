/*
 * Tests whether a Help applies, given that Help and the current board.
 */
package se.privafen.action.help;

import se.privafen.domain.Board;

public interface Condition {
	public boolean conditionValid(Help self, Board currentBoard);
}
