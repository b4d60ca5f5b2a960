/*
 * Runs the geometry actions on a fixture in meters with grid snap off and a fixed board window.
 * Each test adds lines, circles and arcs straight to the board, selects points and items in the
 * order an action expects, starts it and answers any input with typed coordinates or a length and
 * button; results are read back by class, newest last, and compared to 1e-4.
 */
package se.privafen.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.domain.Arc;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Circle;
import se.privafen.domain.Dimension;
import se.privafen.domain.Ellipse;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

/**
 * The CAD actions on lines, arcs and circles, each started as its button does and answered
 * through its input's own callback.
 */
public class GeometryActionsTest {

	private TestContainer t;

	@Before
	public void setUp() {
		t = new TestContainer().meters();
		t.container.getInteractionSettings().setGridSnapTurnedOn(false);
		// A fixed visible area keeps pick's view conversions the same in every test.
		t.draw().getViewAndWindow().setBoardWindowDimension(new Dimension(-10, -8, 10, 8));
	}

	private static Point p(double x, double y) {
		return new Point(x, y);
	}

	private <T extends BoardItem> T add(T item) {
		t.board().getBoardItems().addItem(null, item);
		return item;
	}

	private Line line(double x0, double y0, double x1, double y1) {
		return add(new Line(p(x0, y0), p(x1, y1), t.board().getLayerHandler().getLayerDraw()));
	}

	/**
	 * Actions read the points and items in the order given here.
	 */
	private Input run(Class<? extends Action> action, BoardItem... selected) {
		t.select(selected);
		return t.start(t.action(action));
	}

	private void xy(Input input, String x, String y) {
		((InputPoint) input).performActionXyCallBack(t.draw(), true, x, y);
	}

	/**
	 * button is the index of the answering button, and its meaning depends on the action: for a
	 * new arc 0 takes a radius and 1 a height.
	 */
	private void length(Input input, int button, String value) {
		((InputLength) input).performActionCallBack(t.draw(), true, button, value);
	}

	private <T extends BoardItem> T last(Class<T> clazz) {
		List<T> items = t.items(clazz);
		return items.get(items.size() - 1);
	}

	private static void assertPoint(double x, double y, Point p) {
		assertEquals("x of " + p, x, p.x(), 1e-4);
		assertEquals("y of " + p, y, p.y(), 1e-4);
	}

	private static void assertLine(double x0, double y0, double x1, double y1, Line l) {
		assertPoint(x0, y0, l.getP0());
		assertPoint(x1, y1, l.getP1());
	}

	@Test
	public void newLinesAndRectangle() {
		// Typed x and y are an offset from the selected point: (2, 3) plus (4, 0) ends at (6, 3).
		xy(run(ActionNewLineInput.class, p(2, 3)), "4", "0");
		assertLine(2, 3, 6, 3, last(Line.class));
		assertEquals(0, t.selection().getCountItems());
		run(ActionNewLinePoints.class, p(0, 0), p(1, 0), p(1, 1));
		assertLine(1, 0, 1, 1, last(Line.class));
		assertEquals(3, t.items(Line.class).size());
		run(ActionNewLinePointLine.class, p(1, 3), line(0, 0, 4, 0));
		assertLine(1, 3, 1, 0, last(Line.class));
		t.items().clear();
		xy(run(ActionNewRectangle.class, p(1, 1)), "3", "2");
		List<Line> box = t.items(Line.class);
		assertEquals(4, box.size());
		assertLine(1, 1, 1, 3, box.get(0));
		assertLine(1, 3, 4, 3, box.get(1));
		assertLine(4, 3, 4, 1, box.get(2));
		assertLine(4, 1, 1, 1, box.get(3));
	}

