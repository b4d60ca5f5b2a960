/*
 * Times each draw pass. The time stamp is written before the controller draws, so during a pass it
 * already holds that pass's start for comparison with the last touch.
 */
package se.privafen.ctrl;

/**
 * Runs draw passes and remembers when the last one started, so that a pass can stop once a newer
 * touch has arrived.
 */
public class DrawWorker {

	private long timestampLastStartedDrawing;

	/**
	 * One draw pass of the controller into the view.
	 */
	public void draw(TouchDrawController controller, ViewAndWindow viewAndWindow) {
		timestampLastStartedDrawing = System.currentTimeMillis();
		controller.onDraw(viewAndWindow);
	}

	/**
	 * Milliseconds, as System.currentTimeMillis gives them.
	 */
	public long getTimestampLastStartedDrawing() {
		return timestampLastStartedDrawing;
	}
}
