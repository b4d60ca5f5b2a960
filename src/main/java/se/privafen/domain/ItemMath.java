package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.Container;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;

/**
 * Point arithmetic shared by the annotation items (Area, Text, TextArrow, Distance, Angle).
 */
final class ItemMath {

	private ItemMath() {
	}

	static Point move(Point p, Point rel) {
		return new Point(p.x() + rel.x(), p.y() + rel.y());
	}

	/** p turned radians counter-clockwise about ref. */
	static Point rotate(Point p, Point ref, double radians) {
		double dx = p.x() - ref.x();
		double dy = p.y() - ref.y();
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		return new Point(ref.x() + dx * cos - dy * sin, ref.y() + dx * sin + dy * cos);
	}

	/**
	 * p scaled about origo: in every direction when direction is null, else only along direction.
	 */
	static Point scale(Point p, Point origo, double scale, Point direction) {
		Point v = scaleVector(new Point(p.x() - origo.x(), p.y() - origo.y()), scale, direction);
		return new Point(origo.x() + v.x(), origo.y() + v.y());
	}

	static Point scaleVector(Point v, double scale, Point direction) {
		if (direction == null) {
			return new Point(v.x() * scale, v.y() * scale);
		}
		double len = Math.hypot(direction.x(), direction.y());
		double ux = direction.x() / len;
		double uy = direction.y() / len;
		double along = (v.x() * ux + v.y() * uy) * (scale - 1);
		return new Point(v.x() + along * ux, v.y() + along * uy);
	}

	/** p reflected in the line through l0 and l1. */
	static Point mirror(Point p, Point l0, Point l1) {
		Point v = mirrorVector(new Point(p.x() - l0.x(), p.y() - l0.y()), l0, l1);
		return new Point(l0.x() + v.x(), l0.y() + v.y());
	}

	static Point mirrorVector(Point v, Point l0, Point l1) {
		double a = 2 * Math.atan2(l1.y() - l0.y(), l1.x() - l0.x());
		return new Point(v.x() * Math.cos(a) + v.y() * Math.sin(a), v.x() * Math.sin(a) - v.y() * Math.cos(a));
	}

	/** The list with every point value-equal to from replaced by to, or null when none is. */
	static List<Point> movePoint(List<Point> points, Point from, Point to) {
		List<Point> moved = new ArrayList<Point>(points);
		boolean found = false;
		for (int i = 0; i < moved.size(); i++) {
			if (moved.get(i).same(from)) {
				moved.set(i, to);
				found = true;
			}
		}
		return found ? moved : null;
	}

	static double segmentDistance(Point p, Point a, Point b) {
		double dx = b.x() - a.x();
		double dy = b.y() - a.y();
		double len2 = dx * dx + dy * dy;
		double t = len2 == 0 ? 0 : ((p.x() - a.x()) * dx + (p.y() - a.y()) * dy) / len2;
		t = Math.max(0, Math.min(1, t));
		return Math.hypot(p.x() - a.x() - t * dx, p.y() - a.y() - t * dy);
	}

	/**
	 * The corners of the box of a text written from start to end with the given height above the
	 * line.
	 */
	static List<Point> textBox(Point start, Point end, double height) {
		double len = start.distance(end);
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
		return context instanceof ContextPerform ? ((ContextPerform) context).getContainer() : context.getViewAndWindow().getContainer();
	}
}
