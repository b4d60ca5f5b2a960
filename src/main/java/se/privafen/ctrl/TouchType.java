/*
 * Integer codes for the kinds of touch passed to onTouch, each with four coordinates; the class
 * holds only these constants.
 */
package se.privafen.ctrl;

/**
 * The touch types that the host sends to InteractionDraw.onTouch. Positions are view pixels.
 */
public final class TouchType {

	/** A finger moved while down: from (x0, y0) to (x1, y1). Never logged. */
	public static final int MOVE = 0;
	/** A finger down at (x0, y0). */
	public static final int DOWN = 1;
	/** The finger up at (x0, y0). */
	public static final int UP = 2;
	/** Two fingers, one at (x0, y0) and one at (x1, y1). */
	public static final int TWO_FINGERS = 3;
	/** A pinch around (x0, y0); x1 is the scale factor, above 1 zooms in. */
	public static final int ZOOM = 4;

	/**
	 * Private, so the class is never instantiated and only its constants are used.
	 */
	private TouchType() {
	}
}
