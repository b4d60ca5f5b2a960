/*
 * Drives the second floor plan mode, where rooms are made without typed dimensions and walls,
 * doors and furniture are changed by one touch on the selected item. Every case goes through
 * TestContainer the way the program does: select items, start the action, then pick a board point.
 * Results are checked by finding wall items by their end points and by the area of the room
 * induced around a RoomArea's text point. The last case walks every action of both floor plan
 * modes through a fixed set of selections. It fails if any action is never offered.
 */
package se.privafen.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.fp.ActionAddWallItemToWallFromList;
import se.privafen.action.fp.ActionAdjustWallItemLength;
import se.privafen.action.fp.ActionAppendRoomNoDimension;
import se.privafen.action.fp.ActionExtendRoomTshapeNoInput;
import se.privafen.action.fp.ActionMoveAlongWall;
import se.privafen.action.fp.ActionMoveOneTouch;
import se.privafen.action.fp.ActionMoveWallItemEnd;
import se.privafen.action.fp.ActionNewRoomNoDimension;
import se.privafen.action.fp.ActionOffsetWallOneTouch;
import se.privafen.action.help.GuideCreateFloorPlanEfficient;
import se.privafen.action.help.GuideCreateFloorPlanIntuitive;
import se.privafen.domain.Block;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Dimension;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.InducedRoom;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;

/**
 * Mode 2: rooms without dimensions and the actions done by one touch on the selected item.
 */
public class ModeFloorPlanIntuitiveTest {

	private TestContainer t;

	@Before
	public void setUp() {
		// Work in meters in the intuitive mode. Grid snap is turned off so a pick lands on the
		// given coordinates instead of a grid point; with snap on, the exact end-point assertions
		// below would miss.
		t = new TestContainer().meters();
		t.board().setActionMode(ModeFloorPlanIntuitive.ID);
		t.draw().getViewAndWindow().setBoardWindowDimension(new Dimension(-4, -3, 8, 6.6));
		t.container.getInteractionSettings().setGridSnapTurnedOn(false);
	}

	private Layer layer(String name) {
		return t.board().getLayerHandler().getLayer(name);
	}

	private Wall wall(double x0, double y0, double x1, double y1) {
		// Walls are 0.1 on each side of the centre line, 0.2 thick in all, so a room's inner size
		// is its centre-line size minus 0.2.
		return new Wall(new Point(x0, y0), new Point(x1, y1), 0.1, 0.1, layer("Wall Items"));
	}

	private void put(BoardItem... items) {
		t.items().addAll(Arrays.asList(items));
		// Adding items alone does not join wall ends; the recompute gives the corners and induced
		// values that the actions and the area measurement rely on.
		t.board().getBoardItems().notifyPointReplacementAndRecomputeInducedVariables(t.container);
	}

	/** Starts the one-touch action as its button on the item does, then touches where the pick lands on p. */
	private void touch(Action action, double x, double y) {
		t.start(action);
		t.pick(x, y);
	}

	private <T extends WallItem> T find(Class<T> clazz, double x0, double y0, double x1, double y1) {
		for (T wi : t.items(clazz)) {
			// Either end order matches, and a 1e-3 tolerance absorbs rounding from thirds such as
			// 5/3. When nothing matches, the error names the class and both ends.
			if ((near(wi.getP0(), x0, y0) && near(wi.getP1(), x1, y1)) || (near(wi.getP0(), x1, y1) && near(wi.getP1(), x0, y0))) {
				return wi;
			}
		}
		throw new AssertionError(clazz.getSimpleName() + " (" + x0 + "," + y0 + ")-(" + x1 + "," + y1 + ") not found");
	}

	private static boolean near(Point p, double x, double y) {
		return Math.abs(p.x() - x) < 1e-3 && Math.abs(p.y() - y) < 1e-3;
	}

	private double area(int i) {
		// The i-th RoomArea in board order, measured as the floor enclosed around its text point.
		return new InducedRoom(t.items(RoomArea.class).get(i).getTextPoint(), t.board().getBoardItems()).getArea();
	}

