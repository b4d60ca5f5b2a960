/*
 * Exercises pick mode, where an action takes its input from a pick point offset from the finger
 * and a pick bar offers Done, Cancel, Snap, Ortho and Enter Value Mode. Actions are started from
 * item buttons on the board, from a dialog's Touch Mode or from the main buttons. The pick is
 * moved with pick(x, y) or with raw touches, and a pick bar button ends the action. Each test
 * checks the items made and that the mode falls back to enter value. Bar buttons are found by
 * title prefix, so a changed title breaks the lookup.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static se.privafen.ctrl.ViewTouches.assertAt;
import static se.privafen.ctrl.ViewTouches.vx;
import static se.privafen.ctrl.ViewTouches.vy;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.action.ActionNewLineInput;
import se.privafen.action.InputLength;
import se.privafen.action.InputPoint;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.action.ModeFloorPlanIntuitive;
import se.privafen.action.fp.ActionAppendRoomDW;
import se.privafen.action.fp.ActionChangeWallItemWidth;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.domain.Layer;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.Wall;

/**
 * Pick mode end to end. The pick point is 5 mm, 0.25 m, up and left of the finger.
 */
public class TouchDrawControllerTouchTest {

	private final ViewTouches v = new ViewTouches();
	private final TestContainer t = v.t;

	/** A tap whose pick point is the board point (x, y). */
	private void pick(double x, double y) {
		// The finger goes to (x+0.25, y-0.25), so the pick point, offset the other way, lands
		// exactly on (x, y).
		v.tap(vx(x + 0.25), vy(y - 0.25));
	}

	private Action pickBar(String title) {
		// Matches on the start of the title, because the toggles append On or Off. The first match
		// wins, and the test fails if there is none.
		for (Action action : t.draw().getTouchDrawController().getActiveActions()) {
			if (action.getTitle(t.board()).startsWith(title)) {
				return action;
			}
		}
		throw new AssertionError("No " + title);
	}

