/*
 * Pairs a pixel position with the window it was taken in, so the matching board point can be found
 * later through that window.
 */
package se.privafen.domain;

import se.privafen.ctrl.ViewAndWindow;

/**
 * A point in view pixels, with the board point it shows in the window.
 */
public class ViewAndWindowPoint {

	private final ViewAndWindow window;
	private final float x;
	private final float y;

	public ViewAndWindowPoint(ViewAndWindow window, float x, float y) {
		this.window = window;
		this.x = x;
		this.y = y;
	}

	public ViewAndWindow getWindow() {
		return window;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public Point getBoardPoint() {
		// Converted anew through the window on every call.
		return new Point(window.convertToBoardX(x), window.convertToBoardY(y));
	}
}
