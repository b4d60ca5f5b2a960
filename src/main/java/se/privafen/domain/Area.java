package se.privafen.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

/**
 * A filled polygon over its points, in their order.
 */
public class Area extends PointsItem {

	private final List<Point> points;

	public Area(List<Point> points, Layer layer) {
		super(layer);
		this.points = Collections.unmodifiableList(new ArrayList<Point>(points));
	}

	@Override
	public List<Point> getPoints() {
		return points;
	}

	@Override
	BoardItem withPoints(List<Point> points, Layer layer) {
		return new Area(points, layer);
	}

	/**
	 * Zero inside the polygon, else the distance to its nearest edge.
	 */
	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		boolean inside = false;
		double min = Double.MAX_VALUE;
		for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
			Point a = points.get(i);
			Point b = points.get(j);
			if ((a.y() > p.y()) != (b.y() > p.y()) && p.x() < (b.x() - a.x()) * (p.y() - a.y()) / (b.y() - a.y()) + a.x()) {
				inside = !inside;
			}
			min = Math.min(min, ItemMath.segmentDistance(p, a, b));
		}
		return inside ? 0.0 : min;
	}

	@Override
	public Dimension getDimension() {
		return ItemMath.dimension(points);
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.startCreatingScreenItem(this);
		screenItemFactory.createArea(context, points, getLayer().getBrushLine());
		screenItemFactory.doneCreatingScreenItem(this);
	}
}
