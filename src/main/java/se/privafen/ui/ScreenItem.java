/*
 * Records a board item's drawing as deferred draw operations, each closing over its board points,
 * lengths and brush. Adding a part only stores it; draw replays the parts in insertion order on
 * the view's canvas, converting positions, lengths and brushes through the view as it is at that
 * moment, so later parts paint over earlier ones.
 */
package se.privafen.ui;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;

/**
 * The drawing of a board item: parts in board coordinates, mapped through the view each time it is
 * drawn, so panning and zooming need no new screen item.
 */
public class ScreenItem {

	private interface Part {
		void draw(ViewAndWindow view, CanvasScreen canvas);
	}

	private final List<Part> parts = new ArrayList<Part>();

	public void addLine(final Point p0, final Point p1, final BrushLine brush) {
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				canvas.drawLine(v.convertToViewX(p0.x()), v.convertToViewY(p0.y()), v.convertToViewX(p1.x()), v.convertToViewY(p1.y()), v.toViewBrush(brush));
			}
		});
	}

	/**
	 * Angles in radians, counterclockwise from the x axis.
	 */
	public void addArc(final Point center, final double radius, final double startAngle, final double sweepAngle, final BrushLine brush) {
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				// The canvas takes angles as float degrees, so the radians are converted only when
				// drawn.
				canvas.drawArc(v.convertToViewX(center.x()), v.convertToViewY(center.y()), v.convertToViewLength(radius), (float) Math.toDegrees(startAngle), (float) Math.toDegrees(sweepAngle), v.toViewBrush(brush));
			}
		});
	}

	public void addCircle(final Point center, final double radius, final BrushLine brush) {
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				canvas.drawCircle(v.convertToViewX(center.x()), v.convertToViewY(center.y()), v.convertToViewLength(radius), v.toViewBrush(brush));
			}
		});
	}

	public void addEllipse(final Point center, final double radiusArcSpace, final Point stretchUnit, final BrushLine brush) {
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				// Only the centre and the arc-space radius go through the view; the stretch length
				// is passed unscaled and its angle in degrees, with a full 0 to 360 sweep.
				canvas.drawEllipse(v.convertToViewX(center.x()), v.convertToViewY(center.y()), v.convertToViewLength(radiusArcSpace), (float) stretchUnit.getLength(), (float) Math.toDegrees(stretchUnit.getAngle()), 0f, 360f, v.toViewBrush(brush));
			}
		});
	}

	public void addArea(List<Point> points, final BrushLine brush) {
		// Copies the list so later changes to the caller's list leave this part alone; the points
		// themselves are shared.
		final List<Point> corners = new ArrayList<Point>(points);
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				float[] x = new float[corners.size()];
				float[] y = new float[corners.size()];
				for (int i = 0; i < x.length; i++) {
					x[i] = v.convertToViewX(corners.get(i).x());
					y[i] = v.convertToViewY(corners.get(i).y());
				}
				canvas.drawArea(x, y, v.toViewBrush(brush));
			}
		});
	}

	/**
	 * The text is centred on the middle of p0 to p1, its baseline running from p0 towards p1.
	 */
	public void addTextOnLine(final Point p0, final Point p1, final String text, final BrushText brush) {
		parts.add(new Part() {
			public void draw(ViewAndWindow v, CanvasScreen canvas) {
				float x0 = v.convertToViewX(p0.x());
				float y0 = v.convertToViewY(p0.y());
				float x1 = v.convertToViewX(p1.x());
				float y1 = v.convertToViewY(p1.y());
				// The y difference is taken as y0 - y1: view points (0, 10) to (10, 0) give
				// atan2(10, 10), 45 degrees.
				float angle = (float) Math.toDegrees(Math.atan2(y0 - y1, x1 - x0));
				// Text height is scaled like any length, but the colour comes straight from the
				// brush, not through toViewBrush.
				canvas.drawText(text, (x0 + x1) / 2f, (y0 + y1) / 2f, angle, v.convertToViewLength(brush.getHeightDraw()), 0, brush.getColor());
			}
		});
	}

	public void draw(ContextDraw context, BoardItem holder, ViewAndWindow viewAndWindow) {
		CanvasScreen canvas = viewAndWindow.getCanvasScreen();
		for (Part part : parts) {
			part.draw(viewAndWindow, canvas);
		}
	}
}
