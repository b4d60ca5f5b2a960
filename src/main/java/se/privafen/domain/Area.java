/*
 * Keeps a filled polygon as an unmodifiable copy of its points, rebuilt through withPoints, and
 * picked by the distance to its nearest edge, closing edge included.
 */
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
		// The copy keeps later changes to the caller's list out, and the unmodifiable wrapper
		// stops callers from changing getPoints' result.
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

	/** The distance to the nearest edge. */
	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		double min = Double.MAX_VALUE;
		for (int i = 0; i < points.size(); i++) {
			// Taking the index modulo the size joins the last point back to the first. An empty
			// list returns Double.MAX_VALUE.
			min = Math.min(min, p.distanceToSegment(points.get(i), points.get((i + 1) % points.size())));
		}
		return min;
	}

	@Override
	public Dimension getDimension() {
		return Dimension.surrounding(points);
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.createArea(context, points, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
