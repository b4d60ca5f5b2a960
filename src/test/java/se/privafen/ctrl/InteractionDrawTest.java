/*
 * Drives ActionNewCircle from one selected point through its InputLength callback, checking that
 * entered text is parsed in the current length type. Bad text makes the callback return false,
 * posts one message naming the unit, adds no item and leaves nothing to undo. After the same
 * pending input is switched to centimeters, the text "250" becomes a radius of 2.5 board units and
 * the step can be undone. The log file in the container folder then records the performed input.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.action.ActionNewCircle;
import se.privafen.action.InputLength;
import se.privafen.domain.Circle;
import se.privafen.domain.Point;

/**
 * The path from an action's button to the action performed through its entered input.
 */
public class InteractionDrawTest {

	/**
	 * The container starts in meters, as the first error message shows by naming Meter.
	 */
	private final TestContainer t = new TestContainer().meters();

	@Test
	public void enteredTextIsParsedInTheLengthTypeAndBadTextIsToldAndNotPerformed() throws Exception {
		t.select(new Point(1, 1));
		InputLength input = (InputLength) t.start(t.action(ActionNewCircle.class));
		assertTrue(t.draw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE));

		// False means the text was not accepted and the action was not performed.
		assertFalse(input.performActionCallBack(t.draw(), true, 0, "abc"));
		assertEquals("Error setting the text input: 'abc' is not a number. Enter a value in Meter.", t.platform.messages.get(0));
		assertEquals(0, t.items().size());
		assertFalse(t.board().canUndo());

		// Switching to Centimeter with 0 decimals on the same input: 250 cm is stored as 2.5, so
		// board lengths stay in meters whatever unit is shown.
		t.container.getInteractionSettings().setLengthType("Centimeter", 0);
		assertTrue(input.performActionCallBack(t.draw(), true, 0, "250"));
		assertEquals(2.5, ((Circle) t.items().get(0)).getRadius(), 1e-12);
		assertTrue(t.board().canUndo());
		// Reads the whole log in the test folder; passing it as the assertion message prints it if
		// the line is missing.
		String log = new String(Files.readAllBytes(new File(t.folder, "privafen.log").toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("/interactionDraw/userEnteredInputPerformAction action=se.privafen.action.ActionNewCircle input=0#2.5"));
	}
}
