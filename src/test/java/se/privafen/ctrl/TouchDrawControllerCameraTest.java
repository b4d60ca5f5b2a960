/*
 * Runs ActionNewRoom and ActionCalibrateCameraHeigth in camera mode, where taps on the board
 * become measured lengths scaled by the camera height setting. ViewTouches supplies the container
 * and the taps, and t.done() ends the measuring, after which the mode goes back to enter value. A
 * room takes its lengths from pairs of taps. A calibration turns one entered length and two taps
 * into a new camera height.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.InputLength;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.action.fp.ActionCalibrateCameraHeigth;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;

/**
 * Camera mode as the program runs it: each tap aims the stand-in camera, 1.5 m above the floor, at
 * the board point under the finger, and Done is tapped on the pick bar.
 */
public class TouchDrawControllerCameraTest {

	private final ViewTouches v = new ViewTouches();
	/**
	 * t is the container held by v, so taps and assertions act on one board.
	 */
	private final TestContainer t = v.t;

	private String lastMessage() {
		// Throws IndexOutOfBoundsException if no message was posted yet.
		return t.platform.messages.get(t.platform.messages.size() - 1);
	}

	/**
	 * Enters the known length as text. This switches to camera mode instead of finishing the
	 * action, so the caller still has to tap and call done.
	 */
	private void calibrate(String length) {
		((InputLength) t.start(new ActionCalibrateCameraHeigth())).performActionCallBack(t.draw(), true, 0, length);
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_CAMERA));
	}

	@Test
	public void createRoomMeasuredByTwoTapsPerLength() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		// At the set height 2.0 a tap distance of 0.75 m measures 1 m.
		t.container.getInteractionSettings().setCameraHeight(2.0);
		t.select(new Point(0, 0));
		// A null input means the room action skips the dialog and goes straight to camera
		// measuring.
		assertEquals(null, t.start(t.action(ActionNewRoom.class)));
		// Each pair of taps is one length: (0,0) to (2.25,0) is the depth, and (0,1) to (0,4) is
		// the width, 3 tapped, which measures 4.
		v.tapBoard(0, 0);
		v.tapBoard(2.25, 0);
		v.tapBoard(0, 1);
		v.tapBoard(0, 4);
		t.done();
		// Depth 3 and width 4 measured, plus a half width of 0.1 on each side.
		assertEquals(4, t.items(Wall.class).size());
		double maxX = 0;
		double maxY = 0;
		for (Wall wall : t.items(Wall.class)) {
			maxX = Math.max(maxX, Math.max(wall.getP0().x(), wall.getP1().x()));
			maxY = Math.max(maxY, Math.max(wall.getP0().y(), wall.getP1().y()));
		}
		// A depth of 3 plus 0.1 on each side gives 3.2, and a width of 4 gives 4.2.
		assertEquals(3.2, maxX, 1e-6);
		assertEquals(4.2, maxY, 1e-6);
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
	}

	@Test
	public void enterValueModeKeepsTheMeasuredLengths() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		// At height 1.5 a measured length equals its tap distance, so (0,0) to (3,0) measures 3.
		t.container.getInteractionSettings().setCameraHeight(1.5);
		t.select(new Point(0, 0));
		t.start(t.action(ActionNewRoom.class));
		v.tapBoard(0, 0);
		v.tapBoard(3, 0);
		// Cancel, Done, Enter Value Mode.
		v.tapButton(t.draw().getTouchDrawController().getActiveActions().get(2));
		InputSeriesLength shown = (InputSeriesLength) t.platform.inputs.get(0);
		assertEquals(3, shown.getLengths().get(0), 1e-6);
		// Only one length was measured; the second keeps 1.
		assertEquals(1, shown.getLengths().get(1), 1e-6);
	}

	@Test
	public void calibrateCameraHeightFromAKnownLength() {
		// One tap measures nothing.
		calibrate("3");
		v.tapBoard(0, 0);
		t.done();
		// Nothing was measured, so the height is left at 1.7.
		assertEquals(1.7, t.container.getInteractionSettings().getCameraHeight(), 1e-6);

		calibrate("3");
		v.tapBoard(0, 0);
		v.tapBoard(3, 0);
		t.done();
		// The known 3 over a tap distance of 3 gives 1.5, the height at which taps measure their
		// own distance. The message shows three decimals.
		assertEquals(1.5, t.container.getInteractionSettings().getCameraHeight(), 1e-3);
		assertEquals("Setting camera height to 1.500", lastMessage());

		// A known 30 from the same taps would need a height of 15; it is rejected and 1.5 kept.
		calibrate("30");
		v.tapBoard(0, 0);
		v.tapBoard(3, 0);
		t.done();
		assertEquals("Entered value and measurement is not reasonable. Please try again.", lastMessage());
		assertEquals(1.5, t.container.getInteractionSettings().getCameraHeight(), 1e-3);
	}
}
