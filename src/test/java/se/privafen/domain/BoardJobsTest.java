/*
 * Runs board actions the way a button touch does. t.select sets the selection, t.start runs the
 * action and returns its Input or null, and t.choose answers that Input. Each test then reads the
 * board's items, selection and change list to check undo and redo, area selection, layer changes,
 * ortho, mode changes and redraw.
 */
package se.privafen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionChangeActionMode;
import se.privafen.action.ActionChangeLayer;
import se.privafen.action.Change;
import se.privafen.action.ActionClearSelection;
import se.privafen.action.ActionNewLinePoints;
import se.privafen.action.ActionOrtho;
import se.privafen.action.ActionRedo;
import se.privafen.action.ActionRedraw;
import se.privafen.action.ActionSelect;
import se.privafen.action.ActionSelectLast;
import se.privafen.action.ActionUndo;
import se.privafen.action.Input;
import se.privafen.action.Mode;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.RgbColor;

/**
 * The board's jobs as a button touch runs them: select, start the action, answer its input.
 */
public class BoardJobsTest {

	private final TestContainer t = new TestContainer().meters();

	private Line line(double x0, double y0, double x1, double y1) {
		Line line = new Line(new Point(x0, y0), new Point(x1, y1), t.board().getLayerHandler().getLayerDraw());
		t.items().add(line);
		return line;
	}

	@Test
	public void undoRestoresItemsAndSelectionAndRedoDoesTheChangeAgain() {
		Point a = new Point(0, 0);
		Point b = new Point(2, 0);
		t.select(a, b);
		// No Input comes back, because the two selected points are all the action needs.
		assertNull(t.start(t.action(ActionNewLinePoints.class)));
		Line drawn = (Line) t.items().get(0);
		assertEquals(0, t.selection().getCountItems());
		// The change stores whole board states. Before it there are no items and the two points
		// are selected; after it there is the new line and an empty selection.
		Change change = t.board().getChanges().get(0);
		assertEquals(0, change.getStateBefore().getItems().size());
		assertEquals(Arrays.asList(a, b), change.getStateBefore().getSelection().getSelectedBoardItems());
		assertEquals(Arrays.asList(drawn), change.getStateAfter().getItems());
		assertEquals(0, change.getStateAfter().getSelection().getCountItems());

		// Undo puts back the stored before state, selection included, and keeps the change for
		// redo.
		t.start(t.action(ActionUndo.class));
		assertEquals(0, t.items().size());
		assertEquals(Arrays.asList(a, b), t.selection().getSelectedBoardItems());
		assertTrue(t.board().canRedo());

		t.start(t.action(ActionRedo.class));
		assertEquals(Arrays.asList(drawn), t.items());
		assertEquals(0, t.selection().getCountItems());
		assertFalse(t.board().canRedo());

		t.start(t.action(ActionUndo.class));
		t.select(a);
		t.start(t.action(ActionClearSelection.class));
		// After an undo, a new change removes the undone one, so the list holds only the new
		// change.
		assertFalse("a new change drops the undone one", t.board().canRedo());
		assertEquals(1, t.board().getChanges().size());
	}

	@Test
	public void selectAreaTogglesTheUnlockedItemsInTheRectangleOfTwoPoints() {
		Line inside = line(1, 3, 4, 3);
		Line onEdge = line(1, 2, 5, 2);
		Line across = line(0, 5, 9, 5);
		Layer locked = new Layer("Locked", RgbColor.BLUE, 1, 0.001, true, 0.1, true, LineType.LINE_TYPE_CONTINUOUS, 0, false);
		Line lockedInside = new Line(new Point(2, 4), new Point(3, 4), locked);
		t.items().add(lockedInside);
		// The two points span x 1 to 5 and y 2 to 7. onEdge lies on the border and is already
		// selected.
		t.select(onEdge, new Point(5, 2), new Point(1, 7));
		t.start(t.action(ActionSelect.class));
		// onEdge counts as inside and is toggled off, across reaches past the rectangle, and
		// lockedInside lies inside but its layer keeps it out. That leaves only inside.
		assertEquals(Arrays.asList(inside), t.selection().getSelectedBoardItems());
		assertFalse(t.selection().isSelected(across));
	}

