/*
 * Drives the drawing view with simulated touches, the way a user meets the Help button's list, the
 * active help's steps and the guides' option buttons. press finds a button by its action title and
 * sends a down and an up just inside its top-left corner. tap converts board coordinates to view
 * coordinates. help presses Help and then picks an entry from the newest platform input. The tests
 * read back the active help and its current step text, the guide and its current part, the button
 * titles, and the messages the platform recorded.
 */
package se.privafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.Action;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.action.ModeFloorPlanIntuitive;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.action.help.Option;
import se.privafen.ctrl.RecordingCanvas;
import se.privafen.ctrl.TouchType;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

/**
 * The helps and guides as a user meets them: the Help button's list, the active help's steps done
 * by touches and actions, and the guides' options as buttons.
 */
public class HelpJobsTest {

	private final TestContainer t = new TestContainer().meters();

	private ButtonLayoutEdgeAndHelp layout() {
		return t.draw().getTouchDrawController().getButtonLayoutEdgeAndHelp();
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Action action : layout().getActions()) {
			titles.add(action.getTitle(t.board()));
		}
		return titles;
	}

	private void touch(int type, float x, float y) {
		// A one-finger touch passes the same point as both positions.
		t.draw().onTouch(type, x, y, x, y, 1000, 800);
	}

	/** A finger down and up on the button with this title. */
	private void press(String title) {
		ViewAndWindow v = t.draw().getViewAndWindow();
		for (Map.Entry<Action, Button> e : layout().getButtons(t.board(), v).entrySet()) {
			if (title.equals(e.getKey().getTitle(t.board()))) {
				Button b = e.getValue();
				// The offset of 2 puts the touch inside the button rather than on its edge.
				touch(TouchType.DOWN, b.getLeft() + 2, b.getTop() + 2);
				touch(TouchType.UP, b.getLeft() + 2, b.getTop() + 2);
				return;
			}
		}
		// The failure lists the titles that are shown, to make a wrong title easy to spot.
		fail("No button " + title + " in " + titles());
	}

	private void tap(double x, double y) {
		ViewAndWindow v = t.draw().getViewAndWindow();
		touch(TouchType.DOWN, v.convertToViewX(x), v.convertToViewY(y));
		touch(TouchType.UP, v.convertToViewX(x), v.convertToViewY(y));
	}

	/** The Help button, then the help chosen from the list it shows. */
	private void help(String item) {
		press("Help");
		// The newest input is the list the Help press just opened; earlier inputs stay in
		// platform.inputs.
		t.choose(t.platform.inputs.get(t.platform.inputs.size() - 1), item);
	}

	private String stepText() {
		return layout().getActiveHelp().getCurrentStep().getText(t.board());
	}

	private Line line(double x0, double y0, double x1, double y1) {
		Line line = new Line(new Point(x0, y0), new Point(x1, y1), t.board().getLayerHandler().getLayer("Text Medium"));
		t.items().add(line);
		return line;
	}

	private int messagesWith(String text) {
		int n = 0;
		for (String m : t.platform.messages) {
			// Every message that contains the text counts, so a video shown twice gives 2.
			n += m.contains(text) ? 1 : 0;
		}
		return n;
	}

	/** The list holds each action's help by category; Change Layer's three steps are walked. */
	@Test
	public void actionHelpStepsDoneByDoubleTouchButtonAndInput() {
		Line line = line(0, 0, 4, 0);
		press("Help");
		List<String> list = Arrays.asList(t.platform.inputs.get(0).getActionTexts());
		// The list is grouped by category, Line before Circle, and within Line, Create Series of
		// Lines comes before Join two Lines.
		assertTrue(list.indexOf("Line: Create Series of Lines") < list.indexOf("Line: Join two Lines"));
		assertTrue(list.indexOf("Line: Join two Lines") < list.indexOf("Circle: Create Circle by Radius"));
		t.choose(t.platform.inputs.get(0), "Other: Change Layer");
		assertEquals("Change Layer", layout().getActiveHelp().getTitle());
		assertEquals("Select one or more items. Do not select any points.", stepText());
		assertTrue(titles().contains("Cancel Help"));

		tap(4, 0);
		// One tap does not complete the selection step; the step count is still 0.
		assertEquals(0, layout().getActiveHelp().getCurrentStepCount());
		tap(4, 0);
		// The second tap on the same spot selects the line and moves the help to its Layer step.
		assertSame(line, t.selection().getSelectedBoardItems().get(0));
		assertEquals("Touch the 'Layer' button.", stepText());

		press("Layer");
		assertEquals("Select the new layer from the list.", stepText());
		// The second input is the layer list opened by the Layer button. Choosing from it finishes
		// the last step, so the help ends and Cancel Help disappears.
		t.choose(t.platform.inputs.get(1), "Dimension");
		assertNull(layout().getActiveHelp());
		assertFalse(titles().contains("Cancel Help"));
		assertEquals("Dimension", t.items().get(0).getLayer().getName());
	}

	/** Select an Intersection point is done by two fingers across two crossing lines. */
	@Test
	public void modeExtraHelpDoneByTwoFingers() {
		line(0, 0, 4, 4);
		line(0, 4, 4, 0);
		help("Select: Select an Intersection point");
		assertEquals("Use two fingers to touch on each side of two items for which you want to select the intersection.", stepText());
		ViewAndWindow v = t.draw().getViewAndWindow();
		// The fingers lie either side of where y = x and y = 4 - x cross, which is (2, 2); that
		// intersection point becomes the selection.
		t.draw().onTouch(TouchType.TWO_FINGERS, v.convertToViewX(1.5), v.convertToViewY(2), v.convertToViewX(2.5), v.convertToViewY(2), 1000, 800);
		Point p = (Point) t.selection().getSelectedBoardItems().get(0);
		assertEquals(2.0, p.x(), 1e-9);
		assertEquals(2.0, p.y(), 1e-9);
		assertNull(layout().getActiveHelp());
	}

	/**
	 * On an empty board the Efficient guide starts Create Room and jumps to the extend part;
	 * Next walks the parts, the append part's video shows once, an append option jumps back, and
	 * Next after the last part ends the guide.
	 */
	@Test
	public void efficientGuideWalkedFromItsStart() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		help("Guides: Create complete floor plan");
		assertEquals("Create Room", layout().getActiveHelp().getTitle());
		// Starting the guide shows the message with this text exactly once.
		assertEquals(1, messagesWith("RgkhQSrMtLM"));
		assertFalse(titles().contains("Next"));
		tap(1, 1);
		tap(2, 1);
		// Wall stays off the buttons while the guide runs; it is back once the guide has ended.
		assertFalse(titles().contains("Wall"));

		press("Cancel Help");
		assertNull(layout().getActiveHelp());
		// Cancelling the help leaves the guide running at its extend part, with the guide's own
		// buttons first.
		assertEquals(Arrays.asList("Cancel Guide", "Extend previous room into an L or T shaped room", "Next"), titles().subList(0, 3));
		press("Next");
		assertTrue(titles().contains("Change thickness of any of the walls"));
		press("Next");
		press("Next");
		// Reaching the append part shows its video message once; Watch help video shows it a
		// second time.
		assertEquals(1, messagesWith("dT1pyQU9e2k"));
		press("Watch help video");
		assertEquals(2, messagesWith("dT1pyQU9e2k"));
		press("Append room by width");
		// An option starts its own help. Cancelling that help returns the guide to its extend
		// part.
		assertEquals("Append Room giving Width", layout().getActiveHelp().getTitle());
		press("Cancel Help");
		assertTrue(titles().contains("Extend previous room into an L or T shaped room"));
		// Six Next presses walk to the end. The count staying at 2 shows that passing the append
		// part again does not repeat the video.
		for (int part = 2; part <= 7; part++) {
			press("Next");
		}
		assertEquals(2, messagesWith("dT1pyQU9e2k"));
		assertNull(layout().getGuide());
		assertTrue(titles().contains("Wall"));
	}

	/** On a begun drawing each option of each part is painted whole at the text height of Next. */
	@Test
	public void efficientGuideOptionsPaintedAtTitleHeight() {
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		// Selecting a point, creating a room through ActionNewRoom and finishing it makes the
		// drawing begun before the guide starts.
		t.select(new Point(0, 0));
		t.start(t.action(ActionNewRoom.class));
		t.draw().userSelectedTouchMode();
		t.pick(3, 4);
		t.done();
		help("Guides: Create complete floor plan");
		// Each pass paints the current part onto a fresh RecordingCanvas, checks it, then presses
		// Next, until the guide ends.
		while (layout().getGuide() != null) {
			RecordingCanvas canvas = new RecordingCanvas();
			t.draw().getViewAndWindow().setCanvasScreen(canvas);
			t.draw().onDraw();
			// The height of the Next text is the reference height.
			float next = canvas.textHeights.get(canvas.texts.indexOf("Next"));
			StringBuilder painted = new StringBuilder(" ");
			for (int i = 0; i < canvas.texts.size(); i++) {
				// Texts drawn at any other height become "|". An option title split across lines
				// or drawn at another size then fails to show up as a whole run of words.
				painted.append(canvas.textHeights.get(i) == next ? canvas.texts.get(i) + " " : "| ");
			}
			for (Option option : layout().getGuide().getCurrentPart().getOptions()) {
				// The surrounding spaces require the whole title, not a part of a longer text.
				assertTrue(option.getTitle() + " in" + painted, painted.toString().contains(" " + option.getTitle() + " "));
			}
			press("Next");
		}
	}

	/** The Intuitive guide on a begun drawing starts at its extend part; Cancel Guide ends it. */
	@Test
	public void intuitiveGuideOnBegunDrawingAndCancelGuide() {
		t.board().setActionMode(ModeFloorPlanIntuitive.ID);
		line(0, 0, 4, 0);
		help("Guides: Create complete floor plan");
		// On a begun drawing the Intuitive guide starts no help of its own; its extend option
		// offers only a T shape.
		assertNull(layout().getActiveHelp());
		assertEquals(Arrays.asList("Cancel Guide", "Extend previous room into a T shaped room", "Next"), titles().subList(0, 3));
		press("Cancel Guide");
		assertNull(layout().getGuide());
		assertFalse(titles().contains("Next"));
	}
}
