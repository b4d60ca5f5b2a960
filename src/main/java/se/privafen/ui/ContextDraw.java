package se.privafen.ui;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItems;

public class ContextDraw {

	public BoardItems boardItems;

	public ContextDraw(Container container, BoardItems boardItems, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory) {
		throw new PrivafenException("not written: [board]");
	}

	public ContextDraw(Container container, BoardItems boardItems, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory, double diagonalOfDimensionSurroundingAllItems) {
		throw new PrivafenException("not written: [board]");
	}

	public ViewAndWindow getViewAndWindow() {
		throw new PrivafenException("not written: [board]");
	}

	public BoardItems getBoardItems() {
		throw new PrivafenException("not written: [board]");
	}
}
