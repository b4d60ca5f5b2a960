package se.privafen.ui;

import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;

public abstract class ButtonLayout {

	public void addingActions(List<Action> actions, ViewAndWindow viewAndWindow, Board board) {
		throw new PrivafenException("not written: [view]");
	}

	public void drawButtons(Board board, ViewAndWindow viewAndWindow) {
		throw new PrivafenException("not written: [view]");
	}
}
