/*
 * Runs each floor plan job of the efficient mode the way the program drives it. A case selects
 * items or points, starts the action, then answers its input through the input's own callback or
 * by picks on the board. Helpers build walls 0.1 each side of the centre line and put items on the
 * board with induced variables recomputed. Wall items are located by their end points, and room
 * size is measured through InducedRoom. Later steps in a case act on the board left by earlier
 * steps and by undo, so the order within each test matters.
 */
package se.privafen.action.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.action.ActionDelete;
import se.privafen.action.ActionMoveByPoint;
import se.privafen.action.ActionMoveOnePoint;
import se.privafen.action.ActionUndo;
import se.privafen.action.Input;
import se.privafen.action.InputLength;
import se.privafen.action.InputPoint;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.InputText;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.InducedRoom;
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

	/**
	 * Tolerance for values that come out exact apart from floating-point noise.
	 */
	private static final double E = 1e-9;

	private TestContainer t;

	@Before
	public void setUp() {
		// Meters, in the efficient mode, where actions ask for typed dimensions.
		t = new TestContainer().meters();
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
	}

	// Helpers

	private Layer layer(String name) {
		return t.board().getLayerHandler().getLayer(name);
	}

	private Wall wall(double x0, double y0, double x1, double y1) {
		// 0.1 each side of the centre line, 0.2 thick in all.
		return new Wall(new Point(x0, y0), new Point(x1, y1), 0.1, 0.1, layer("Wall Items"));
	}

	/** Puts the items on the board and computes every induced variable, as loading does. */
	private void put(BoardItem... items) {
		t.items().addAll(Arrays.asList(items));
		// Without the recompute, wall ends are not joined and corners, faces and areas are not
		// known.
		t.board().getBoardItems().notifyPointReplacementAndRecomputeInducedVariables(t.container);
	}

	/** Starts the action; an action starting in pick or camera mode is switched to enter value. */
	private Input startValue(Action action) {
		// A null result means the action is waiting in pick or camera mode. Switching to
		// enter-value mode makes it post its input, which is the last one the platform recorded.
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

	/** The wall item from p0 to p1, in either direction. */
	private <T extends WallItem> T find(Class<T> clazz, double x0, double y0, double x1, double y1) {
		Point a = new Point(x0, y0);
		Point b = new Point(x1, y1);
		for (T wi : t.items(clazz)) {
			// Point.same decides equality, and either end order matches.
			if ((wi.getP0().same(a) && wi.getP1().same(b)) || (wi.getP0().same(b) && wi.getP1().same(a))) {
				return wi;
			}
		}
		throw new AssertionError(clazz.getSimpleName() + " " + a.toStringFull() + " " + b.toStringFull() + " not found in " + t.items());
	}

	private static List<Double> round(List<Double> values) {
		List<Double> rounded = new ArrayList<Double>();
		for (Double v : values) {
			// Rounds to six decimals so default lengths compare with List.equals; for example
			// 2.9999999999 becomes 3.0.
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
		t.choose(t.start(t.action(ActionAddRoomArea.class)), "Kitchen");
		// The new RoomArea is the last one in board order.
		return t.items(RoomArea.class).get(t.items(RoomArea.class).size() - 1);
	}

	private double area(RoomArea r) {
		// NaN when no closed wall loop surrounds the text point.
		return new InducedRoom(r.getTextPoint(), t.board().getBoardItems()).getArea();
	}

	/** Create Room from (0,0) with 3.0 by 4.0: walls from (0,0) to (3.2,4.2). */
	private void room() {
		t.select(new Point(0, 0));
		// Typed sizes are the inner sizes. Centre lines lie 0.1 outside each face, so the far
		// corner is at (3.2,4.2).
		enter(startValue(t.action(ActionNewRoom.class)), "3.0", "4.0");
	}

	// Jobs

	@Test
	public void createRoomGivesFourWallsMeetingAtCornersAndRoomAreaGivesItsArea() {
		room();
		assertEquals(4, t.items(Wall.class).size());
		Wall left = find(Wall.class, 0, 0, 0, 4.2);
		find(Wall.class, 0, 4.2, 3.2, 4.2);
		find(Wall.class, 3.2, 4.2, 3.2, 0);
		find(Wall.class, 3.2, 0, 0, 0);
		// Up the left wall, its right side is the room's inner face, its left side the outer.
		assertPoint(-0.1, -0.1, left.getEnd0().left);
		assertPoint(0.1, 0.1, left.getEnd0().right);
		assertPoint(0.1, 4.1, left.getEnd1().right);
		// The inner wall starts on the centre line, level with the inner corner: y 0.1.
		assertPoint(0, 0.1, left.getEnd0().getInnerWallStartBase());

		RoomArea area = roomArea(1, 1);
		// Inside 3.0 by 4.0 gives 12.
		assertEquals(12.0, area(area), E);
		// A Kitchen gets the Area Living background layer.
		assertEquals("Area Living", area.getLayerBackground().getName());
		// Outside the walls there is no room.
		assertTrue(Double.isNaN(area(roomArea(5, 5))));
	}

	@Test
	public void createRoomByTouchPutsTheFarCornerOnTheTouch() {
		t.select(new Point(0, 0));
		t.start(t.action(ActionNewRoom.class));
		t.draw().userSelectedTouchMode();
		t.pick(3, 4);
		t.done();
		// A touch gives the far corner on the centre lines with no wall width added: (3,4), not
		// (3.2,4.2).
		find(Wall.class, 0, 4, 3, 4);
		find(Wall.class, 3, 4, 3, 0);
	}

	@Test
	public void addWindowDoorAndOpeningSplitTheWallMeasuredFromItsInnerCorner() {
		room();
		// No point selected: measured from the wall's P0 (3.2,0), whose inner side starts at 3.1.
		t.select(find(Wall.class, 3.2, 0, 0, 0));
		// From the inner start 3.1, an offset of 0.5 gives 2.6, and a width of 1.0 reaches 1.6.
		// The wall is cut into pieces on either side.
		enter(startValue(t.action(ActionAddWindowToWall.class)), "0.5", "1.0");
		Window window = find(Window.class, 2.6, 0, 1.6, 0);
		find(Wall.class, 2.6, 0, 3.2, 0);
		find(Wall.class, 1.6, 0, 0, 0);
		// The window takes the wall's thickness, 0.1 on each side.
		assertEquals(0.2, window.getWidthLeft() + window.getWidthRight(), E);
		// The width used is saved and becomes the default width for the next wall item.
		assertEquals(1.0f, t.container.getUsageProperties().getFloat(ActionAddWallItemToWall.LAST_USED_WIDTH_KEY, 0f), 1e-6);

		// A point near P1 measures from that end; the width defaults to the last one used.
		t.select(find(Wall.class, 0, 4.2, 3.2, 4.2), new Point(3.2, 4.2));
		Input door = startValue(t.action(ActionAddDoorToWall.class));
		assertEquals(Arrays.asList(0.02, 1.0), ((InputSeriesLength) door).getLengths());
		enter(door, "0.3", "0.9");
		// 3.1 - 0.3 = 2.8, then 2.8 - 0.9 = 1.9.
		find(Door.class, 2.8, 4.2, 1.9, 4.2);

		t.select(find(Wall.class, 0, 0, 0, 4.2));
		// The left wall is 4.0 long inside, so an offset of 4.0 plus a width of 1.0 goes past its
		// far inner corner.
		enter(startValue(t.action(ActionAddWallOpeningToWall.class)), "4.0", "1.0");
		// Past the inner corner nothing is added and the wall stays selected.
		assertEquals(0, t.items(WallOpening.class).size());
		assertEquals(1, t.selection().getCountItems());
	}

	@Test
	public void appendRoomBeyondAWindow() {
		room();
		t.select(find(Wall.class, 3.2, 0, 0, 0));
		enter(startValue(t.action(ActionAddWindowToWall.class)), "0.5", "1.0");
		Window window = find(Window.class, 2.6, 0, 1.6, 0);

		// Defaults: depth 2, the window's width, no offset; the room goes away from the room
		// already inside.
		t.select(window);
		// No lengths typed, so the defaults apply.
		enter(startValue(t.action(ActionAppendRoomDWO.class)));
		// The side walls lie 0.1 outside the window's ends 1.6 and 2.6. The far wall is at -0.1 -
		// 2.0 - 0.1 = -2.2. Inside it is 1.0 by 2.0.
		find(Wall.class, 1.5, 0, 1.5, -2.2);
		find(Wall.class, 1.5, -2.2, 2.7, -2.2);
		find(Wall.class, 2.7, -2.2, 2.7, 0);
		assertEquals(2.0, area(roomArea(2.1, -1)), 1e-6);

		// Depth alone: the width spans between the two selected walls, from face to face.
		t.start(t.action(ActionUndo.class));
		t.start(t.action(ActionUndo.class));
		t.select(window, find(Wall.class, 0, 0, 0, 4.2), find(Wall.class, 3.2, 4.2, 3.2, 0));
		Input d = startValue(t.action(ActionAppendRoomD.class));
		// 3.0 is the span between the inner faces of the left and right walls, 0.1 and 3.1.
		assertEquals(Arrays.asList(2.0, 3.0, 0.5), round(((InputSeriesLength) d).getLengths()));
		enter(d, "1.5");
		find(Wall.class, 0, 0, 0, -1.7);
		find(Wall.class, 3.2, -1.7, 3.2, 0);
		// Depth 1.5 puts the far wall at -0.1 - 1.5 - 0.1 = -1.7; inside 3.0 by 1.5 is 4.5.
		assertEquals(4.5, area(roomArea(1, -1)), 1e-6);

		// Depth and width from the selected wall's face to the window's far end.
		t.start(t.action(ActionUndo.class));
		t.start(t.action(ActionUndo.class));
		Wall left = find(Wall.class, 0, 0, 0, 4.2);
		t.select(window, left);
		Input dw = startValue(t.action(ActionAppendRoomDW.class));
		// From the left wall's face 0.1 to the window's far end 2.6 is 2.5; 1.5 is the gap from
		// that face to the window's near end 1.6.
		assertEquals(Arrays.asList(2.0, 2.5, 1.5), round(((InputSeriesLength) dw).getLengths()));
		enter(dw, "1.0");
		find(Wall.class, 0, -1.2, 2.7, -1.2);
		find(Wall.class, 2.7, -1.2, 2.7, 0);
		// Inside 2.5 by 1.0.
		assertEquals(2.5, area(roomArea(1, -0.5)), 1e-6);

		// Width alone: the depth reaches the face of the parallel wall.
		t.start(t.action(ActionUndo.class));
		t.start(t.action(ActionUndo.class));
		t.select(window, left, find(Wall.class, 0, 4.2, 3.2, 4.2));
		Input w = startValue(t.action(ActionAppendRoomW.class));
		// 4.0 is the distance between the inner faces of the left wall and the parallel top wall,
		// 0.1 and 4.1.
		assertEquals(Arrays.asList(4.0, 2.5, 1.5), round(((InputSeriesLength) w).getLengths()));
		enter(w);
		find(Wall.class, 0, -4.2, 2.7, -4.2);
	}

	@Test
	public void extendRoomPushesASectionOutAndExtendWallsMeetAtTheirIntercept() {
		room();
		roomArea(1, 1);
		t.select(find(Wall.class, 0, 0, 0, 4.2), new Point(-0.5, 0.5));
		Input input = startValue(t.action(ActionExtendRoomTshape.class));
		// The picked point lies left of the wall, outside the room, so the section is pushed out
		// that way.
		assertEquals(Arrays.asList(1.0, 2.2, 0.0), round(((InputSeriesLength) input).getLengths()));
		enter(input, "1.0", "2.0", "1.0");
		find(Wall.class, 0, 0, 0, 1);
		// The section's edge is 1.0 in from the inner corner at 0.1, so the centre line is at y 1.
		// It goes out to -0.1 - 1.0 - 0.1 = -1.2.
		find(Wall.class, 0, 1, -1.2, 1);
		// 2.0 between inner faces, 1.1 to 3.1, so the centre lines are at 1 and 3.2.
		find(Wall.class, -1.2, 1, -1.2, 3.2);
		find(Wall.class, -1.2, 3.2, 0, 3.2);
		find(Wall.class, 0, 3.2, 0, 4.2);
		assertEquals(8, t.items(Wall.class).size());
		// The room gains 1.2 by 2.0, the old wall's place included.
		assertEquals(14.4, area(t.items(RoomArea.class).get(0)), 1e-6);

		Wall a = wall(10, 0, 12, 0);
		put(a, wall(13, 1, 13, 3));
		t.select(a, find(Wall.class, 13, 1, 13, 3));
		t.start(t.action(ActionAppendRoomByExtendingWalls.class));
		// The two walls are extended to where their lines cross, (13,0): a wall is added from 12
		// to 13, and the upright wall is lengthened down to 0.
		Wall added = find(Wall.class, 12, 0, 13, 0);
		find(Wall.class, 13, 1, 13, 0);
		// The new corner is mitred: the outer point sits at (13.1,-0.1) and the inner one at
		// (12.9,0.1).
		assertPoint(13.1, -0.1, added.getEnd1().right);
		assertPoint(12.9, 0.1, added.getEnd1().left);
		t.select(a, added);
		// The added wall lies on the same line as a, so the two never cross and the action only
		// reports a message.
		t.start(t.action(ActionAppendRoomByExtendingWalls.class));
		assertEquals("Chosen walls does not intercept which they must.", t.platform.messages.get(t.platform.messages.size() - 1));
	}

	@Test
	public void changeWidthCopyThicknessAndChangeThickness() {
		Door door = new Door(new Point(0, 0), new Point(1, 0), 0.1, 0.1, true, layer("Wall Items"));
		put(wall(-1, 0, 0, 0), door, wall(1, 0, 3, 0));
		t.select(door);
		enter(startValue(t.action(ActionChangeWallItemWidth.class)), "1.5");
		// Widening the door from 1.0 to 1.5 moves its P1 and shortens the wall after it by the
		// same 0.5.
		find(Door.class, 0, 0, 1.5, 0);
		find(Wall.class, 1.5, 0, 3, 0);

		Wall from = new Wall(new Point(0, 2), new Point(2, 2), 0.1, 0.05, layer("Wall Items"));
		put(from, wall(0, 4, 2, 4));
		t.select(from, find(Wall.class, 0, 4, 2, 4));
		t.start(t.action(ActionCopyThickness.class));
		Wall to = find(Wall.class, 0, 4, 2, 4);
		// The source is 0.1 + 0.05 = 0.15 thick; the target gets the total, split evenly as 0.075
		// per side.
		assertEquals(0.075, to.getWidthLeft(), E);
		assertEquals(0.075, to.getWidthRight(), E);

		// The side nearer the selected point stands still: its face stays at y 4.075.
		t.select(to, new Point(0, 4.075));
		((InputLength) t.start(t.action(ActionChangeThickness.class))).performActionCallBack(t.draw(), true, 0, "0.3");
		// Keeping the left face at 4.075 with a new thickness of 0.3 moves the centre line to
		// 4.075 - 0.15 = 3.925.
		Wall thick = find(Wall.class, 0, 3.925, 2, 3.925);
		assertPoint(0, 4.075, thick.getEnd0().left);
		// With unequal halves too: the left face of the wall from (0,2) stays at y 2.1.
		t.select(find(Wall.class, 0, 2, 2, 2), new Point(0, 2.1));
		((InputLength) t.start(t.action(ActionChangeThickness.class))).performActionCallBack(t.draw(), true, 0, "0.3");
		// The face at 2.1 stays; the centre line goes to 2.1 - 0.15 = 1.95, with 0.3 now split
		// evenly.
		assertPoint(0, 2.1, find(Wall.class, 0, 1.95, 2, 1.95).getEnd0().left);
		t.select(thick);
		((InputText) t.start(t.action(ActionChangeThickness.class))).performActionCallBack(t.draw(), true, 0, "0");
		assertEquals("New thickness must be above zero.", t.platform.messages.get(t.platform.messages.size() - 1));
	}

	@Test
	public void doorHangingFollowsTheTouchAndRoomAreasChangeNameAndVisibility() {
		Door door = new Door(new Point(0, 0), new Point(1, 0), 0.1, 0.1, true, layer("Wall Items"));
		put(door);
		// By default the open handle stands one door width off P0, at (0,1).
		assertPoint(0, 1, door.getPointOpenHandle());
		t.select(door);
		t.start(t.action(ActionChangeDoorHanging.class));
		t.pick(1, -1);
		t.done();
		// A pick at (1,-1) reverses the door: P0 is now (1,0) and the handle lies on the picked
		// side.
		Door hung = find(Door.class, 1, 0, 0, 0);
		assertPoint(1, 0, hung.getP0());
		assertPoint(1, -1, hung.getPointOpenHandle());

		RoomArea shown = new RoomArea(new Point(0, 5), "Kitchen", null, layer("Text Medium"), true);
		RoomArea hidden = new RoomArea(new Point(0, 7), "Hallway", null, layer("Text Medium"), false);
		put(shown, hidden);
		t.select(shown, hidden);
		((InputText) t.start(t.action(ActionChangeRoomAreaName.class))).performActionCallBack(t.draw(), true, 0, "Hall");
		List<RoomArea> areas = t.items(RoomArea.class);
		assertEquals("Hall", areas.get(0).getName());
		// A name typed once is applied to every selected RoomArea.
		assertEquals("Hall", areas.get(1).getName());
		assertTrue(areas.get(0).getShowComputedArea());
		t.select(areas.get(0), areas.get(1));
		t.start(t.action(ActionChangeRoomAreaShowComputedArea.class));
		areas = t.items(RoomArea.class);
		assertEquals(false, areas.get(0).getShowComputedArea());
		// With mixed values, one shown and one hidden, both end up hidden.
		assertEquals(false, areas.get(1).getShowComputedArea());
	}

	@Test
	public void wallItemsByPointsSplitAndJoin() {
		t.select(new Point(0, 0), new Point(4, 0));
		t.start(t.action(ActionNewWall.class));
		// A wall ending on another splits it: a T junction.
		t.select(new Point(2, 3), new Point(2, 0));
		// The end at (2,0) falls on the first wall, which is split there into two halves.
		t.start(t.action(ActionNewWall.class));
		Wall stem = find(Wall.class, 2, 3, 2, 0);
		Wall half = find(Wall.class, 0, 0, 2, 0);
		find(Wall.class, 2, 0, 4, 0);
		// At the T the stem's end points sit on the face of the wall it meets, 0.1 either side of
		// x 2.
		assertPoint(2.1, 0.1, stem.getEnd1().left);
		assertPoint(1.9, 0.1, stem.getEnd1().right);
		assertPoint(1.9, 0.1, half.getEnd1().left);
		// At the junction the half keeps its far side square, at (2,-0.1), and its near side at
		// the stem's face, 1.9.
		assertPoint(2, -0.1, half.getEnd1().right);
		// The same wall again is removed as an overlap.
		t.select(new Point(2, 0), new Point(0, 0));
		t.start(t.action(ActionNewWall.class));
		// Still three walls, so the duplicate was not kept.
		assertEquals(3, t.items(Wall.class).size());

		// A side point of a free end stands for the end's centre point.
		t.select(new Point(1.9, 3), new Point(2, 5));
		t.start(t.action(ActionNewWindow.class));
		// (1.9,3) is 0.1 to the side of the stem's free end (2,3) and snaps to it.
		find(Window.class, 2, 3, 2, 5);
		t.select(new Point(2.1, 5), new Point(2, 6));
		t.start(t.action(ActionNewDoor.class));
		assertEquals(Boolean.TRUE, find(Door.class, 2, 5, 2, 6).getSwing());
		t.select(new Point(1.9, 6), new Point(2, 7));
		t.start(t.action(ActionNewWallOpening.class));
		// Square at a free end: left of the way from P0 to P1.
		assertPoint(1.9, 7, find(WallOpening.class, 2, 6, 2, 7).getEnd1().left);

		// Deleting the stem squares the end it met.
		t.select(stem);
		t.start(anonymousAction(ActionDelete.class));
		// The half's end left point goes back to the centre line x, 2, no longer at the stem's
		// face.
		assertPoint(2, 0.1, half.getEnd1().left);

		t.select(half);
		t.start(t.action(ActionSplitWallItem.class));
		t.select(find(Wall.class, 0, 0, 1, 0), find(Wall.class, 1, 0, 2, 0));
		t.start(t.action(ActionJoinWallItem.class));
		find(Wall.class, 0, 0, 2, 0);
		// Split at the middle, then joined, the half is one wall again; the other wall is
		// (2,0)-(4,0).
		assertEquals(2, t.items(Wall.class).size());

		// The halves keep the widths and layer of the wall split.
		put(new Wall(new Point(0, 10), new Point(2, 10), 0.1, 0.05, layer("Draw")));
		t.select(find(Wall.class, 0, 10, 2, 10));
		t.start(t.action(ActionSplitWallItem.class));
		Wall piece = find(Wall.class, 1, 10, 2, 10);
		assertEquals(0.05, piece.getWidthRight(), E);
		assertEquals("Draw", piece.getLayer().getName());
	}

	@Test
	public void inducedRoomsAreClosedByAnyWallItemAndGoAroundStubs() {
		put(wall(0, 0, 4, 0), wall(4, 0, 4, 3), wall(4, 3, 0, 3), new RoomArea(new Point(1, 1), "Kitchen", null, layer("Text Medium"), true));
		RoomArea area = t.items(RoomArea.class).get(0);
		assertTrue(Double.isNaN(area(area)));
		put(new Door(new Point(0, 3), new Point(0, 2), 0.1, 0.1, true, layer("Wall Items")), wall(0, 2, 0, 0));
		// The door closes the loop as a wall does; inside it is 3.8 by 2.8.
		assertEquals(3.8 * 2.8, area(area), 1e-9);
		// A wall into the room, splitting the wall it starts on: its footprint leaves the floor.
		t.select(new Point(4, 1.5), new Point(3, 1.5));
		t.start(t.action(ActionNewWall.class));
		// The new wall runs from the inner face at x 3.9 to x 3, 0.9 long and 0.2 thick, so it
		// takes 0.18 from the floor.
		assertEquals(3.8 * 2.8 - 0.9 * 0.2, area(area), 1e-9);
		assertEquals(6, new InducedRoom(new Point(1, 1), t.board().getBoardItems()).getWalls().size());
		// Outside any closed loop the room has no walls, so the result is null rather than an
		// empty list.
		assertNull(new InducedRoom(new Point(5, 1), t.board().getBoardItems()).getWalls());
	}

	@Test
	public void efficientMovesSplitAndJoinWalls() {
		put(wall(0, 0, 2, 0), wall(3, 0, 5, 0));
		t.select(find(Wall.class, 3, 0, 5, 0));
		// Moved by (-1,0), the wall becomes (2,0)-(4,0). It meets the first wall end to end on one
		// line, so the two merge into one wall.
		enterPoint(t.start(anonymousAction(ActionMoveOnePoint.class)), -1, 0);
		assertEquals(1, t.items(Wall.class).size());
		find(Wall.class, 0, 0, 4, 0);

		put(wall(4, 0, 4, 2));
		t.select(new Point(4, 0));
		// The point goes by the relative x and y that its prompt asks for.
		enterPoint(t.start(anonymousAction(ActionMoveByPoint.class)), 1, 1);
		Wall slanted = find(Wall.class, 0, 0, 5, 1);
		find(Wall.class, 5, 1, 4, 2);
		// A wall moved away leaves the wall it met with a square end.
		t.select(find(Wall.class, 5, 1, 4, 2));
		enterPoint(t.start(anonymousAction(ActionMoveOnePoint.class)), 0, 1);
		// Once the joined wall leaves, the slanted wall's end is square, with its inner start on
		// the centre point (5,1).
		assertPoint(5, 1, slanted.getEnd1().getInnerWallStartBase());
	}

	private Action anonymousAction(Class<? extends Action> superclass) {
		for (Action action : t.container.getActionModeOrDefaultIfNotExist(ModeFloorPlanEfficient.ID).getActions()) {
			// The efficient mode registers some of its actions as anonymous subclasses; the first
			// one whose direct superclass matches is used.
			if (action.getClass().isAnonymousClass() && action.getClass().getSuperclass() == superclass) {
				return action;
			}
		}
		throw new AssertionError(superclass.getSimpleName());
	}
}
