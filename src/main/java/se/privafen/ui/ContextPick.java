/*
 * Holds the state of one pick session while an action collects touches. The action decides
 * progress: doneOneStepMore asks it for the next count, and isAllStepsDone compares the count with
 * the number it requires for this session. getFirstRefPoint is asked of the action on each call.
 * The session store is an open map for values the action keeps between touches.
 */
package se.privafen.ui;

import java.util.HashMap;
import java.util.Map;

import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.Input;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;

/**
 * One pick session of an action: the touched point, the steps done and what the action keeps
 * between touches.
 */
public class ContextPick {

	public Board board;

	public Selection selection;

	public ViewAndWindow viewAndWindow;

	public ActionPickModeEnabled action;

	public BoardItems pickBoardItems;

	private Input input;
	private Point manualRefPoint;
	private int pickCount = 0;
	private final Map<String, Object> sessionStore = new HashMap<String, Object>();

	public ContextPick(Board board, ViewAndWindow viewAndWindow, ActionPickModeEnabled action) {
		this.board = board;
		// The selection is read from the board once, when the session starts.
		this.selection = board.getSelection();
		this.viewAndWindow = viewAndWindow;
		this.action = action;
	}

	public Input getInput() {
		return input;
	}

	public void setInput(Input input) {
		this.input = input;
	}

	/**
	 * The last touched point, or null before the first touch.
	 */
	public Point getManualRefPoint() {
		return manualRefPoint;
	}

	public void setManualRefPoint(Point p) {
		this.manualRefPoint = p;
	}

	/**
	 * The action's reference for the touch, asked again on each call since it may depend on the
	 * touched point.
	 */
	public Point getFirstRefPoint() {
		return action.getFirstReferencePickPoint(this);
	}

	public int getPickCount() {
		return pickCount;
	}

	public void doneOneStepMore() {
		// Not simply plus one; the action derives the next count from the current one.
		pickCount = action.getNextPickCount(pickCount);
	}

	public boolean isAllStepsDone() {
		// Example: with 2 steps to do, counts 0 and 1 are not done and 2 is.
		return pickCount >= action.getPickCountToDo(this);
	}

	public Map<String, Object> getSessionStore() {
		return sessionStore;
	}
}
