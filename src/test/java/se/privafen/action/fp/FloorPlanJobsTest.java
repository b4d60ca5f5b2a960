package se.privafen.action.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.action.ActionUndo;
import se.privafen.action.Input;
import se.privafen.action.InputLength;
import se.privafen.action.InputPoint;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.InputText;
import se.privafen.ctrl.TouchType;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.domain.fp.WallOpening;
import se.privafen.domain.fp.Window;

/**
 * The floor plan jobs, driven as the program drives them: select, start the action as its button
 * does, answer the input through its own callback or touch the board in pick mode.
 */
public class FloorPlanJobsTest {

	private static final double E = 1e-9;

	private TestContainer t;

	@Before
	public void setUp() {
		t = new TestContainer().meters();
		t.board().setActionMode(1);
	}

	// Helpers

	private Wall wall(double x0, double y0, double x1, double y1) {
		return new Wall(new Point(x0, y0), new Point(x1, y1), 0.1, 0.1, t.board().getLayerHandler().getLayer("Wall Items"));
	}

	/** Puts the items on the board and computes every induced variable, as loading does. */
	private void put(BoardItem... items) {
		t.items().addAll(Arrays.asList(items));
		t.board().getBoardItems().notifyPointReplacementAndRecomputeInducedVariables(t.container);
	}

	/** Starts the action; an action starting in pick or camera mode is switched to enter value. */
	private Input startValue(Action action) {
		Input input = t.start(action);
		if (input == null) {
			t.draw().userSelectedEnterValueMode();
			input = t.platform.inputs.get(t.platform.inputs.size() - 1);
		}
		return input;
	}

	private void enter(Input input, String... lengths) {
		((InputSeriesLength) input).performActionCallBack(t.draw(), true, 0, Arrays.asList(lengths));
	}

	private void enterPoint(Input input, double x, double y) {
		((InputPoint) input).performActionXyCallBack(t.draw(), true, Double.toString(x), Double.toString(y));
	}

	private void choose(Input input, String item) {
		input.setActionsChosen(Arrays.asList(input.getActionTexts()).indexOf(item));
		input.performActionCallBack(t.draw(), true);
	}

	/** A finger down in pick mode where the pick lands on p (the pick is 5 mm up-left of the finger). */
	private void touch(Point p) {
		ViewAndWindow v = t.draw().getViewAndWindow();
		float offset = v.getDotsForOneMmOnScreen() * 5f;
		float x = v.convertToViewX(p.x()) + offset;
		float y = v.convertToViewY(p.y()) + offset;
		t.draw().getTouchDrawController().onTouch(TouchType.DOWN, x, y, x, y, 1000, 800);
	}

	private <T extends BoardItem> List<T> items(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		for (BoardItem item : t.items()) {
			if (clazz.isInstance(item)) {
				list.add(clazz.cast(item));
			}
		}
		return list;
	}

	/** The wall item from p0 to p1, in either direction. */
	private <T extends WallItem> T find(Class<T> clazz, double x0, double y0, double x1, double y1) {
		Point a = new Point(x0, y0);
		Point b = new Point(x1, y1);
		for (T wi : items(clazz)) {
			if ((wi.getP0().same(a) && wi.getP1().same(b)) || (wi.getP0().same(b) && wi.getP1().same(a))) {
				return wi;
			}
		}
		throw new AssertionError(clazz.getSimpleName() + " " + a.toStringFull() + " " + b.toStringFull() + " not found in " + t.items());
	}

	private static List<Double> round(List<Double> values) {
		List<Double> rounded = new ArrayList<Double>();
		for (Double v : values) {
			rounded.add(Math.round(v * 1e6) / 1e6);
		}
		return rounded;
	}

	private static void assertPoint(double x, double y, Point p) {
		assertEquals("x", x, p.x(), 1e-6);
		assertEquals("y", y, p.y(), 1e-6);
	}

	private RoomArea roomArea(double x, double y) {
		t.select(new Point(x, y));
		choose(t.start(t.action(ActionAddRoomArea.class)), "Kitchen");
		return items(RoomArea.class).get(items(RoomArea.class).size() - 1);
	}

	/** Create Room from (0,0) with 3.0 by 4.0: walls from (0,0) to (3.2,4.2). */
	private void room() {
		t.select(new Point(0, 0));
		enter(startValue(t.action(ActionNewRoom.class)), "3.0", "4.0");
	}

	// Jobs

