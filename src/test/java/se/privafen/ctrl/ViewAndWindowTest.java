/*
 * Checks how ViewAndWindow fits the board window to the 1000 by 800 view, and what one onDraw pass
 * paints, by recording every canvas call in RecordingCanvas. Both tests share the container from
 * ViewTouches, so they start from its window and its 80 pixels a meter. The first test then
 * replaces that window.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionClearSelection;
import se.privafen.action.ActionNewCircle;
import se.privafen.action.ActionNewLinePoints;
import se.privafen.domain.Dimension;
import se.privafen.domain.Point;
import se.privafen.ui.RgbColor;

/**
 * The board window on the 1000 by 800 pixel view, and what a draw pass paints.
 */
public class ViewAndWindowTest {

	/**
	 * ViewTouches builds the container and sets its window, so the view read below is already
	 * fitted to (-2,-2)-(10.5,8).
	 */
	private final ViewTouches v = new ViewTouches();
	private final TestContainer t = v.t;
	private final ViewAndWindow view = t.draw().getViewAndWindow();

	private static void assertWindow(double l, double d, double r, double u, Dimension w) {
		assertEquals(l, w.getLeftDownX(), 1e-9);
		assertEquals(d, w.getLeftDownY(), 1e-9);
		assertEquals(r, w.getRightUpX(), 1e-9);
		assertEquals(u, w.getRightUpY(), 1e-9);
	}

	@Test
	public void windowKeepsTheViewsRatioAndGrowsToShowNewItems() {
		// A square window grows on its short side to the view's 5:4.
		view.setBoardWindowDimension(new Dimension(0, 0, 10, 10));
		// A 10 wide window needs 12.5 for 5:4, so 1.25 is added on each side. The scale is 800 /
		// 10 = 80 pixels a unit, which puts x 0 at (0 + 1.25) * 80 = 100 and y 0 on the bottom
		// edge, 800.
		assertWindow(-1.25, 0, 11.25, 10, view.getBoardWindowDimension());
		assertEquals(100, view.convertToViewX(0), 1e-3);
		assertEquals(800, view.convertToViewY(0), 1e-3);
		assertEquals(80, view.convertToViewLength(1), 1e-3);
		// A line to a point far outside: the window grows to hold it.
		t.select(new Point(0, 0), new Point(30, 20));
		t.start(t.action(ActionNewLinePoints.class));
		// Union (-1.25,0)-(30,20), 5% more each side, then grown in height to 5:4.
		assertWindow(-2.8125, -3.75, 31.5625, 23.75, view.getBoardWindowDimension());
	}

	@Test
	public void drawPassPaintsGridItemsAndButtons() {
		v.line(0, 0, 5, 5);
		v.tapBoard(2, 3);
		RgbColor grid = t.container.getBrushSchema().getGrid();
		RecordingCanvas canvas = new RecordingCanvas();
		view.setCanvasScreen(canvas);
		t.draw().onDraw();
		// 1 m is 80 pixels: lines at x -2 to 10 and y -2 to 7.
		assertEquals(13 + 10, canvas.countLines(grid));
		// The line (0,0)-(5,5) lands at (160, 640) to (560, 240) through vx and vy, and is painted
		// over the grid.
		assertTrue(canvas.hasLine(160, 640, 560, 240));
		// A title button has its words centred in it, an icon button its icon scaled from 0-100.
		float[] clear = v.button(t.action(ActionClearSelection.class));
		// The first text drawn as "Clear" is taken. Its x must match the button centre exactly,
		// while its y only has to lie within 20 pixels of it.
		float[] first = canvas.textPositions.get(canvas.texts.indexOf("Clear"));
		assertEquals(clear[0], first[0], 1e-3);
		assertTrue(Math.abs(first[1] - clear[1]) < 20);
		float[] circle = v.button(t.action(ActionNewCircle.class));
		// The circle action's icon shows as a circle of radius 12 centred on its button.
		assertTrue(canvas.hasCircle(circle[0], circle[1], 12));
		// Grid lines closer than 2% of the longest view side, 20 pixels, are left out.
		t.container.getInteractionSettings().setGridDistanceText("0.2");
		canvas = new RecordingCanvas();
		view.setCanvasScreen(canvas);
		t.draw().onDraw();
		// At 0.2 m a grid step is 0.2 * 80 = 16 pixels, under the 20 pixel limit, so no grid line
		// is drawn while the board line still is.
		assertEquals(0, canvas.countLines(grid));
		assertTrue(canvas.hasLine(160, 640, 560, 240));
	}
}
