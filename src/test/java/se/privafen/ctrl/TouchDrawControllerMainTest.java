/*
 * Drives the main touch mode through ViewTouches. A single tap selects a nearby point or a new
 * grid point, and a quick second tap selects the items at that point. Two fingers select a point
 * from whatever lies between them, and a button runs its action only on a clean tap. Drag and
 * pinch move and scale the view. Positions are written in board units, turned into view pixels by
 * vx and vy, and checked on the board with assertAt.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static se.privafen.ctrl.ViewTouches.assertAt;
import static se.privafen.ctrl.ViewTouches.vx;
import static se.privafen.ctrl.ViewTouches.vy;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionNewCircle;
import se.privafen.action.ActionNewLinePoints;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

/**
 * Selection, buttons, pan and zoom in the main mode.
 */
public class TouchDrawControllerMainTest {

	private final ViewTouches v = new ViewTouches();
	private final TestContainer t = v.t;

	/**
	 * Both finger positions are converted, so the four arguments are board coordinates.
	 */
	private void twoFingers(double x0, double y0, double x1, double y1) {
		v.touch(TouchType.TWO_FINGERS, vx(x0), vy(y0), vx(x1), vy(y1));
	}

	private Point selectedPoint(int n) {
		// n counts from 1 among the selected points, so 2 is the second point selected.
		return t.selection().getItemEquals(Point.class, n);
	}

	@Test
	public void tapSelectsPointOrNewGridPointAndDoubleTouchSelectsItems() {
		// Two lines meeting at the shared end (5,1).
		Line line = v.line(1, 1, 5, 1);
		Line other = v.line(5, 1, 5, 4);
		// Within 5% of the window's longest side (0.625 m) of the shared end.
		v.tapBoard(5.3, 1.3);
		assertEquals(1, t.selection().getCountItems());
		assertAt(5, 1, selectedPoint(1));
		// The same select point again at once: the items holding it instead of the point.
		v.tapBoard(4.9, 1.1);
		assertEquals(2, t.selection().getCountItems());
		assertTrue(t.selection().isSelected(line) && t.selection().isSelected(other));
		// Far from every select point: a new point, snapped to the 1 m grid.
		t.selection().clear();
		v.tapBoard(2.2, 6.7);
		assertAt(2, 7, selectedPoint(1));
		// Tapped again after the double-touch time, the point is unselected.
		t.container.getInteractionSettings().setFastDoubleTouchTimeToSelectItemsText("0");
		v.tapBoard(2.1, 7.1);
		assertEquals(0, t.selection().getCountItems());
	}

	@Test
	public void twoFingersSelectNearIntersectionAndOrthoPoints() {
		v.line(0, 0, 8, 0);
		v.line(5, -1, 5, 5);
		// One item between the fingers: where it passes between them.
		twoFingers(2, 1, 2.5, -1);
		// The line y=0 crosses between (2,1) and (2.5,-1) halfway, at x=2.25.
		assertAt(2.25, 0, selectedPoint(1));
		t.selection().clear();
		// Two items between them: their intersection.
		twoFingers(4.5, 0.5, 5.5, -0.5);
		assertEquals(1, t.selection().getCountItems());
		assertAt(5, 0, selectedPoint(1));
		// Nothing between them: no point.
		twoFingers(7, 6, 7.5, 7);
		// The count stays 1: the point (5,0) is still selected and nothing was added.
		assertEquals(1, t.selection().getCountItems());
		// The x axis of the selected point (5,0) between them: the ortho point.
		twoFingers(4.5, 7, 5.5, 7);
		assertAt(5, 7, selectedPoint(2));
	}

	@Test
	public void buttonTouchStartsItsActionAndNothingElse() {
		// Two selected points give ActionNewLinePoints the ends it needs.
		v.tapBoard(1, 1);
		v.tapBoard(3, 1);
		// b is the button's position in view pixels.
		float[] b = v.button(t.action(ActionNewLinePoints.class));
		// Down on the button but up beside it: nothing runs and nothing is selected.
		v.touch(TouchType.DOWN, b[0], b[1], b[0], b[1]);
		// 30 pixels to the left, off the button.
		v.touch(TouchType.UP, b[0] - 30, b[1], b[0] - 30, b[1]);
		// Down on the board and dragged up onto it: the board pans, nothing runs.
		v.touch(TouchType.DOWN, 600, 400, 600, 400);
		v.touch(TouchType.MOVE, 600, 400, b[0], b[1]);
		v.touch(TouchType.UP, b[0], b[1], b[0], b[1]);
		// After both touches the two points are still selected and no line exists.
		assertEquals(2, t.selection().getCountItems());
		assertTrue(t.items().isEmpty());
		v.tap(b[0], b[1]);
		assertEquals(1, t.items().size());
		Line line = (Line) t.items().get(0);
		assertAt(1, 1, line.getP0());
		assertAt(3, 1, line.getP1());
		// An action with input shows it.
		v.tapBoard(2, 2);
		ActionNewCircle circle = t.action(ActionNewCircle.class);
		v.tapButton(circle);
		// The platform is shown the same input object the action returns.
		assertSame(circle.getInput(t.board()), t.platform.inputs.get(t.platform.inputs.size() - 1));
	}

	@Test
	public void dragPansAndPinchZoomsAroundTheFingers() {
		ViewAndWindow view = t.draw().getViewAndWindow();
		// Two moves drag the finger by (100,-50) in total.
		v.touch(TouchType.DOWN, 500, 400, 500, 400);
		v.touch(TouchType.MOVE, 500, 400, 560, 380);
		v.touch(TouchType.MOVE, 560, 380, 600, 350);
		v.touch(TouchType.UP, 600, 350, 600, 350);
		assertEquals(0, t.selection().getCountItems());
		// The board point that was under (500,400), (4.25,3), followed the finger.
		assertEquals(600, view.convertToViewX(4.25), 1e-3);
		assertEquals(350, view.convertToViewY(3), 1e-3);
		v.touch(TouchType.ZOOM, 600, 350, 2, 0);
		assertEquals(600, view.convertToViewX(4.25), 1e-3);
		assertEquals(350, view.convertToViewY(3), 1e-3);
		// After the pinch one board unit spans 160 view pixels, while the point under the pinch
		// centre stays at (600,350).
		assertEquals(160, view.convertToViewLength(1), 1e-3);
	}
}
