package se.privafen.ui;

import java.util.Map;
import se.privafen.PrivafenException;
import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.Input;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;

public class ContextPick {

	public Board board;

	public Selection selection;

	public ViewAndWindow viewAndWindow;

	public ActionPickModeEnabled action;

	public BoardItems pickBoardItems;

	public ContextPick(Board board, ViewAndWindow viewAndWindow, ActionPickModeEnabled action) {
		throw new PrivafenException("not written: [board]");
	}

	public Input getInput() {
		throw new PrivafenException("not written: [board]");
	}

	public void setInput(Input input) {
		throw new PrivafenException("not written: [board]");
	}

	public Point getManualRefPoint() {
		throw new PrivafenException("not written: [board]");
	}

	public void setManualRefPoint(Point p) {
		throw new PrivafenException("not written: [board]");
	}

	public Point getFirstRefPoint() {
		throw new PrivafenException("not written: [board]");
	}

	public int getPickCount() {
		throw new PrivafenException("not written: [board]");
	}

	public void doneOneStepMore() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isAllStepsDone() {
		throw new PrivafenException("not written: [board]");
	}

	public Map<String,Object> getSessionStore() {
		throw new PrivafenException("not written: [board]");
	}
}
