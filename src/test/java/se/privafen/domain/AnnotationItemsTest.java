/*
 * Draws texts, distances, angles and blocks through createScreenItem into Parts, a
 * ScreenItemFactory that keeps only line ends, arcs, text lines and strings, and checks where each
 * part lands in board coordinates. Every item is drawn with the container's meter settings and a
 * context whose diagonal is 10, so offsets that scale with the drawing are fixed and easy to
 * trace. Blocks are also moved, turned and edited, to show that each change reaches every part.
 */
package se.privafen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * Where texts, distances and angles put their parts, and how a block's edits reach its parts.
 */
public class AnnotationItemsTest {

	/** Keeps the lines, arcs and texts an item adds to its screen item. */
	private static class Parts implements ScreenItemFactory {
		/**
		 * Lines are kept in call order, so a test can pick the dimension line by its index.
		 */
		final List<Point[]> lines = new ArrayList<Point[]>();
		final List<Arc> arcs = new ArrayList<Arc>();
		final List<Point[]> textLines = new ArrayList<Point[]>();
		final List<String> texts = new ArrayList<String>();

		public void startCreatingScreenItem(BoardItem holder) {
		}

		public void doneCreatingScreenItem(BoardItem holder) {
		}

		public void createLine(ContextDraw context, Point p0, Point p1, BrushLine brush) {
			lines.add(new Point[] { p0, p1 });
		}

		public void createArc(ContextDraw context, Arc arc, BrushLine brush) {
			arcs.add(arc);
		}

		/**
		 * Circles, ellipses and areas are dropped; no test here reads them.
		 */
		public void createCircle(ContextDraw context, Point center, double radius, BrushLine brush) {
		}

		public void createEllipse(ContextDraw context, Point center, double radiusArcSpace, Point stretchUnit, BrushLine brush) {
		}

		public void createArea(ContextDraw context, List<Point> points, BrushLine brush) {
		}

		public void createTextOnLine(ContextDraw context, Point p0, Point p1, String text, BrushText brush) {
			textLines.add(new Point[] { p0, p1 });
			texts.add(text);
		}
	}

	private final TestContainer t = new TestContainer().meters();
	private final Layer draw = t.board().getLayerHandler().getLayerDraw();
	private final Layer dimension = t.board().getLayerHandler().getLayerDimension();

	/** The parts of the item, drawn in a context where all items span a diagonal of 10. */
	private Parts parts(BoardItem item) {
		Parts parts = new Parts();
		// The last argument, 10, is the diagonal the context reports, and it sets the distance
		// offset unit used below.
		item.createScreenItem(new ContextDraw(t.container, t.board().getBoardItems(), t.draw().getViewAndWindow(), parts, 10), parts, false);
		return parts;
	}

	private static void assertLine(double x0, double y0, double x1, double y1, Point[] line) {
		assertEquals(x0, line[0].x(), 1e-9);
		assertEquals(y0, line[0].y(), 1e-9);
		assertEquals(x1, line[1].x(), 1e-9);
		assertEquals(y1, line[1].y(), 1e-9);
	}

	@Test
	public void textAlignmentPlacesTheTextLine() {
		// Each of the four characters counts as 0.6 of the draw layer's text height wide.
		double w = 4 * 0.6 * draw.getTextHeight();
		// Alignment -1 starts the text line at the point, 0 centres it on the point and 1 ends it
		// there.
		assertLine(10, 5, 10 + w, 5, parts(new Text(new Point(10, 5), 0, "abcd", -1, draw)).textLines.get(0));
		assertLine(10 - w / 2, 5, 10 + w / 2, 5, parts(new Text(new Point(10, 5), 0, "abcd", 0, draw)).textLines.get(0));
		assertLine(10 - w, 5, 10, 5, parts(new Text(new Point(10, 5), 0, "abcd", 1, draw)).textLines.get(0));
		// At a quarter turn the line runs up the y axis and, with alignment 1, ends at (10, 5).
		assertLine(10, 5 - w, 10, 5, parts(new Text(new Point(10, 5), Math.PI / 2, "abcd", 1, draw)).textLines.get(0));
	}

