package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionNewCircle;
import se.privafen.action.ActionOffsetTouch;
import se.privafen.action.Input;
import se.privafen.action.InputLength;
import se.privafen.action.InputPoint;
import se.privafen.domain.Circle;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

/**
 * The path from an action's button to the action performed: input entry, pick mode and chaining.
 */
public class InteractionDrawTest {

	private final TestContainer t = new TestContainer().meters();

	@Test
	public void enteredTextIsParsedInTheLengthTypeAndBadTextIsToldAndNotPerformed() throws Exception {
		t.select(new Point(1, 1));
		InputLength input = (InputLength) t.start(t.action(ActionNewCircle.class));
		assertTrue(t.draw().isCurrentTouchDrawMode(0));

		assertFalse(input.performActionCallBack(t.draw(), true, 0, "abc"));
		assertEquals("Error setting the text input: 'abc' is not a number. Enter a value in Meter.", t.platform.messages.get(0));
		assertEquals(0, t.items().size());
		assertFalse(t.board().canUndo());

		t.container.getInteractionSettings().setLengthType("Centimeter", 0);
		assertTrue(input.performActionCallBack(t.draw(), true, 0, "250"));
		assertEquals(2.5, ((Circle) t.items().get(0)).getRadius(), 1e-12);
		assertTrue(t.board().canUndo());
		String log = new String(Files.readAllBytes(new File(t.folder, "privafen.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("/interactionDraw/userEnteredInputPerformAction action=se.privafen.action.ActionNewCircle input=0#2.5"));
	}

	@Test
	public void aPickModeActionPicksOnTheBoardAndChainsToItsNextAction() {
		Line line = new Line(new Point(0, 0), new Point(4, 0), t.board().getLayerHandler().getLayerDraw());
		t.items().add(line);
		t.select(line);
		assertNull(t.start(t.action(ActionOffsetTouch.class)));
		assertTrue(t.draw().isCurrentTouchDrawMode(1));
		TouchDrawControllerTouch pick = (TouchDrawControllerTouch) t.draw().getTouchDrawController();
		assertSame(t.draw().getSelectedAction(), pick.getPickContext().action);

		// The pick point lies 5 mm (20 pixels) up and left of the finger.
		ViewAndWindow view = t.draw().getViewAndWindow();
		float x = view.convertToViewX(2) + 20;
		float y = view.convertToViewY(1) + 20;
		pick.onTouch(TouchType.DOWN, x, y, x, y, 1000, 800);

		assertTrue(t.draw().isCurrentTouchDrawMode(0));
		InputLength distance = (InputLength) t.platform.inputs.get(t.platform.inputs.size() - 1);
		assertEquals(1.0, distance.getLength(), 1e-9);
		distance.performActionCallBack(t.draw(), true, 0, "2");
		Line copy = (Line) t.items().get(t.items().size() - 1);
		assertEquals(2.0, copy.getP0().y(), 1e-9);
		assertEquals(2.0, copy.getP1().y(), 1e-9);
	}

	@Test
	public void pickModeCancelsWithoutAChangeOrSwitchesToEnteringTheValue() {
		Line line = new Line(new Point(0, 0), new Point(4, 0), t.board().getLayerHandler().getLayerDraw());
		t.items().add(line);
		t.select(line);
		t.start(t.action(ActionOffsetTouch.class));
		t.draw().userSelectedCancelInPickMode();
		assertTrue(t.draw().isCurrentTouchDrawMode(0));
		assertFalse(t.board().canUndo());
		assertEquals(0, t.platform.inputs.size());

		t.start(t.action(ActionOffsetTouch.class));
		TouchDrawControllerTouch pick = (TouchDrawControllerTouch) t.draw().getTouchDrawController();
		ViewAndWindow view = t.draw().getViewAndWindow();
		float x = view.convertToViewX(2) + 20;
		float y = view.convertToViewY(3) + 20;
		pick.onTouch(TouchType.MOVE, x, y, x, y, 1000, 800);
		t.draw().userSelectedEnterValueMode();
		assertTrue(t.draw().isCurrentTouchDrawMode(0));
		Input shown = t.platform.inputs.get(0);
		assertSame(pick.getPickContext().getInput(), shown);
		assertEquals("(2.0, 3.0)", ((InputPoint) shown).getPoint().toString());
	}
}
