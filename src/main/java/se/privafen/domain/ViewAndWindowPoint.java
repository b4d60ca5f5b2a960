package se.privafen.domain;

import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;

public class ViewAndWindowPoint {

	public ViewAndWindowPoint(ViewAndWindow window, float x, float y) {
		throw new PrivafenException("not written: [view]");
	}

	public ViewAndWindow getWindow() {
		throw new PrivafenException("not written: [view]");
	}

	public float x() {
		throw new PrivafenException("not written: [view]");
	}

	public float y() {
		throw new PrivafenException("not written: [view]");
	}

	public Point getBoardPoint() {
		throw new PrivafenException("not written: [view]");
	}
}