	@Test
	public void distanceLineSideOffsetAndValueInTheLengthType() {
		Point a = new Point(0, 0);
		Point b = new Point(3, 4);
		// One offset unit is 2.5 % of the diagonal 10; the dimension line is the third line.
		Parts aligned = parts(new Distance(a, b, 3, 0, dimension));
		assertEquals(Arrays.asList("5.000"), aligned.texts);
		// The line of length 5 runs along (0.6, 0.8). One unit of 0.25 along its left normal
		// (-0.8, 0.6) gives the shift (-0.2, 0.15).
		assertLine(-0.2, 0.15, 2.8, 4.15, aligned.lines.get(2));
		Parts vertical = parts(new Distance(a, b, 1, 0, dimension));
		assertEquals("4.000", vertical.texts.get(0));
		// Type 1 measures only y, so the text is 4 and the line sits one unit left of the points,
		// at x -0.25.
		assertLine(-0.25, 0, -0.25, 4, vertical.lines.get(2));
		Parts horizontal = parts(new Distance(a, b, 2, 1, dimension));
		assertEquals("3.000", horizontal.texts.get(0));
		// Type 2 measures only x. Offset 1 puts the line (1 + 1) * 0.25 above the highest point 4,
		// at 4.5.
		assertLine(0, 4.5, 3, 4.5, horizontal.lines.get(2));
		// Reversing the points flips the left side. From b to a the line sits below the lowest y
		// 0, at -0.25, and with offset -1 it lies right on 0.
		assertLine(3, -0.25, 0, -0.25, parts(new Distance(b, a, 2, 0, dimension)).lines.get(2));
		assertLine(3, 0, 0, 0, parts(new Distance(b, a, 2, -1, dimension)).lines.get(2));

		t.container.getInteractionSettings().setLengthType("Millimeter", 0);
		// Millimeter with no decimals turns the 5 meters into 5000.
		assertEquals("5000", parts(new Distance(a, b, 3, 0, dimension)).texts.get(0));
	}

	@Test
	public void angleMeasuresTheSideOfItsTextPoint() {
		Point center = new Point(1, 1);
		// The arms point at angle 0 and a quarter turn. The text point (3,3) lies between them, so
		// the arc covers that quarter.
		Parts inside = parts(new Angle(center, new Point(6, 1), new Point(1, 6), new Point(3, 3), dimension));
		assertEquals(0, inside.arcs.get(0).getStartAngle(), 1e-9);
		assertEquals(Math.PI / 2, inside.arcs.get(0).getSweepAngle(), 1e-9);
		assertEquals("90.00\u00b0", inside.texts.get(0));
		// The text point (0,0) lies on the other side, so the arc starts at the second arm and
		// sweeps the remaining three quarters.
		Parts outside = parts(new Angle(center, new Point(6, 1), new Point(1, 6), new Point(0, 0), dimension));
		assertEquals(Math.PI / 2, outside.arcs.get(0).getStartAngle(), 1e-9);
		assertEquals(3 * Math.PI / 2, outside.arcs.get(0).getSweepAngle(), 1e-9);
		assertEquals("270.00\u00b0", outside.texts.get(0));
	}

	@Test
	public void blockEditsAndDrawsItsParts() {
		Line line = new Line(new Point(0, 0), new Point(2, 0), draw);
		Text text = new Text(new Point(1, 1), 0, "ab", -1, draw);
		// The block holds the line and the text, with the base point (1,0).
		Block block = new Block(Arrays.<BoardItem> asList(line, text), new Point(1, 0), 2, 2, 2, 2);

		// The argument is a shift: both parts move by (1,2), not to (1,2).
		Block moved = (Block) block.moveItem(new Point(1, 2), null);
		assertLine(1, 2, 3, 2, new Point[] { ((Line) moved.getBlockItems().get(0)).getP0(), ((Line) moved.getBlockItems().get(0)).getP1() });
		assertLine(2, 3, 2, 3, new Point[] { ((Text) moved.getBlockItems().get(1)).getPoint(), ((Text) moved.getBlockItems().get(1)).getPoint() });

		Block turned = (Block) block.rotateItem(new Point(0, 0), Math.PI / 2, null);
		Line turnedLine = (Line) turned.getBlockItems().get(0);
		assertLine(0, 0, 0, 2, new Point[] { turnedLine.getP0(), turnedLine.getP1() });
		Text turnedText = (Text) turned.getBlockItems().get(1);
		// The text turns with the block about the origin and its angle gains the quarter turn; the
		// block's direction comes out as (0,1).
		assertLine(-1, 1, 0, 1, new Point[] { turnedText.getPoint(), turned.getDirection() });
		assertEquals(Math.PI / 2, turnedText.getAngle(), 1e-9);

		Block pointMoved = (Block) block.movePoint(new Point(2, 0), new Point(2, 5), null);
		assertLine(0, 0, 2, 5, new Point[] { ((Line) pointMoved.getBlockItems().get(0)).getP0(), ((Line) pointMoved.getBlockItems().get(0)).getP1() });
		// No part has a point at (9,9), so nothing moves and null comes back.
		assertNull(block.movePoint(new Point(9, 9), new Point(2, 5), null));

		Parts parts = parts(block);
		// Drawing the block yields its parts' pieces: one line and the text "ab".
		assertEquals(1, parts.lines.size());
		assertEquals(Arrays.asList("ab"), parts.texts);
	}
}
