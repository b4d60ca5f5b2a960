package se.privafen.ui;

import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItem;

public class ScreenItem {

	public void draw(ContextDraw context, BoardItem holder, ViewAndWindow viewAndWindow) {
		throw new PrivafenException("not written: [view]");
	}
}
