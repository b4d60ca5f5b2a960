package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.action.InputLength;
import se.privafen.action.fp.ActionCalibrateCameraHeigth;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;

public class TouchDrawControllerCameraTest {

	/**
	 * The orientation of a camera height meters above the floor, aimed at the floor point (x, y)
	 * from the point under it: the half-angle rotation of straight down (0, 0, -1) to the aim.
	 */
	static double[] aimAt(double height, double x, double y) {
		double[] down = { 0, 0, -1 };
		double length = Math.sqrt(x * x + y * y + height * height);
		double[] aim = { x / length, y / length, -height / length };
		double w = 1 + (down[0] * aim[0] + down[1] * aim[1] + down[2] * aim[2]);
		// q = (1 + d.a, d x a), normalised, turns d onto a.
		double qx = down[1] * aim[2] - down[2] * aim[1];
		double qy = down[2] * aim[0] - down[0] * aim[2];
		double qz = down[0] * aim[1] - down[1] * aim[0];
		double n = Math.sqrt(w * w + qx * qx + qy * qy + qz * qz);
		return new double[] { w / n, qx / n, qy / n, qz / n };
	}

	private static TouchDrawControllerCamera camera(TestContainer t) {
		return (TouchDrawControllerCamera) t.draw().getTouchDrawController();
	}

	private static void press(TestContainer t, String title) {
		for (Action action : camera(t).getActiveActions()) {
			if (action.getTitle(t.board()).equals(title)) {
				t.draw().userSelectedActionInPickMode(action);
				return;
			}
		}
		throw new AssertionError("No button " + title);
	}

	@Test
	public void createRoomMeasuredByTwoTapsPerLength() {
		TestContainer t = new TestContainer().meters();
		t.board().setActionMode(1);
		t.container.getInteractionSettings().setCameraHeight(2.0);
		t.select(new Point(0, 0));
		assertEquals(null, t.start(t.action(ActionNewRoom.class)));
		TouchDrawControllerCamera camera = camera(t);
		camera.userSelectedOrientation(aimAt(2.0, -1, 2));
		camera.userSelectedOrientation(aimAt(2.0, 2, 2));
		camera.userSelectedOrientation(aimAt(2.0, 0, -1));
		camera.userSelectedOrientation(aimAt(2.0, 0, 3));
		press(t, "Done");
		// Depth 3 and width 4 measured, plus a half width of 0.1 on each side.
		assertEquals(4, t.items().size());
		double maxX = 0;
		double maxY = 0;
		for (BoardItem item : t.items()) {
			Wall wall = (Wall) item;
			maxX = Math.max(maxX, Math.max(wall.getP0().x(), wall.getP1().x()));
			maxY = Math.max(maxY, Math.max(wall.getP0().y(), wall.getP1().y()));
		}
		assertEquals(3.2, maxX, 1e-6);
		assertEquals(4.2, maxY, 1e-6);
		assertTrue(t.draw().isCurrentTouchDrawMode(0));
	}

	@Test
	public void calibrateCameraHeightFromAKnownLength() {
		TestContainer t = new TestContainer().meters();
		InputLength length = (InputLength) t.start(new ActionCalibrateCameraHeigth());
		length.performActionCallBack(t.draw(), true, 0, "3");
		TouchDrawControllerCamera camera = camera(t);
		press(t, "Done");
		assertEquals(1.7, t.container.getInteractionSettings().getCameraHeight(), 1e-6);

		t.start(new ActionCalibrateCameraHeigth());
		((InputLength) t.platform.inputs.get(t.platform.inputs.size() - 1)).performActionCallBack(t.draw(), true, 0, "3");
		camera = camera(t);
		camera.userSelectedOrientation(aimAt(1.5, -1, 1));
		camera.userSelectedOrientation(aimAt(1.5, 2, 1));
		press(t, "Done");
		assertEquals(1.5, t.container.getInteractionSettings().getCameraHeight(), 1e-3);
		assertEquals("Setting camera height to 1.500", t.platform.messages.get(t.platform.messages.size() - 1));

		t.start(new ActionCalibrateCameraHeigth());
		((InputLength) t.platform.inputs.get(t.platform.inputs.size() - 1)).performActionCallBack(t.draw(), true, 0, "30");
		camera(t).userSelectedOrientation(aimAt(1.5, -1, 1));
		camera(t).userSelectedOrientation(aimAt(1.5, 2, 1));
		press(t, "Done");
		assertEquals("Entered value and measurement is not reasonable. Please try again.", t.platform.messages.get(t.platform.messages.size() - 1));
		assertEquals(1.5, t.container.getInteractionSettings().getCameraHeight(), 1e-3);
	}

	@Test
	public void floorDistanceStraightDownTiltedAndAtTwoHeights() {
		TestContainer t = new TestContainer().meters();
		t.start(new ActionCalibrateCameraHeigth());
		((InputLength) t.platform.inputs.get(0)).performActionCallBack(t.draw(), true, 0, "1");
		TouchDrawControllerCamera camera = camera(t);
		camera.userSelectedOrientation(new double[] { 1, 0, 0, 0 });
		camera.userSelectedOrientation(aimAt(1.5, 3, 4));
		assertEquals(5, camera.getFloorDistance(1.5), 1e-9);
		assertEquals(10, camera.getFloorDistance(3.0), 1e-9);
		camera.userSelectedOrientation(aimAt(1.5, -2, 0));
		camera.userSelectedOrientation(aimAt(1.5, 2, 0));
		assertEquals(4, camera.getFloorDistance(1.5), 1e-9);
		// An aim above the horizon never meets the floor.
		camera.userSelectedOrientation(aimAt(1.5, 0, 0));
		camera.userSelectedOrientation(new double[] { Math.cos(Math.PI / 3), Math.sin(Math.PI / 3), 0, 0 });
		assertEquals(Double.POSITIVE_INFINITY, camera.getFloorDistance(1.5), 0);
	}
}