	@Test
	public void newCirclesArcsAndEllipse() {
		length(run(ActionNewCircle.class, p(1, 1)), 0, "2");
		assertEquals(2, last(Circle.class).getRadius(), 1e-9);
		// The radius is the distance of the points: (1, 1) to (4, 5) is a 3-4-5 triangle, so 5.
		run(ActionNewCircleRadius.class, p(1, 1), p(4, 5));
		assertEquals(5, last(Circle.class).getRadius(), 1e-9);
		run(ActionNewCircleDiameter.class, p(0, 0), p(4, 2));
		assertPoint(2, 1, last(Circle.class).getCenter());
		assertEquals(Math.sqrt(5), last(Circle.class).getRadius(), 1e-9);
		// Height 2 over a chord of 8 is radius 5, bulging to the side of a positive height.
		length(run(ActionNewArc.class, p(0, 0), p(8, 0)), 1, "2");
		// From 4² + (r - 2)² = r², r = 5 and the centre is 5 - 2 = 3 below the chord's middle.
		assertPoint(4, -3, last(Arc.class).getCenter());
		assertPoint(4, 2, last(Arc.class).getMidPoint());
		// Radius 3 is below half the chord, 4, so no arc is made.
		length(run(ActionNewArc.class, p(0, 0), p(8, 0)), 0, "3");
		assertEquals("Radius must be at least half of the distance between the points.", t.platform.messages.get(0));
		assertEquals(1, t.items(Arc.class).size());
		// A negative height bulges to the other side.
		length(run(ActionNewArc.class, p(0, 0), p(8, 0)), 1, "-2");
		assertPoint(4, 3, last(Arc.class).getCenter());
		assertPoint(4, -2, last(Arc.class).getMidPoint());
		xy(run(ActionNewEllipseRadiuses.class, p(0, 0)), "4", "2");
		Ellipse e = last(Ellipse.class);
		assertEquals(2, e.getRadiusArcSpace(), 1e-9);
		assertPoint(2, 0, e.getStretchUnit());
	}

	@Test
	public void tangentArcsExtendLinesAndArcs() {
		Line l = line(0, 0, 4, 0);
		// The typed point (6, 2) is the arc's end as given; the centre (4, 2) lies straight above
		// the line's end, 2 from both ends, so the arc leaves the line tangentially.
		xy(run(ActionNewArcExtendLine.class, p(4, 0), l), "6", "2");
		Arc a = last(Arc.class);
		assertPoint(4, 2, a.getCenter());
		assertPoint(4, 0, a.getP1());
		assertPoint(6, 2, a.getP2());
		run(ActionNewArcExtendLineTwoPoint.class, p(6, -2), p(4, 0), l);
		assertPoint(4, -2, last(Arc.class).getCenter());
		assertPoint(6, -2, last(Arc.class).getP1());
		// Continuing the first arc from its end runs on along the same circle.
		xy(run(ActionNewArcExtendArc.class, p(6, 2), a), "4", "4");
		assertPoint(4, 2, last(Arc.class).getCenter());
		assertPoint(6, 2, last(Arc.class).getP1());
		assertPoint(4, 4, last(Arc.class).getP2());
		// (2, 2) lies on the same circle of radius 2 about (4, 2), and the new arc ends at the
		// first arc's start (4, 0).
		run(ActionNewArcExtendArcTwoPoint.class, p(4, 0), p(2, 2), a);
		assertPoint(4, 2, last(Arc.class).getCenter());
		assertPoint(4, 0, last(Arc.class).getP2());
		assertEquals(4, t.items(Arc.class).size());
	}

	@Test
	public void moveCopyMirror() {
		Line l = line(0, 0, 2, 0);
		xy(run(ActionMoveOnePoint.class, l), "3", "4");
		assertLine(3, 4, 5, 4, t.items(Line.class).get(0));
		// The two points move the line by their difference, (0, 1) minus (1, 1) = (-1, 0).
		run(ActionMoveTwoPoints.class, p(1, 1), p(0, 1), t.items(Line.class).get(0));
		assertLine(2, 4, 4, 4, t.items(Line.class).get(0));
		xy(run(ActionCopyOnePoints.class, t.items(Line.class).get(0)), "0", "-4");
		run(ActionCopyTwoPoints.class, p(0, 0), p(0, -1), last(Line.class));
		assertEquals(3, t.items(Line.class).size());
		assertLine(2, -1, 4, -1, last(Line.class));
		// Mirroring about the y axis negates x and adds the mirror image as a new line.
		run(ActionMirror.class, p(0, 0), p(0, 1), last(Line.class));
		assertLine(-2, -1, -4, -1, last(Line.class));
		assertEquals(4, t.items(Line.class).size());
	}

