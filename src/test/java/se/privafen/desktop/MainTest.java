/*
 * Checks that the desktop Finger turns mouse events into the touch calls a touch screen sends. It
 * overrides touch to record each call as "type: x0 y0 x1 y1" and compares the whole list. A left
 * button press, each drag and the release give one call each. A right button gesture gives a
 * single call from its press point to its release point, and each wheel step gives a zoom call at
 * the pointer.
 */
package se.privafen.desktop;

import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class MainTest {

	private final JPanel source = new JPanel();

	private MouseEvent mouse(int id, int x, int y, int modifiers, int button) {
		return new MouseEvent(source, id, 0, modifiers, x, y, 1, false, button);
	}

	@Test
	public void theMouseIsTheFinger() {
		final List<String> touches = new ArrayList<String>();
		// Only touch is overridden, so the mouse handlers run as written and their output is
		// captured here.
		Main.Finger finger = new Main.Finger() {
			@Override
			void touch(int type, float x0, float y0, float x1, float y1) {
				touches.add(type + ": " + x0 + " " + y0 + " " + x1 + " " + y1);
			}
		};
		finger.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 10, 20, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		finger.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 15, 25, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON));
		finger.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 30, 40, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON));
		// The release adds no move: its code 2 call starts and ends at the last dragged point.
		finger.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 30, 40, 0, MouseEvent.BUTTON1));
		finger.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, 100, 100, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
		// This drag under the right button records nothing; only the release below carries the
		// gesture.
		finger.mouseDragged(mouse(MouseEvent.MOUSE_DRAGGED, 150, 120, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.NOBUTTON));
		finger.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, 200, 150, 0, MouseEvent.BUTTON3));
		finger.mouseWheelMoved(new MouseWheelEvent(source, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 60, 50, 60, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1, -1.0));
		finger.mouseWheelMoved(new MouseWheelEvent(source, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 60, 50, 60, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 2, 2.0));
		// The wheel rotation sets the factor, 1.1 to the power of minus the rotation. A rotation
		// of -1 gives 1.1 and a rotation of 2 gives 1 / 1.21, in both of the last two fields.
		assertEquals(Arrays.asList(
				"1: 10.0 20.0 10.0 20.0",
				"0: 10.0 20.0 15.0 25.0",
				"0: 15.0 25.0 30.0 40.0",
				"2: 30.0 40.0 30.0 40.0",
				"3: 100.0 100.0 200.0 150.0",
				"4: 50.0 60.0 1.1 1.1",
				"4: 50.0 60.0 " + (float) (1 / 1.21) + " " + (float) (1 / 1.21)), touches);
	}
}
