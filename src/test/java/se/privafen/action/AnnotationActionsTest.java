/*
 * Runs the annotation actions end to end on a fixture with lengths in meters. Each test selects
 * points or items, starts an action as its button would, answers the text input when one appears,
 * and reads the result back from the board; the only helper demands exactly one item of a class.
 */
package se.privafen.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.domain.Angle;
import se.privafen.domain.Area;
import se.privafen.domain.Block;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Distance;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Text;
import se.privafen.domain.TextArrow;

/**
 * The text, area, angle, distance and block jobs, driven as a button touch and an answered input
 * drive them.
 */
public class AnnotationActionsTest {

	private final TestContainer t = new TestContainer().meters();

	private <T extends BoardItem> T only(Class<T> clazz) {
		List<T> found = t.items(clazz);
		// Exactly one also proves an action replaced its item rather than adding another.
		assertEquals(1, found.size());
		return found.get(0);
	}

	private void assertPoint(double x, double y, Point p) {
		assertEquals(x, p.x(), 1e-9);
		assertEquals(y, p.y(), 1e-9);
	}

	/**
	 * The end is typed as an offset from the selected start: 2,1 to 2,4 types 0 and 3. Returns the
	 * newest line.
	 */
	private Line addLine(double x0, double y0, double x1, double y1) {
		t.select(new Point(x0, y0));
		((InputPoint) t.start(t.action(ActionNewLineInput.class))).performActionXyCallBack(t.draw(), true, "" + (x1 - x0), "" + (y1 - y0));
		List<Line> lines = t.items(Line.class);
		return lines.get(lines.size() - 1);
	}

	@Test
	public void textIsWrittenAtThePointThenAligned() {
		t.select(new Point(2, 3));
		((InputText) t.start(t.action(ActionNewText.class))).performActionCallBack(t.draw(), true, 0, "Hall");
		Text text = only(Text.class);
		assertPoint(2, 3, text.getPoint());
		assertEquals(0, text.getAngle(), 0);
		assertEquals("Hall", text.getText());
		assertEquals(0, text.getAlignment());
		assertEquals(t.board().getLayerHandler().getLayerDraw(), text.getLayer());

		// Each alignment action is paired with the value it must set; centre comes last so 0 is
		// checked after a change, not only as the default.
		int[] alignments = { -1, 1, 0 };
		Class<?>[] actions = { ActionTextAlignLeft.class, ActionTextAlignRight.class, ActionTextAlignCenter.class };
		for (int i = 0; i < 3; i++) {
			t.select(only(Text.class));
			// These actions show no input: null proves they act at once on the selection.
			assertNull(t.start(t.action(actions[i].asSubclass(Action.class))));
			text = only(Text.class);
			assertEquals(alignments[i], text.getAlignment());
			assertEquals("Hall", text.getText());
			assertPoint(2, 3, text.getPoint());
		}
	}

	@Test
	public void areaAndTextArrowFollowTheSelectedPoints() {
		Point a = new Point(0, 0);
		Point b = new Point(4, 0);
		Point c = new Point(4, 3);
		// The selection order becomes the area's corner order.
		t.select(a, b, c);
		t.start(t.action(ActionNewArea.class));
		Area area = only(Area.class);
		assertEquals(3, area.getPoints().size());
		assertPoint(4, 0, area.getPoints().get(1));
		assertPoint(4, 3, area.getPoints().get(2));

		t.select(new Point(1, 1), new Point(3, 2));
		((InputText) t.start(t.action(ActionNewTextArrow.class))).performActionCallBack(t.draw(), true, 0, "Pipe");
		TextArrow arrow = only(TextArrow.class);
		assertPoint(1, 1, arrow.getArrowPoint());
		assertPoint(3, 2, arrow.getTextPoint());
		assertEquals("Pipe", arrow.getText());
		// Text arrows go on the dimension layer, where plain text went on the draw layer.
		assertEquals(t.board().getLayerHandler().getLayerDimension(), arrow.getLayer());
	}

