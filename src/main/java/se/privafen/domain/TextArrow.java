package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.BrushLine;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A level text at its text point with a line to an arrow head at the arrow point. The text lies on
 * the side of its point away from the arrow, centered on the point's height.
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
		List<Point> points = new ArrayList<Point>();
		points.add(arrowPoint);
		points.add(textPoint);
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		return new TextArrow(points.get(0), points.get(1), text, layer);
	}

	/** The start and end of the line the text is written on. */
	List<Point> getBaseLine() {
		double height = getLayer().getTextHeight();
		double width = ItemMath.textWidth(text, height);
		double y = textPoint.y() - height / 2;
		double x = arrowPoint.x() > textPoint.x() ? textPoint.x() - width : textPoint.x();
		List<Point> line = new ArrayList<Point>();
		line.add(new Point(x, y));
		line.add(new Point(x + width, y));
		return line;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		List<Point> line = getBaseLine();
		return Math.min(ItemMath.segmentDistance(p, arrowPoint, textPoint), ItemMath.segmentDistance(p, line.get(0), line.get(1)));
	}

	@Override
	public Dimension getDimension() {
		List<Point> line = getBaseLine();
		List<Point> points = ItemMath.textBox(line.get(0), line.get(1), getLayer().getTextHeight());
		points.add(arrowPoint);
		return ItemMath.dimension(points);
	}

	/** A line from the text point to the arrow point, and a head of two lines one text height long. */
	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		BrushLine brush = getLayer().getBrushLine();
		double height = getLayer().getTextHeight();
		double back = Math.atan2(textPoint.y() - arrowPoint.y(), textPoint.x() - arrowPoint.x());
		List<Point> line = getBaseLine();
		screenItemFactory.startCreatingScreenItem(this);
		screenItemFactory.createLine(context, textPoint, arrowPoint, brush);
		for (double side : new double[] { -Math.PI / 8, Math.PI / 8 }) {
			Point end = new Point(arrowPoint.x() + height * Math.cos(back + side), arrowPoint.y() + height * Math.sin(back + side));
			screenItemFactory.createLine(context, arrowPoint, end, brush);
		}
		screenItemFactory.createTextOnLine(context, line.get(0), line.get(1), text, getLayer().getBrushText());
		screenItemFactory.doneCreatingScreenItem(this);
	}
}
