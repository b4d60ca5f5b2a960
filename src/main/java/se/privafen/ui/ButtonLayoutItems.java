package se.privafen.ui;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Point;

public class ButtonLayoutItems extends ButtonLayout {

	public ButtonLayoutItems(Container container) {
		throw new PrivafenException("not written: [view]");
	}

public static class Button {

	public static final double LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN = 0;

	public Button(Point center, double radiusInMmOnScreen, double angle, int arg3, ViewAndWindow viewAndWindow) {
		throw new PrivafenException("not written: [view]");
	}
}
}
