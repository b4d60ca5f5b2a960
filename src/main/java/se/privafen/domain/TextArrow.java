/*
 * Draws a text joined by a line to an arrow head, as a points item whose two points, the arrow
 * point first and the text point second, are the ones the base class reads through getPoints and
 * rebuilds through withPoints. Drawing takes one height from the layer and the size of all items.
 * It uses that height to place the text beside its point through getBaseLine, to write the text,
 * and to size the head strokes around the arrow point.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A level text at its text point with a line to an arrow head at the arrow point. The text lies on
 * the side of its point away from the arrow, centered on the point's height, in the dimension
 * items' text height (see Distance).
 */
public class TextArrow extends PointsItem {

	private final Point arrowPoint;
	private final Point textPoint;
	private final String text;

	public TextArrow(Point arrowPoint, Point textPoint, String text, Layer layer) {
		super(layer);
		this.arrowPoint = arrowPoint;
		this.textPoint = textPoint;
		this.text = text;
	}

	public Point getArrowPoint() {
		return arrowPoint;
	}

	public Point getTextPoint() {
		return textPoint;
	}

	public String getText() {
		return text;
	}

	@Override
	List<Point> getPoints() {
		// The order matters: withPoints reads index 0 as the arrow point and index 1 as the text
		// point.
		List<Point> points = new ArrayList<Point>();
		points.add(arrowPoint);
		points.add(textPoint);
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		// The points come back in getPoints order; the text is kept as it is.
		return new TextArrow(points.get(0), points.get(1), text, layer);
	}

	/** The start and end of the line a text of this height is written on. */
	List<Point> getBaseLine(double height) {
		double width = ItemMath.textWidth(text, height);
		// Half the height below the point, so the text is centred vertically on the point's
		// height.
		double y = textPoint.y() - height / 2;
		// With the arrow to the right, the text ends at the text point; e.g. text x 2, arrow x 5
		// and width 1 give x 1, so the text runs from 1 to 2. With equal x, or the arrow to the
		// left, the text starts at the point.
		double x = arrowPoint.x() > textPoint.x() ? textPoint.x() - width : textPoint.x();
		List<Point> line = new ArrayList<Point>();
		line.add(new Point(x, y));
		line.add(new Point(x + width, y));
		return line;
	}

	/** The distance to the line from the text point to the arrow point. */
	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		return p.distanceToSegment(arrowPoint, textPoint);
	}

	@Override
	public Dimension getDimension() {
		return Dimension.surrounding(getPoints());
	}

	/**
	 * A line from the text point to the arrow point, a head of two lines one text height long, and
	 * the text, its height read as the dimension items' text height.
	 */
	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		BrushLine brush = getLayer().getBrushLine();
		// This one height both sizes the head strokes and sets where and how large the text is
		// written.
		double height = ItemMath.dimensionTextHeight(getLayer(), context.getDiagonalOfDimensionSurroundingAllItems());
		// The direction from the arrow point back towards the text point; the head strokes are
		// turned from it.
		double back = Math.atan2(textPoint.y() - arrowPoint.y(), textPoint.x() - arrowPoint.x());
		List<Point> line = getBaseLine(height);
		screenItemFactory.createLine(context, textPoint, arrowPoint, brush);
		// Each stroke is turned PI/8 to one side of the way back, so the two strokes open 45
		// degrees in all.
		for (double side : new double[] { -Math.PI / 8, Math.PI / 8 }) {
			Point end = new Point(arrowPoint.x() + height * Math.cos(back + side), arrowPoint.y() + height * Math.sin(back + side));
			screenItemFactory.createLine(context, arrowPoint, end, brush);
		}
		screenItemFactory.createTextOnLine(context, line.get(0), line.get(1), text, new BrushText(getLayer().getColor(), height));
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