	@Test
	public void createRoomGivesFourWallsMeetingAtCornersAndRoomAreaGivesItsArea() {
		room();
		assertEquals(4, items(Wall.class).size());
		Wall left = find(Wall.class, 0, 0, 0, 4.2);
		find(Wall.class, 0, 4.2, 3.2, 4.2);
		find(Wall.class, 3.2, 4.2, 3.2, 0);
		find(Wall.class, 3.2, 0, 0, 0);
		// Up the left wall, its right side is the room's inner face, its left side the outer.
		assertPoint(-0.1, -0.1, left.getEnd0().left);
		assertPoint(0.1, 0.1, left.getEnd0().right);
		assertPoint(0.1, 4.1, left.getEnd1().right);
		assertPoint(0, 0.1, left.getEnd0().getInnerWallStartBase());

		RoomArea area = roomArea(1, 1);
		assertEquals(12.0, area.getArea(), E);
		assertEquals("12.000 m\u00b2", area.getAreaText());
		assertEquals("Area Living", area.getLayerBackground().getName());
		assertEquals("Text Medium", area.getLayerText().getName());
		// Outside the walls there is no room.
		assertTrue(Double.isNaN(roomArea(5, 5).getArea()));
	}

	@Test
	public void addWindowDoorAndOpeningSplitTheWallMeasuredFromItsInnerCorner() {
		room();
		// No point selected: measured from the wall's P0 (3.2,0), whose inner side starts at 3.1.
		t.select(find(Wall.class, 3.2, 0, 0, 0));
		enter(startValue(t.action(ActionAddWindowToWall.class)), "0.5", "1.0");
		Window window = find(Window.class, 2.6, 0, 1.6, 0);
		find(Wall.class, 2.6, 0, 3.2, 0);
		find(Wall.class, 1.6, 0, 0, 0);
		assertEquals(0.2, window.getWidthLeft() + window.getWidthRight(), E);
		assertEquals(1.0f, t.container.getUsageProperties().getFloat(ActionAddWallItemToWall.LAST_USED_WIDTH_KEY, 0f), 1e-6);

		// A point near P1 measures from that end; the width defaults to the last one used.
		t.select(find(Wall.class, 0, 4.2, 3.2, 4.2), new Point(3.2, 4.2));
		Input door = startValue(t.action(ActionAddDoorToWall.class));
		assertEquals(Arrays.asList(0.02, 1.0), ((InputSeriesLength) door).getLengths());
		enter(door, "0.3", "0.9");
		find(Door.class, 2.8, 4.2, 1.9, 4.2);

		t.select(find(Wall.class, 0, 0, 0, 4.2));
		enter(startValue(t.action(ActionAddWallOpeningToWall.class)), "4.0", "1.0");
		// Past the inner corner nothing is added and the wall stays selected.
		assertEquals(0, items(WallOpening.class).size());
		assertEquals(1, t.selection().getCountItems());
	}

	@Test
	public void appendRoomBeyondAWindowByDepthWidthOffsetOrByDepthAlone() {
		room();
		t.select(find(Wall.class, 3.2, 0, 0, 0));
		enter(startValue(t.action(ActionAddWindowToWall.class)), "0.5", "1.0");
		Window window = find(Window.class, 2.6, 0, 1.6, 0);

		// Defaults: depth 2, the window's width, no offset; the room goes away from the room
		// already inside.
		t.select(window);
		enter(startValue(t.action(ActionAppendRoomDWO.class)));
		find(Wall.class, 1.5, 0, 1.5, -2.2);
		find(Wall.class, 1.5, -2.2, 2.7, -2.2);
		find(Wall.class, 2.7, -2.2, 2.7, 0);
		assertEquals(2.0, roomArea(2.1, -1).getArea(), 1e-6);

		// Depth alone: the width spans between the two selected walls, from face to face.
		t.start(t.action(ActionUndo.class));
		t.start(t.action(ActionUndo.class));
		t.select(window, find(Wall.class, 0, 0, 0, 4.2), find(Wall.class, 3.2, 4.2, 3.2, 0));
		Input d = startValue(t.action(ActionAppendRoomD.class));
		assertEquals(Arrays.asList(2.0, 3.0, 0.5), round(((InputSeriesLength) d).getLengths()));
		enter(d, "1.5");
		find(Wall.class, 0, 0, 0, -1.7);
		find(Wall.class, 3.2, -1.7, 3.2, 0);
		assertEquals(4.5, roomArea(1, -1).getArea(), 1e-6);
	}
}
