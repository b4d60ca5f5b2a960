/*
 * Pure helpers with no state of their own. Items built on PointsItem drag a point through
 * movePoint, Text builds its box from textWidth and textBox, and the dimension items size their
 * texts through dimensionTextHeight. The container helper lets drawing code reach the container
 * from either kind of draw context.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.Container;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;

/**
 * Helpers shared by the annotation items (Area, Text, TextArrow, Distance, Angle).
 */
final class ItemMath {

	private ItemMath() {
	}

	/** The list with every point value-equal to from replaced by to, or null when none is. */
	static List<Point> movePoint(List<Point> points, Point from, Point to) {
		// Works on a copy, so the caller's list never changes. Every match is replaced, so two
		// equal points both follow the drag.
		List<Point> moved = new ArrayList<Point>(points);
		boolean found = false;
		for (int i = 0; i < moved.size(); i++) {
			if (moved.get(i).same(from)) {
				moved.set(i, to);
				found = true;
			}
		}
		// Null, rather than the unchanged copy, tells PointsItem.movePoint that the item does not
		// own the point.
		return found ? moved : null;
	}

	/**
	 * The corners of the box of a text written from start to end with the given height above the
	 * line.
	 */
	static List<Point> textBox(Point start, Point end, double height) {
		double len = start.distance(end);
		// (nx, ny) is the unit normal on the left of start-to-end, times height. E.g. start (0,0),
		// end (2,0) and height 1 give (0,1), so the box is (0,0), (2,0), (2,1), (0,1). A
		// zero-length line falls back to straight up.
		double nx = len == 0 ? 0 : -(end.y() - start.y()) / len * height;
		double ny = len == 0 ? height : (end.x() - start.x()) / len * height;
		List<Point> box = new ArrayList<Point>();
		box.add(start);
		box.add(end);
		box.add(new Point(end.x() + nx, end.y() + ny));
		box.add(new Point(start.x() + nx, start.y() + ny));
		return box;
	}

	/** The width given to a text: each character is taken as 0.6 of the text height. */
	static double textWidth(String text, double height) {
		return text.length() * 0.6 * height;
	}

	/**
	 * The text height of the dimension items (Distance, Angle, TextArrow): the layer's text height
	 * read as a part of the diagonal around all items, so their texts keep their size to the
	 * drawing.
	 */
	static double dimensionTextHeight(Layer layer, double diagonal) {
		return layer.getTextHeight() * diagonal;
	}

	static Container container(ContextDraw context) {
		// Perform contexts carry their container directly; other draw contexts reach it through
		// their view and window.
		return context instanceof ContextPerform ? ((ContextPerform) context).getContainer() : context.getViewAndWindow().getContainer();
	}
}