	@Test
	public void changeLayerReplacesTheItemsAndSelectLastSelectsTheReplacements() {
		Line l = line(0, 0, 1, 0);
		Line m = line(0, 1, 1, 1);
		t.select(l, m);
		Input input = t.start(t.action(ActionChangeLayer.class));
		// The choice list has one text per layer on the board.
		assertEquals(t.board().getLayerHandler().getLayers().size(), input.getActionTexts().length);
		t.choose(input, "Text");
		assertEquals(0, t.selection().getCountItems());
		assertEquals(2, t.items().size());
		for (BoardItem item : t.items()) {
			assertEquals("Text", item.getLayer().getName());
		}
		// The items come back as new objects on the Text layer rather than the old ones changed,
		// and select last picks up these replacements.
		assertNotSame(l, t.items().get(0));

		t.start(t.action(ActionSelectLast.class));
		assertEquals(t.items(), t.selection().getSelectedBoardItems());
	}

	@Test
	public void orthoPutsTheSecondPointOnTheAxisOfTheFirst() {
		Point p1 = new Point(0, 0);
		t.select(p1, new Point(1, 5));
		t.start(t.action(ActionOrtho.class));
		// The second point is replaced in the selection by (0,5), on the first point's vertical.
		// The first stays the same object and no item is drawn.
		Point p2 = t.selection().getItemEquals(Point.class, 2);
		assertSame(p1, t.selection().getFirstSelection());
		assertEquals(0.0, p2.x(), 0);
		assertEquals(5.0, p2.y(), 0);
		assertEquals(0, t.items().size());
	}

	@Test
	public void changeModeSwitchesTheBoardToTheChosenModesActions() {
		Input input = t.start(t.action(ActionChangeActionMode.class));
		// Modes are chosen by name, and Efficient has id 1.
		assertEquals(Arrays.asList("CAD", "Efficient", "Intuitive"), Arrays.asList(input.getActionTexts()));
		t.choose(input, "Efficient");
		assertEquals(1, t.board().getActionMode());
		Mode mode = t.container.getActionModeOrDefaultIfNotExist(t.board().getActionMode());
		assertEquals("Efficient", mode.getName());
		// An id with no mode gives the mode with id 0.
		assertEquals(0, t.container.getActionModeOrDefaultIfNotExist(7).getId());
	}

	@Test
	public void redrawRecomputesTheInducedValuesOfEveryItem() {
		LayerHandler layers = t.board().getLayerHandler();
		RoomArea area = new RoomArea(new Point(2, 1.5), "Bedroom", layers.getLayer("Area Living"), layers.getLayer("Text Medium"), true);
		t.items().add(area);
		double[] corners = { 0, 0, 4, 0, 4, 3, 0, 3, 0, 0 };
		for (int i = 0; i < 8; i += 2) {
			// Four walls with the thicknesses 0.1 and 0.1 run round the 4 by 3 rectangle and close
			// at (0,0).
			t.items().add(new Wall(new Point(corners[i], corners[i + 1]), new Point(corners[i + 2], corners[i + 3]), 0.1, 0.1, layers.getLayer("Wall Items")));
		}
		assertEquals(0.0, area.getDimension().getWidth(), 0.0);
		// Redraw computes the area from the walls' faces, 0.1 in from each centre line on every
		// side, so 4 - 0.2 by 3 - 0.2.
		t.start(new ActionRedraw(RgbColor.BLUE));
		// The floor inside the walls' faces.
		assertEquals(3.8 * 2.8, area.getDimension().getWidth() * area.getDimension().getHeight(), 1e-9);
		// The redraw is recorded as a change, so it can be undone.
		assertTrue(t.board().canUndo());
	}
}