	@Test
	public void angleFromTwoLinesOrFourPoints() {
		Line l1 = addLine(0, 0, 5, 0);
		Line l2 = addLine(2, 1, 2, 4);
		// Two lines and a text point: the centre is their intersection (2, 0), and the legs
		// expected are the ends (5, 0) and (2, 4).
		t.select(l1, l2, new Point(2, 2));
		t.start(t.action(ActionNewAngle.class));

		Angle angle = only(Angle.class);
		assertPoint(2, 0, angle.getCenter());
		assertPoint(5, 0, angle.getLeg1());
		assertPoint(2, 4, angle.getLeg2());
		assertPoint(2, 2, angle.getTextPoint());

		// A text point on the intersection is refused with a message and adds no angle.
		t.select(l1, l2, new Point(2, 0));
		t.start(t.action(ActionNewAngle.class));
		assertTrue(shown("The point should be put where the angle text should be, not in the intersection."));
		assertEquals(1, t.items(Angle.class).size());

		// The first point becomes the centre, the third the second leg and the fourth the text
		// point.
		t.select(new Point(0, 0), new Point(1, 0), new Point(0, 1), new Point(3, 3));
		t.start(t.action(ActionNewAnglePoints.class));
		Angle points = t.items(Angle.class).get(1);
		assertPoint(0, 0, points.getCenter());
		assertPoint(0, 1, points.getLeg2());
		assertPoint(3, 3, points.getTextPoint());
		assertEquals(t.board().getLayerHandler().getLayerDimension(), points.getLayer());
	}

	private boolean shown(String message) {
		return t.platform.messages.contains(message);
	}

	private Distance runOnDistance(Class<? extends Action> action) {
		t.select(only(Distance.class));
		t.start(t.action(action));
		// Fetched again after the action rather than reusing the selected object.
		return only(Distance.class);
	}

	@Test
	public void distanceIsMadeFlippedTurnedAndOffset() {
		t.select(new Point(0, 0), new Point(3, 4));
		t.start(t.action(ActionNewDistance.class));
		Distance d = only(Distance.class);
		assertPoint(3, 4, d.getP2());
		// A new distance starts at type 3; the vertical, horizontal and align actions below set 1,
		// 2 and 3 again.
		assertEquals(3, d.getType());
		assertEquals(0, d.getOffsetStep());
		assertEquals(t.board().getLayerHandler().getLayerDimension(), d.getLayer());

		d = runOnDistance(ActionDistanceFlip.class);
		assertPoint(3, 4, d.getP1());
		assertPoint(0, 0, d.getP2());
		assertEquals(1, runOnDistance(ActionDistanceVertical.class).getType());
		assertEquals(2, runOnDistance(ActionDistanceHorizontal.class).getType());

		// Offset steps leave the type as it was.
		d = runOnDistance(ActionDistanceIncreaseOffset.class);
		assertEquals(1, d.getOffsetStep());
		assertEquals(2, d.getType());
		d = runOnDistance(ActionDistanceDecreaseOffset.class);
		d = runOnDistance(ActionDistanceDecreaseOffset.class);
		assertEquals(-1, d.getOffsetStep());
		assertEquals(2, d.getType());
		// A third decrease is refused with a message, so -1 is the lowest step here.
		runOnDistance(ActionDistanceDecreaseOffset.class);
		assertTrue(shown("Can not decrease offset more."));
		assertEquals(-1, only(Distance.class).getOffsetStep());

		assertEquals(3, runOnDistance(ActionDistanceAlign.class).getType());
		// Align keeps the flipped end points.
		assertPoint(3, 4, only(Distance.class).getP1());
	}

	@Test
	public void blockGathersItemsAndBreaksBackIntoThem() {
		Line l1 = addLine(0, 0, 2, 0);
		Line l2 = addLine(0, 1, 2, 1);
		t.select(l1, l2);
		t.start(t.action(ActionBlock.class));
		Block block = only(Block.class);
		assertTrue(t.items(Line.class).isEmpty());
		// The block holds the very same line objects, in selection order, and they leave the
		// board's top level.
		assertEquals(2, block.getBlockItems().size());
		assertSame(l1, block.getBlockItems().get(0));
		assertSame(l2, block.getBlockItems().get(1));
		assertEquals(0, t.selection().getCountItems());

		t.select(block);
		t.start(t.action(ActionBlockBreak.class));
		assertTrue(t.items(Block.class).isEmpty());
		assertEquals(2, t.items(Line.class).size());
		assertTrue(t.items(Line.class).contains(l1));
		assertTrue(t.items(Line.class).contains(l2));
		// After the break the action no longer applies to the current selection.
		assertFalse(t.action(ActionBlockBreak.class).canPerformAction(t.board(), t.selection()));
	}
}