	@Test
	public void rotateAndScale() {
		Line l = line(1, 0, 2, 0);
		// 90 degrees about (0, 0), the point selected after the line, turns (1, 0)-(2, 0)
		// counterclockwise onto the y axis.
		length(run(ActionRotate.class, l, p(0, 0)), 0, "90");
		assertLine(0, 1, 0, 2, t.items(Line.class).get(0));
		run(ActionRotateThreePoints.class, p(0, 0), p(0, 1), p(-1, 0), t.items(Line.class).get(0));
		assertLine(-1, 0, -2, 0, t.items(Line.class).get(0));
		length(run(ActionRotateAndCopy.class, t.items(Line.class).get(0), p(0, 0)), 0, "180");
		assertEquals(2, t.items(Line.class).size());
		assertLine(1, 0, 2, 0, t.items(Line.class).get(0));
		assertLine(-1, 0, -2, 0, last(Line.class));
		assertEquals(2, t.selection().getCountItems());
		t.items().clear();
		Line s = line(0, 0, 1, 1);
		// The factor is the typed length over the points' distance, 5 / 2 = 2.5 about (0, 0), so
		// (1, 1) goes to (2.5, 2.5).
		length(run(ActionScale.class, p(0, 0), p(2, 0), s), 0, "5");
		assertLine(0, 0, 2.5, 2.5, t.items(Line.class).get(0));
		// Scaling along the points' direction only, y here, by 1 / 2: y 2.5 becomes 1.25.
		length(run(ActionScaleDirection.class, p(0, 0), p(0, 2), t.items(Line.class).get(0)), 0, "1");
		assertLine(0, 0, 2.5, 1.25, t.items(Line.class).get(0));
		// A zero length is refused with a message; the line stays and the two points and the line
		// stay selected.
		length(run(ActionScaleDirection.class, p(0, 0), p(0, 2), t.items(Line.class).get(0)), 0, "0");
		assertEquals("Input length may not be zero.", t.platform.messages.get(0));
		assertEquals(3, t.selection().getCountItems());
		length(run(ActionScale.class, p(0, 0), p(0, 2), t.items(Line.class).get(0)), 0, "0");
		assertEquals("Input length may not be zero.", t.platform.messages.get(1));
		assertLine(0, 0, 2.5, 1.25, t.items(Line.class).get(0));
	}

	@Test
	public void offsets() {
		Line l = line(0, 0, 9, 0);
		Input in = run(ActionOffset.class, l);
		assertEquals(3, ((InputLength) in).getLength(), 1e-9);
		// Button 1 offsets to positive y and button 0 to negative y.
		length(in, 1, "3");
		assertLine(0, 3, 9, 3, last(Line.class));
		length(run(ActionOffset.class, l), 0, "2");
		assertLine(0, -2, 9, -2, last(Line.class));
		Circle c = add(new Circle(p(0, 0), 10, l.getLayer()));
		// Button 1 with 3 takes radius 10 to 7; offset 10 would reach zero and is refused.
		length(run(ActionOffsetCircle.class, c), 1, "3");
		assertEquals(7, last(Circle.class).getRadius(), 1e-9);
		length(run(ActionOffsetCircle.class, c), 1, "10");
		assertEquals("Offset can not be zero or below.", t.platform.messages.get(0));
		assertEquals(2, t.items(Circle.class).size());
		Arc a = add(new Arc(p(0, 0), 10, 0, Math.PI / 2, false, l.getLayer()));
		// On the arc button 1 shrinks the radius and button 0 grows it, the sweep kept.
		length(run(ActionOffsetArc.class, a), 1, "2");
		assertEquals(8, last(Arc.class).getRadius(), 1e-9);
		length(run(ActionOffsetArc.class, a), 0, "2");
		assertEquals(12, last(Arc.class).getRadius(), 1e-9);
		assertEquals(Math.PI / 2, last(Arc.class).getSweepAngle(), 1e-9);
		assertEquals(1, t.platform.messages.size());
	}

	@Test
	public void touchOffsetsAskForTheDistance() {
		Line l = line(0, 0, 8, 0);
		assertNull(run(ActionOffsetTouch.class, l));
		Input distance = t.pick(2, 5);
		assertEquals(5, ((InputLength) distance).getLength(), 1e-3);
		length(distance, 0, "2");
		assertLine(0, 2, 8, 2, last(Line.class));
		Circle c = add(new Circle(p(0, 0), 3, l.getLayer()));
		run(ActionOffsetTouchCircle.class, c);
		// (-3, -4) is 5 from the centre, 2 outside radius 3, so 2 is proposed; typed -1 makes
		// radius 2.
		Input offset = t.pick(-3, -4);
		assertEquals(2, ((InputLength) offset).getLength(), 1e-3);
		length(offset, 0, "-1");
		assertEquals(2, last(Circle.class).getRadius(), 1e-9);
		Arc a = add(new Arc(p(0, 0), 3, 0, Math.PI / 2, false, l.getLayer()));
		run(ActionOffsetTouchArc.class, a);
		// (-3, 4) is also 5 from the centre; typed -3 would leave radius 0 and is refused, while 1
		// gives radius 4.
		length(t.pick(-3, 4), 0, "-3");
		assertEquals("Offset can not be zero, below zero or the length of radius", t.platform.messages.get(0));
		run(ActionOffsetTouchArc.class, a);
		length(t.pick(-3, 4), 0, "1");
		assertEquals(4, last(Arc.class).getRadius(), 1e-9);
		assertEquals(Math.PI / 2, last(Arc.class).getSweepAngle(), 1e-9);
	}