	@Test
	public void roomsWithoutDimensions() {
		t.choose(t.start(t.action(ActionNewRoomNoDimension.class)), "Bedroom");
		RoomArea bedroom = t.items(RoomArea.class).get(0);
		Point c = bedroom.getTextPoint();
		// The new room is a 5 m square on the centre lines; inner faces 0.1 in give 4.8 by 4.8.
		assertEquals(4, t.items(Wall.class).size());
		assertEquals(4.8 * 4.8, area(0), 1e-6);

		// A third of the 5 m wall, capped at 1 m, in its middle.
		t.select(find(Wall.class, c.x() + 2.5, c.y() - 2.5, c.x() - 2.5, c.y() - 2.5));
		t.choose(t.start(t.action(ActionAddWallItemToWallFromList.class)), "Door");
		// 5 / 3 is about 1.67, capped to 1 m, centred on the wall: from c.x - 0.5 to c.x + 0.5.
		Door door = find(Door.class, c.x() + 0.5, c.y() - 2.5, c.x() - 0.5, c.y() - 2.5);

		// A square twice the door's width, away from the bedroom.
		t.select(door);
		t.choose(t.start(t.action(ActionAppendRoomNoDimension.class)), "Closet");
		// Twice the 1 m door is a 2 m centre-line square, so its far wall lies 2 m beyond the
		// bedroom wall at c.y - 2.5; inside it is 1.8 by 1.8.
		find(Wall.class, c.x() + 1, c.y() - 4.5, c.x() - 1, c.y() - 4.5);
		RoomArea closet = t.items(RoomArea.class).get(1);
		assertEquals(1.8 * 1.8, area(1), 1e-6);
		assertEquals("Area Storage", closet.getLayerBackground().getName());

		// The middle third of the top wall goes out a third of its length.
		t.select(find(Wall.class, c.x() - 2.5, c.y() + 2.5, c.x() + 2.5, c.y() + 2.5));
		t.start(t.action(ActionExtendRoomTshapeNoInput.class));
		// The section is 5/3 wide and goes 5/3 further out. The inner floor gains (5/3 - 0.2)
		// across by the full 5/3 depth, because the face moves from 2.4 to 2.5 + 5/3 - 0.1.
		find(Wall.class, c.x() - 2.5 + 5 / 3.0, c.y() + 2.5 + 5 / 3.0, c.x() + 2.5 - 5 / 3.0, c.y() + 2.5 + 5 / 3.0);
		assertEquals(4.8 * 4.8 + (5 / 3.0 - 0.2) * 5 / 3.0, area(0), 1e-6);
	}

	@Test
	public void wallsMovedByOneTouch() {
		put(wall(0, 0, 0, 4.2), wall(0, 4.2, 3.2, 4.2), wall(3.2, 4.2, 3.2, 0), wall(3.2, 0, 0, 0),
				new RoomArea(new Point(1, 1), "Kitchen", null, layer("Text Medium"), true));
		assertEquals(12.0, area(0), 1e-6);

		t.select(find(Wall.class, 3.2, 4.2, 3.2, 0));
		// The right wall jumps to the touched x, 4.2, and the top wall stretches to meet it:
		// inside 4.0 by 4.0, which is 16.
		touch(t.action(ActionOffsetWallOneTouch.class), 4.2, 2);
		find(Wall.class, 4.2, 4.2, 4.2, 0);
		find(Wall.class, 0, 4.2, 4.2, 4.2);
		assertEquals(16.0, area(0), 1e-3);

		// The bottom wall from (0,0) gets 6 m long; the wall at its moving end follows.
		t.select(find(Wall.class, 0, 0, 4.2, 0));
		touch(t.action(ActionAdjustWallItemLength.class), 6, 0);
		find(Wall.class, 0, 0, 6, 0);
		find(Wall.class, 6, 0, 6, 4.2);
		find(Wall.class, 0, 4.2, 6, 4.2);
		// The bottom wall is 6 m long, so inside it is 6 - 0.2 by 4.2 - 0.2, that is 5.8 by 4.0.
		assertEquals(5.8 * 4.0, area(0), 1e-3);

		t.select(find(Wall.class, 0, 0, 0, 4.2));
		// Only the touched end moves: the left wall now slants from (-1,0) to (0,4.2), and the
		// bottom wall's joined end follows it.
		touch(t.action(ActionMoveWallItemEnd.class), -1, 0);
		find(Wall.class, -1, 0, 0, 4.2);
		find(Wall.class, -1, 0, 6, 0);
	}

	@Test
	public void doorMovedAlongItsWallStopsAtTheInnerCorner() {
		Door door = new Door(new Point(1, 0), new Point(2, 0), 0.1, 0.1, true, layer("Wall Items"));
		put(wall(0, 3, 0, 0), wall(0, 0, 1, 0), door, wall(2, 0, 5, 0), wall(5, 0, 5, 3));
		t.select(door);
		touch(t.action(ActionMoveAlongWall.class), 4, 1);
		// The 1 m door is centred on the touch x of 4, and the walls either side are re-cut to
		// fill the old gap and the new one.
		door = find(Door.class, 3.5, 0, 4.5, 0);
		find(Wall.class, 0, 0, 3.5, 0);
		find(Wall.class, 4.5, 0, 5, 0);
		t.select(door);
		touch(t.action(ActionMoveAlongWall.class), 5, 1);
		// Centring on x 5 would pass the right wall, whose inner face is at 4.9, so the door stops
		// with its far end there.
		find(Door.class, 3.9, 0, 4.9, 0);
		find(Wall.class, 4.9, 0, 5, 0);
	}

