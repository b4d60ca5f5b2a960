/*
 * Drives the draw controller the way the window does: it turns board meters into view pixels and
 * sends down and up touches with the 1000 by 800 view size. Tests make one per case, then use its
 * container t, tapBoard or tapButton, and button to find where an action's edge button sits.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.domain.Dimension;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

/**
 * Touches as the window sends them, on the window (-2,-2)-(10.5,8) that fills the 1000 by 800
 * view at 4 dots a millimetre: 80 pixels a meter.
 */
public class ViewTouches {

	public final TestContainer t = new TestContainer().meters();

	public ViewTouches() {
		t.draw().getViewAndWindow().setBoardWindowDimension(new Dimension(-2, -2, 10.5, 8));
	}

	/**
	 * The window's left edge -2 maps to pixel 0, so x 0 is 160 and x 10.5 is 1000.
	 */
	public static float vx(double x) {
		return (float) ((x + 2) * 80);
	}

	/**
	 * View y runs down from the window's top edge 8: y 8 is pixel 0 and y -2 is 800.
	 */
	public static float vy(double y) {
		return (float) ((8 - y) * 80);
	}

	public void touch(int type, float x0, float y0, float x1, float y1) {
		t.draw().onTouch(type, x0, y0, x1, y1, 1000, 800);
	}

	/**
	 * A tap is a down and an up at the same point, with no move between.
	 */
	public void tap(float x, float y) {
		touch(TouchType.DOWN, x, y, x, y);
		touch(TouchType.UP, x, y, x, y);
	}

	public void tapBoard(double x, double y) {
		tap(vx(x), vy(y));
	}

	public Line line(double x0, double y0, double x1, double y1) {
		Line line = new Line(new Point(x0, y0), new Point(x1, y1), t.board().getLayerHandler().getLayerDraw());
		t.items().add(line);
		return line;
	}

	/** The centre of the action's edge button: 10 mm squares, 1 mm apart, from the top right. */
	public float[] button(Action action) {
		List<Action> active = t.draw().getTouchDrawController().getActiveActions();
		int i = active.indexOf(action);
		assertTrue(action.getTitle(t.board()) + " has no button", i >= 0);
		// Each slot is 44 pixels, a 40 pixel button plus a 4 pixel gap, after a 4 pixel top
		// margin. So (800 - 4) / 44 gives 18 buttons a column.
		int rows = (800 - 4) / 44;
		// Buttons fill each column top down, and the columns run right to left. Index 20 is column
		// 1, row 2, centred at x 1000 - 88 + 20 = 932, y 4 + 88 + 20 = 112.
		return new float[] {1000 - (i / rows + 1) * 44 + 20, 4 + (i % rows) * 44 + 20};
	}

	public void tapButton(Action action) {
		float[] b = button(action);
		tap(b[0], b[1]);
	}

	public static void assertAt(double x, double y, Point p) {
		assertEquals(x, p.x(), 1e-9);
		assertEquals(y, p.y(), 1e-9);
	}
}