	@Test
	public void oneTouchOffsetStartsOnItsItemButtonAndPerformsOnTheNextFingerDown() {
		Line line = v.line(0, 0, 8, 0);
		// Twice on an end selects the line, which shows Copy Offset's button a quarter along it.
		v.tapBoard(8, 0);
		v.tapBoard(8, 0);
		assertSame(line, t.selection().getFirstSelection());
		// A quarter along (0,0) to (8,0) is x=2, where the Copy Offset button sits.
		v.touch(TouchType.DOWN, vx(2), vy(0), vx(2), vy(0));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH));
		v.touch(TouchType.UP, vx(2), vy(0), vx(2), vy(0));
		// The pick point follows the finger, snapped to the 1 m grid, and the preview is drawn.
		v.touch(TouchType.MOVE, vx(3.3), vy(1.8), vx(3.4), vy(1.8));
		RecordingCanvas canvas = new RecordingCanvas();
		t.draw().getViewAndWindow().setCanvasScreen(canvas);
		t.draw().onDraw();
		assertTrue(canvas.hasLine(vx(0), vy(2), vx(8), vy(2)));
		assertTrue(canvas.hasLine(vx(3), vy(0), vx(3), vy(2)));
		assertTrue(canvas.texts.contains("2.000"));
		// Only the preview is drawn; no item has been added yet.
		assertEquals(1, t.items().size());
		// The next finger down performs at once and asks for the exact distance, the touched one
		// by default.
		v.touch(TouchType.DOWN, vx(3.25), vy(1.75), vx(3.25), vy(1.75));
		InputLength distance = (InputLength) t.platform.inputs.get(t.platform.inputs.size() - 1);
		assertEquals(2.0, distance.getLength(), 1e-9);
		// Its dialog, Offset Distance, is enter value only: the start offers no Touch or Camera Mode.
		assertFalse(t.draw().getSelectedAction().isEnabledForMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH) || t.draw().getSelectedAction().isEnabledForMode(InteractionDraw.TOUCH_DRAW_MODE_CAMERA));
		// The entered 1.5 overrides the touched 2, so the copy runs from (0,1.5) to (8,1.5).
		distance.performActionCallBack(t.draw(), true, 0, "1.5");
		assertEquals(2, t.items().size());
		Line copy = (Line) t.items().get(1);
		assertAt(0, 1.5, copy.getP0());
		assertAt(8, 1.5, copy.getP1());
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
	}

	@Test
	public void theDialogsTouchModePicksTheLinesEnd() {
		v.tapBoard(2, 3);
		Action line = t.action(ActionNewLineInput.class);
		// With (2,3) selected as the first end, the line action asks for a point.
		assertTrue(t.start(line) instanceof InputPoint);
		// The start's dialog offers Touch Mode where the action is enabled for it, and calls this.
		assertTrue(line.isEnabledForMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH));
		t.draw().userSelectedTouchMode();
		// The pick at (5,7) becomes the line's second end.
		pick(5, 7);
		v.tapButton(pickBar("Done"));
		Line drawn = t.items(Line.class).get(0);
		assertAt(2, 3, drawn.getP0());
		assertAt(5, 7, drawn.getP1());
	}

	@Test
	public void doneBeforeAnyPickPerformsWithTheDefaults() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		v.tapBoard(1, 1);
		v.tapButton(t.action(ActionNewRoom.class));
		// Touch Mode and then Done with no pick in between.
		v.tapButton(pickBar("Touch Mode"));
		v.tapButton(pickBar("Done"));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
		// The default inner 1 by 1, with a half width of 0.1 on each side.
		assertEquals(4, t.items(Wall.class).size());
		// The y of 2.2 is the start 1, plus the inner 1, plus 0.1 on each side.
		assertAt(1, 2.2, t.items(Wall.class).get(0).getP1());
	}

	@Test
	public void aTouchRunsTheItemButtonDrawnUnderTheFinger() {
		t.board().setActionMode(ModeFloorPlanIntuitive.ID);
		// The door spans (1,0) to (1.9,0): its centre is 1.45, and three quarters along is 1 +
		// 0.75 × 0.9 = 1.675.
		Door door = new Door(new Point(1, 0), new Point(1.9, 0), 0.1, 0.1, true, t.board().getLayerHandler().getLayer("Wall Items"));
		t.items().add(door);
		t.select(door);
		// Rebuilds the item buttons for the door, since it was added and selected directly rather
		// than by touch.
		t.draw().getTouchDrawController().resetActiveActions();
		// At the door's centre both buttons hold the finger; Move Along Wall's is drawn on top.
		v.touch(TouchType.DOWN, vx(1.45), vy(0), vx(1.45), vy(0));
		assertEquals("Move Along Wall", t.draw().getSelectedAction().getTitle(t.board()));
		// Cancel ends the first action before the second touch.
		v.tapButton(pickBar("Cancel"));
		// Adjust Length's centre, three quarters along, is clear of Move Along Wall's button.
		v.touch(TouchType.DOWN, vx(1.675), vy(0), vx(1.675), vy(0));
		assertEquals("Adjust Length", t.draw().getSelectedAction().getTitle(t.board()));
	}

	@Test
	public void aFingerOnAHiddenPickBarButtonOfAOneTouchActionRunsOnlyThatButton() {
		v.line(0, 0, 8, 0);
		v.tapBoard(8, 0);
		v.tapBoard(8, 0);
		// Down on Copy Offset's button and up away from it leaves touch mode on without
		// performing.
		v.touch(TouchType.DOWN, vx(2), vy(0), vx(2), vy(0));
		v.touch(TouchType.UP, vx(3.25), vy(1.75), vx(3.25), vy(1.75));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH));
		float[] cancel = v.button(pickBar("Cancel"));
		// Cancel ends touch mode without performing, so no input is ever shown.
		v.tap(cancel[0], cancel[1]);
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
		assertEquals(0, t.platform.inputs.size());
	}

	@Test
	public void appendRoomPreviewBeforeAValidRoomDrawsNoFrameDimension() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		Layer walls = t.board().getLayerHandler().getLayer("Wall Items");
		// A wall and a door share (1,0), and both are selected for the append.
		Wall wall = new Wall(new Point(0, 0), new Point(1, 0), 0.1, 0.1, walls);
		Door door = new Door(new Point(1, 0), new Point(2, 0), 0.1, 0.1, true, walls);
		t.items().add(wall);
		t.items().add(door);
		t.select(door, wall);
		t.start(t.action(ActionAppendRoomDW.class));
		t.draw().userSelectedTouchMode();
		v.tap(vx(1), vy(1));
		t.draw().getViewAndWindow().setCanvasScreen(new RecordingCanvas());
		// Drawing the preview after a single pick must not throw or leave touch mode.
		t.draw().onDraw();
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH));
	}

	/**
	 * Selects the door, rebuilds the item buttons and starts the width change. Callers pass the
	 * newest door each time, because a Done replaces it.
	 */
	private void changeWidth(Door door) {
		t.select(door);
		t.draw().getTouchDrawController().resetActiveActions();
		v.tapButton(t.action(ActionChangeWallItemWidth.class));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH));
	}

	@Test
	public void pickBarSnapOrthoDoneCancelAndEnterValue() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		Door door = new Door(new Point(0, 0), new Point(1, 0), 0.1, 0.1, true, t.board().getLayerHandler().getLayer("Wall Items"));
		t.items().add(door);
		v.line(2.8, 0, 2.8, 3);
		// Snap: the grid's (3,0), then the line's end within 0.625 m of it.
		changeWidth(door);
		// The pick (2.9,0.2) snaps to the grid point (3,0), then to the line's end at (2.8,0).
		pick(2.9, 0.2);
		v.tapButton(pickBar("Done"));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
		// Done replaces the door, so the new object is read back from the items.
		door = (Door) t.items().get(0);
		assertAt(2.8, 0, door.getP1());
		// Ortho keeps the pick on the door's axis, and with snap off it stays off the grid.
		changeWidth(door);
		Action ortho = pickBar("Ortho");
		v.tapButton(ortho);
		// The title shows the toggle's new state.
		assertEquals("Ortho On", ortho.getTitle(t.board()));
		Action snap = pickBar("Snap");
		v.tapButton(snap);
		assertEquals("Snap Off", snap.getTitle(t.board()));
		// Ortho keeps y at 0, and with snap off x stays at 2.6.
		pick(2.6, 0.3);
		v.tapButton(pickBar("Done"));
		Door wider = (Door) t.items().get(0);
		assertAt(0, 0, wider.getP0());
		assertAt(2.6, 0, wider.getP1());
		// Cancel leaves pick mode with the board unchanged; snap is back on, ortho kept.
		changeWidth(wider);
		// Snap is on again for this new start, while Ortho keeps its setting.
		assertEquals("Snap On", snap.getTitle(t.board()));
		assertEquals("Ortho On", ortho.getTitle(t.board()));
		pick(4, 0);
		v.tapButton(pickBar("Cancel"));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
		// The same object as before: Cancel made no replacement.
		assertSame(wider, t.items().get(0));
		// Enter Value Mode leaves pick mode and shows the input.
		changeWidth(wider);
		int shown = t.platform.inputs.size();
		v.tapButton(pickBar("Enter Value Mode"));
		// Exactly one more input is shown.
		assertEquals(shown + 1, t.platform.inputs.size());
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));
	}
}