	@Test
	public void furnitureMovedRotatedAndScaledByOneTouch() {
		Line line = new Line(new Point(0, 0), new Point(2, 1), t.board().getLayerHandler().getLayerDraw());
		put(line);
		t.select(line);
		touch(t.action(ActionMoveOneTouch.class), 5, 5);
		line = t.items(Line.class).get(0);
		// The line's centre (1,0.5) goes to the touch (5,5), so both ends shift by (4,4.5).
		assertTrue(near(line.getP0(), 4, 4.5) && near(line.getP1(), 6, 5.5));

		// The left bottom corner stands still; the right top corner goes as far as the touch.
		t.select(line);
		touch(t.action(ActionScaleOneTouch.class), 4 + 4, 4.5 + 2);
		line = t.items(Line.class).get(0);
		assertTrue(near(line.getP0(), 4, 4.5) && near(line.getP1(), 8, 6.5));

		// The right side stands still; the left side goes to the touch.
		t.select(line);
		touch(t.action(ActionScaleDirectionOneTouch.class), 0, 0);
		line = t.items(Line.class).get(0);
		assertTrue(near(line.getP0(), 0, 4.5) && near(line.getP1(), 8, 6.5));

		// A touch straight above the center turns a quarter.
		t.select(line);
		touch(t.action(ActionRotateOneTouch.class), 4, 5.5 + 3);
		line = t.items(Line.class).get(0);
		// The centre is (4,5.5). A touch 3 above it turns the line a quarter counter-clockwise:
		// the end at (-4,-1) relative to the centre goes to (1,-4), giving (5,1.5).
		assertTrue(near(line.getP0(), 5, 1.5) && near(line.getP1(), 3, 9.5));
	}

	/**
	 * Each action of both floor plan modes has a state and a selection of its mode that offers it;
	 * both guides find every action they name.
	 */
	@Test
	public void everyRegisteredActionIsOfferedAndBothGuidesFindTheirActions() {
		Wall w = wall(0, 0, 1, 0);
		Door d = new Door(new Point(1, 0), new Point(2, 0), 0.1, 0.1, true, w.getLayer());
		Wall left = wall(0, 0, 0, 3);
		Wall right = wall(5, 0, 5, 3);
		Wall top = wall(0, 3, 5, 3);
		Line line = new Line(new Point(1, 1), new Point(2, 2), t.board().getLayerHandler().getLayerDraw());
		RoomArea r = new RoomArea(new Point(3, 1), "Kitchen", null, layer("Text Medium"), true);
		// Besides walls, a door, a line and a RoomArea, a block is included so that actions
		// needing a block also find a selection.
		Block block = new Block(new ArrayList<BoardItem>(Arrays.asList(new Line(new Point(6, 6), new Point(7, 6), line.getLayer()))), new Point(1, 0), 2, 2, 2, 2);
		put(w, d, wall(2, 0, 5, 0), left, right, top, line, r, block);
		Point p = new Point(4, 1);
		Point q = new Point(4, 2);
		// Empty, single, paired and mixed selections of items and points, enough for each action's
		// canPerformAction to hold at least once.
		BoardItem[][] selections = { {}, { w }, { d }, { r }, { line }, { block }, { p }, { p, q }, { w, p }, { w, d },
				{ d, left }, { left, right }, { d, left, right }, { d, left, top }, { line, r }, { p, line }, { p, q, line } };
		// Two changes and one undone: both undo and redo are offered; so is Cancel Guide, and Menu
		// with the top bar hidden.
		t.select(w);
		t.start(t.action(ActionClearSelection.class));
		t.select(w);
		t.start(t.action(ActionClearSelection.class));
		t.start(t.action(ActionUndo.class));
		// Starting the help puts the intuitive guide in place; the assertion below checks that
		// this is the guide shown.
		t.container.getActionModeOrDefaultIfNotExist(ModeFloorPlanIntuitive.ID).getGuideCreateFloorPlanHelp().performHelp(t.draw());
		assertTrue(t.draw().getTouchDrawController().getButtonLayoutEdgeAndHelp().getGuide() instanceof GuideCreateFloorPlanIntuitive);
		// Only construction is checked for the efficient guide: any exception it throws fails the
		// test.
		new GuideCreateFloorPlanEfficient(t.container);
		t.container.getInteractionSettings().setShowTopActionBar(false);
		// Runs over every mode id from ModeFloorPlanEfficient.ID to ModeFloorPlanIntuitive.ID,
		// inclusive.
		for (int id = ModeFloorPlanEfficient.ID; id <= ModeFloorPlanIntuitive.ID; id++) {
			t.board().setActionMode(id);
			List<Action> notOffered = new ArrayList<Action>(t.container.getActionModeOrDefaultIfNotExist(id).getActions());
			for (BoardItem[] selection : selections) {
				t.select(selection);
				// Iterating over a copy lets offered actions be removed from notOffered inside the
				// loop.
				for (Action action : new ArrayList<Action>(notOffered)) {
					if (action.canPerformAction(t.board(), t.selection())) {
						notOffered.remove(action);
					}
				}
			}
			// Comparing as a string makes a failure list the actions that were never offered.
			assertEquals("mode " + id, "[]", notOffered.toString());
		}
	}
}
