package se.privafen.ui;

import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.action.help.Guide;
import se.privafen.action.help.Help;
import se.privafen.ctrl.Container;
import se.privafen.domain.Board;
import se.privafen.domain.ViewAndWindowPoint;

public class ButtonLayoutEdgeAndHelp extends ButtonLayout {

	public ButtonLayoutEdgeAndHelp(Container container) {
		throw new PrivafenException("not written: [view]");
	}

	public Action onTouch(Board board, ViewAndWindowPoint wp, int touchType) {
		throw new PrivafenException("not written: [view]");
	}

	public boolean hasFingerOnButton() {
		throw new PrivafenException("not written: [view]");
	}

	public Help getActiveHelp() {
		throw new PrivafenException("not written: [view]");
	}

	public void setActiveHelp(Help help) {
		throw new PrivafenException("not written: [view]");
	}

	public Guide getGuide() {
		throw new PrivafenException("not written: [view]");
	}

	public void setGuide(Guide guide) {
		throw new PrivafenException("not written: [view]");
	}
}