	@Test
	public void extendFilletAndFill() {
		Line l0 = line(0, 0, 2, 0);
		Line l1 = line(5, -1, 5, 3);
		// The line to extend comes first, then the boundary it reaches at x = 5.
		run(ActionExtend.class, l0, l1);
		assertEquals(2, t.items().size());
		assertLine(0, 0, 5, 0, t.items(Line.class).get(0));
		t.items().clear();
		Line a = line(0, 0, 5, 0);
		Line b = line(0, 5, 0, 0);
		// Radius 1 at the corner (0, 0) trims each line by 1 and adds a quarter arc about (1, 1).
		length(run(ActionFillet.class, a, b), 0, "1");
		assertLine(1, 0, 5, 0, t.items(Line.class).get(0));
		assertLine(0, 5, 0, 1, t.items(Line.class).get(1));
		Arc arc = last(Arc.class);
		assertPoint(1, 1, arc.getCenter());
		assertEquals(Math.PI / 2, arc.getSweepAngle(), 1e-9);
		run(ActionFillArc.class, arc);
		assertTrue(last(Arc.class).isFilled());
		assertEquals("Remove Fill", t.action(ActionFillArc.class).getTitle(t.select(last(Arc.class)).board()));
		t.items().clear();
		Line x = line(-5, 0, 5, 0);
		Line y = line(0, 5, 0, -5);
		// The two points choose the arms to keep, positive x and negative y, so the arc's centre
		// is (2, -2).
		length(run(ActionFilletOnePoint.class, x, y, p(4, 0), p(0, -4)), 0, "2");
		assertLine(2, 0, 5, 0, t.items(Line.class).get(0));
		assertLine(0, -2, 0, -5, t.items(Line.class).get(1));
		assertPoint(2, -2, last(Arc.class).getCenter());
		length(run(ActionFillet.class, line(0, 1, 3, 1), t.items(Line.class).get(0)), 0, "1");
		assertEquals("Can not use Fillet on parallel lines.", t.platform.messages.get(0));
		// With automatic split and join, the extended line is split where it crosses another.
		t.items().clear();
		t.container.getInteractionSettings().setUseAutomaticSplitAndJoin(true);
		line(3, -1, 3, 1);
		run(ActionExtend.class, line(0, 0, 2, 0), line(5, -1, 5, 3));
		assertEquals(6, t.items(Line.class).size());
		// The extended line's halves, (0, 0)-(3, 0) and (3, 0)-(5, 0), come last in the list.
		assertLine(0, 0, 3, 0, t.items(Line.class).get(4));
		assertLine(3, 0, 5, 0, last(Line.class));
	}

	@Test
	public void splitJoinTrimDelete() {
		Line h = line(0, 0, 4, 0);
		Line v = line(2, -2, 2, 2);
		Circle c = add(new Circle(p(2, 0), 1, h.getLayer()));
		// Each line is cut at (2, 0) and at its two circle crossings into 4 pieces, 8 in all, and
		// the circle at its four crossings into 4 arcs.
		run(ActionSplit.class, h, v, c);
		assertEquals(8, t.items(Line.class).size());
		assertEquals(4, t.items(Arc.class).size());
		t.items().clear();
		Line a = line(0, 0, 2, 0);
		Line b = line(2, 0, 5, 0);
		run(ActionJoinLines.class, a, b);
		assertEquals(1, t.items().size());
		assertLine(0, 0, 5, 0, t.items(Line.class).get(0));
		Line cross = line(3, -1, 3, 1);
		// The point (5, 0) marks the side cut off at the cross line.
		run(ActionTrim.class, p(5, 0), cross);
		assertEquals(2, t.items().size());
		assertLine(0, 0, 3, 0, last(Line.class));
		// With automatic split and join, deleting the cross line joins the line it split.
		t.container.getInteractionSettings().setUseAutomaticSplitAndJoin(true);
		xy(run(ActionNewLineInput.class, p(1, -1)), "0", "2");
		// The new line (1, -1)-(1, 1) and the line it crosses at (1, 0) are each split in two,
		// which with the cross line gives 5.
		assertEquals(5, t.items().size());
		// With the new line's pieces deleted, the split horizontal line joins back to (0, 0)-(3,
		// 0).
		run(ActionDelete.class, last(Line.class), t.items(Line.class).get(3));
		assertEquals(2, t.items().size());
		assertLine(0, 0, 3, 0, last(Line.class));
		run(ActionDelete.class, t.items().get(0), t.items().get(1));
		assertEquals(0, t.items().size());
		assertPoint(0, 0, (Point) t.selection().getFirstSelection());
	}
}
