/*
 * An ellipse stored as a circle's radius plus a stretch vector, and every operation works through
 * that form. pointAt maps an angle of the unstretched circle onto the ellipse and arcSpaceAngle
 * maps a point back, and the select points, hit distance and outline test are built from them.
 * Edits return new ellipses that keep the fill flag and layer, and splitting is refused. Scaling
 * along one direction is reduced to the half axes of the transformed shape, so the result is again
 * a radius and a stretch.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Tools;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

/**
 * A circle of radius radiusArcSpace stretched along the direction of stretchUnit by its length:
 * radiusArcSpace (4, 2) stretched by (2, 0) has the half axes 4 along x and 2 along y.
 */
public class Ellipse extends BoardItem implements BoardItemDraw {

	private final Point center;
	private final double radiusArcSpace;
	private final Point stretchUnit;
	private final boolean isFilled;

	public Ellipse(Point center, double radiusArcSpace, Point stretchUnit, boolean isFilled, Layer layer) {
		super(layer);
		this.center = center;
		this.radiusArcSpace = radiusArcSpace;
		this.stretchUnit = stretchUnit;
		this.isFilled = isFilled;
	}

	public Point getCenter() {
		return center;
	}

	public double getRadiusArcSpace() {
		return radiusArcSpace;
	}

	public Point getStretchUnit() {
		return stretchUnit;
	}

	public boolean isFilled() {
		return isFilled;
	}

	/** The point at the given angle of the unstretched circle, stretched. */
	private Point pointAt(double angle) {
		// Scales the circle point about the origin by the stretch length along the stretch
		// direction, then moves it to the center.
		return new Point(radiusArcSpace * Math.cos(angle), radiusArcSpace * Math.sin(angle)).newScale(new Point(0, 0), stretchUnit.getLength(), stretchUnit)
				.newAdd(center);
	}

	/** The angle on the unstretched circle of the point seen from the center. */
	private double arcSpaceAngle(Point p) {
		// Undoes pointAt's stretch with 1 over the length, so pointAt of this angle lies on the
		// ray from the center through p.
		return p.newSubtract(center).newScale(new Point(0, 0), 1.0 / stretchUnit.getLength(), stretchUnit).getAngle();
	}

	public boolean onLine(Point p) {
		return getSelectDistance(p, null, null) < Tools.TOLERANCE;
	}

	private Ellipse newEllipse(Point center, double radiusArcSpace, Point stretchUnit) {
		return new Ellipse(center, radiusArcSpace, stretchUnit, isFilled, getLayer());
	}

	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return newEllipse(center.newAdd(moveRel), radiusArcSpace, stretchUnit);
	}

	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		Point origin = new Point(0, 0);
		// The stretch is a direction, so it is mirrored in a line through the origin parallel to
		// the mirror line, not in the mirror line itself.
		return newEllipse(center.mirror(l0, l1), radiusArcSpace, stretchUnit.mirror(origin, l1.newSubtract(l0)));
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		return newEllipse(center.newRotate(rotationRef, radianAngle), radiusArcSpace, stretchUnit.newRotate(radianAngle));
	}

	/**
	 * Scaling along a direction gives the ellipse whose half axes are those of the scaled shape.
	 */
	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		Point newCenter = center.newScale(origo, scale, direction);
		if (direction == null) {
			return newEllipse(newCenter, radiusArcSpace * Math.abs(scale), stretchUnit);
		}
		// The images of the unit vectors give the matrix A of the scaled shape; the half axes
		// are the square roots of the eigenvalues of A times A transposed.
		Point origin = new Point(0, 0);
		// ax and ay are the vectors from the center to the ellipse points at angles 0 and π/2,
		// after scaling.
		Point ax = pointAt(0).newSubtract(center).newScale(origin, scale, direction);
		Point ay = pointAt(Math.PI / 2).newSubtract(center).newScale(origin, scale, direction);
		double s11 = ax.x() * ax.x() + ay.x() * ay.x();
		double s22 = ax.y() * ax.y() + ay.y() * ay.y();
		double s12 = ax.x() * ax.y() + ay.x() * ay.y();
		double mean = (s11 + s22) / 2.0;
		double diff = Math.sqrt((s11 - s22) * (s11 - s22) / 4.0 + s12 * s12);
		// Example: radius 1, stretch (1,0) and a scale of 2 along x give ax (2,0) and ay (0,1), so
		// s11 4, s22 1, s12 0, mean 2.5 and diff 1.5, giving a 2, b 1 and angle 0.
		double a = Math.sqrt(mean + diff);
		double b = Math.sqrt(Math.max(0.0, mean - diff));
		double angle = 0.5 * Math.atan2(2 * s12, s11 - s22);
		// The minor half axis becomes the radius, and the stretch has length a/b along the major
		// axis angle: radius 1 stretched by (2,0) in the example.
		return newEllipse(newCenter, b, new Point(Math.cos(angle), Math.sin(angle)).newLength(a / b));
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		return new Ellipse(center, radiusArcSpace, stretchUnit, isFilled, layer);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// Moving the center moves the whole ellipse by the same offset; any other point gives
		// null.
		return center.same(from) ? moveItem(to.newSubtract(from), c) : null;
	}

	/** The distance to the ellipse point in the direction of p, as seen on the unstretched circle. */
	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Measured to the ellipse point on the ray from the center through p, so it is zero on the
		// outline and grows away from it.
		return p.distance(pointAt(arcSpaceAngle(p)));
	}

	/** The center and the ends of both axes. */
	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(center);
		double angle = stretchUnit.getAngle();
		for (int k = 0; k < 4; k++) {
			// Starting at the stretch angle, the four quarter turns reach both ends of both axes.
			points.add(pointAt(angle + k * Math.PI / 2));
		}
		return points;
	}

	@Override
	public Dimension getDimension() {
		double a = radiusArcSpace * stretchUnit.getLength();
		double b = radiusArcSpace;
		double ux = Math.cos(stretchUnit.getAngle());
		double uy = Math.sin(stretchUnit.getAngle());
		// Half widths of the turned ellipse's box, with a = radius × stretch length along the
		// stretch and b = radius across. Example: radius 2 and stretch (2,0) give a 4, b 2 and
		// angle 0, so hx is 4 and hy is 2.
		double hx = Math.sqrt(a * a * ux * ux + b * b * uy * uy);
		double hy = Math.sqrt(a * a * uy * uy + b * b * ux * ux);
		return new Dimension(center.x() - hx, center.y() - hy, center.x() + hx, center.y() + hy);
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		screenItemFactory.createEllipse(context, center, radiusArcSpace, stretchUnit, getLayer().getBrushLine());
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, screenItemFactory);
		}
	}
}
