/*
 * Tests how an action's Help walks its steps, restarts when performed again, ends once its action
 * runs, and shows a help video only once per key. Each test takes an action's help from the
 * HelpFactory singleton and drives it through performHelp on the container's draw. It then reads
 * back the active help held by the button layout, or the messages the recording platform received.
 * The last test opens a second Container on the same folder, so the record of shown videos must
 * live in that folder and outlast the container that wrote it.
 */
package se.privafen.action.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionClearSelection;
import se.privafen.action.ActionFilletOnePoint;
import se.privafen.action.ActionNewArc;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.ctrl.Container;
import se.privafen.domain.Point;

public class HelpRulesTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own container and no
	 * state is shared.
	 */
	private final TestContainer t = new TestContainer();

	/** Every step's text, walking the help to its end. */
	private List<String> texts(Help help) {
		// Walks the help to its end, so afterwards hasCurrentStep is false and the help cannot be
		// walked again unless it is restarted.
		List<String> texts = new ArrayList<String>();
		while (help.hasCurrentStep()) {
			// The text is built against the board, so a step's wording can depend on what the
			// board holds.
			texts.add(help.getCurrentStep().getText(t.board()));
			help.moveToNextStep();
		}
		return texts;
	}

	@Test
	public void threeIconAndThreeStepTexts() {
		// Only the step texts are compared, in order: two for the arc help and three for the
		// fillet help.
		Help icon = t.action(ActionNewArc.class).getHelp(HelpFactory.getSingleton());
		assertEquals(Arrays.asList("Select two points which will be the end points of the arc.",
				"Touch the action button with an Arc on it and then enter the radius of the arc (or height)."), texts(icon));
		Help three = t.action(ActionFilletOnePoint.class).getHelp(HelpFactory.getSingleton());
		assertEquals(Arrays.asList("Select two lines that are not in parallel and a point to mark the end to save.",
				"Touch the 'Fillet' button.",
				"Then enter the radius of the arc that will connect the two lines."), texts(three));
	}

	/** A help performed again starts from its first step with no session values. */
	@Test
	public void performingAgainRestarts() {
		Help help = t.action(ActionFilletOnePoint.class).getHelp(HelpFactory.getSingleton());
		// Advances the help and stores a session value first, so the assertions below show that
		// performHelp resets both.
		help.setSessionValue("pointCount", 1);
		help.moveToNextStep();
		help.performHelp(t.draw());
		// Performing a help makes this very object the active help of the button layout.
		assertSame(help, t.draw().getTouchDrawController().getButtonLayoutEdgeAndHelp().getActiveHelp());
		assertEquals(0, help.getCurrentStepCount());
		assertNull(help.getSessionValue("pointCount"));
	}

	/** Performing the action ends its help, though the select step no longer holds afterwards. */
	@Test
	public void actionPerformedEndsItsHelpFromAnyStep() {
		Help help = t.action(ActionClearSelection.class).getHelp(HelpFactory.getSingleton());
		// The help becomes active before anything is selected. The action then clears the
		// selection, yet the help still ends.
		help.performHelp(t.draw());
		t.select(new Point(1, 1));
		t.start(t.action(ActionClearSelection.class));
		assertEquals(0, t.selection().getCountItems());
		assertNull(t.draw().getTouchDrawController().getButtonLayoutEdgeAndHelp().getActiveHelp());
	}

	@Test
	public void helpVideoShownOncePerKeyAcrossStarts() {
		// This help has no video, so no message is posted.
		t.action(ActionClearSelection.class).getHelp(HelpFactory.getSingleton()).performHelp(t.draw());
		assertEquals(Collections.emptyList(), t.platform.messages);

		// ActionNewRoom is taken in the floor plan efficient mode, where its help carries a video
		// key.
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		Help room = t.action(ActionNewRoom.class).getHelp(HelpFactory.getSingleton());
		room.performHelp(t.draw());
		// The second performHelp on the same key adds no second message.
		room.performHelp(t.draw());
		assertEquals(Arrays.asList("Help video: https://www.youtube.com/watch?v=RgkhQSrMtLM"), t.platform.messages);

		TestContainer.RecordingPlatform again = new TestContainer.RecordingPlatform();
		// A new Container on the same folder with an empty platform: the key already shown is
		// skipped and only the unseen key posts a message.
		Container next = new Container(t.folder, again);
		next.showYouTubeVideoOnce("RgkhQSrMtLM");
		next.showYouTubeVideoOnce("dT1pyQU9e2k");
		assertEquals(1, again.messages.size());
		assertTrue(again.messages.get(0).endsWith("dT1pyQU9e2k"));
	}
}
