/*
 * Checks the geometry of points, lines, circles, arcs and ellipses on small hand-worked cases:
 * parsing, rotating, mirroring, projecting, side tests, intercepts, splits and scaling. Each
 * expected value can be traced by hand, and points are compared within 1e-9 through assertPoint.
 */
package se.privafen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.privafen.PrivafenException;

public class GeometryTest {

	private static final double E = 1e-9;

	private static Point p(double x, double y) {
		return new Point(x, y);
	}

	private static void assertPoint(double x, double y, Point p) {
		assertEquals("x of " + p, x, p.x(), 1e-9);
		assertEquals("y of " + p, y, p.y(), 1e-9);
	}

	@Test
	public void pointMath() {
		// toStringFull keeps enough digits that parsing gives back the exact doubles, hence a
		// delta of 0.
		Point q = Point.parsePoint(p(1.0 / 3, -2.5e-7).toStringFull());
		assertEquals(1.0 / 3, q.x(), 0);
		assertEquals(-2.5e-7, q.y(), 0);
		// Angles run from 0 to 2 pi, so straight down is 1.5 pi rather than -0.5 pi.
		assertEquals(1.5 * Math.PI, p(0, -1).getAngle(), E);
		assertPoint(0, 2, p(2, 0).newRotate(Math.PI / 2));
		// Rotating about (1,1) turns the offset (1,0) into (0,1), giving (1,2).
		assertPoint(1, 2, p(2, 1).newRotate(p(1, 1), Math.PI / 2));
		assertPoint(3, -1, p(3, 5).mirror(p(0, 2), p(4, 2)));
		// The foot is taken on the whole line through the two points, past the second point at x
		// 1.
		assertPoint(2, 0, p(2, 7).closestPerpendicularPoint(p(0, 0), p(1, 0)));
		// (1,3) projects to x 1 on a segment of length 4, a quarter of the way along.
		assertEquals(0.25, p(1, 3).getAlphaBetween(p(0, 0), p(4, 0)), E);
		// Right of the direction from l1 to l0.
		assertEquals(1, p(2, -1).isOnRightSide(p(4, 0), p(0, 0)));
		assertEquals(-1, p(2, 1).isOnRightSide(p(4, 0), p(0, 0)));
		// A point on the line gives 0, even beyond the line's ends.
		assertEquals(0, p(9, 0).isOnRightSide(p(4, 0), p(0, 0)));
		assertTrue(p(2, 0).isOnLine(p(0, 0), p(4, 0)));
		// isOnLine is bounded by the segment, and x 5 is past its end.
		assertFalse(p(5, 0).isOnLine(p(0, 0), p(4, 0)));
		assertTrue(p(1, 1).same(p(1 + 1e-8, 1)));
		// The id gives the same value for 0.1 + 0.2 as for 0.3.
		assertEquals(p(0.1 + 0.2, 0).getXYId(), p(0.3, 0).getXYId());
		// z = 2 * -3 - 0 * 0 = -6.
		assertEquals(-6, p(2, 0).crossProduct(p(0, -3)).getZ(), E);
		// angle gives the unsigned angle between the two vectors.
		assertEquals(Math.PI / 2, p(2, 0).angle(p(0, -3)), E);
		// The scale acts only along the direction (-2,0). The x offset 1 from the centre becomes
		// 4, giving x 5, while y stays 3.
		assertPoint(5, 3, p(2, 3).newScale(p(1, 0), 4, p(-2, 0)));
	}

	@Test
	public void lineIntercepts() {
		Line a = new Line(p(0, 0), p(4, 0), null);
		Line b = new Line(p(1, -1), p(1, 3), null);
		Line c = new Line(p(6, 1), p(6, 2), null);
		assertPoint(1, 0, a.getCrossPoint(b));
		// getCrossPoint needs both segments to meet, and c starts at y 1, above a. intercept works
		// on the unbounded lines and so finds (6,0).
		assertNull(a.getCrossPoint(c));
		assertPoint(6, 0, a.intercept(c));
		assertNull(a.intercept(new Line(p(5, 1), p(1, 1), null)));
		assertTrue(a.isParallel(new Line(p(5, 1), p(1, 1), null)));
		assertEquals(1, a.interceptPointsOn(b).size());
		assertEquals(0, a.interceptPointsOn(c).size());
		// c spans only y 1 to 2, yet (4,9) is 2 from it, so the distance is to the unbounded line
		// x = 6.
		assertEquals(2.0, c.distance(p(4, 9)), E);
	}

	@Test
	public void roundIntercepts() {
		Circle circle = new Circle(p(0, 0), 2, null);
		Line line = new Line(p(-5, 0), p(1, 0), null);
		List<Point> ps = line.interceptPointsOn(circle);
		// The line stops at x 1, so the circle's other crossing, (2,0), is not counted.
		assertEquals(1, ps.size());
		assertPoint(-2, 0, ps.get(0));
		// A tangent line touches once.
		assertEquals(1, new Line(p(-5, 2), p(5, 2), null).interceptPointsOn(circle).size());
		// The arc from -90 to 90 degrees crosses angle 0 and holds only the right half.
		Arc arc = new Arc(p(0, 0), 2, -Math.PI / 2, Math.PI, false, null);
		List<Point> onArc = new Line(p(-5, 1), p(5, 1), null).interceptPointsOn(arc);
		assertEquals(1, onArc.size());
		assertPoint(Math.sqrt(3), 1, onArc.get(0));
		// The two circles meet where x = (2*2 - 3*3 + 3*3) / (2 * 3) = 2/3.
		List<Point> circles = new Circle(p(3, 0), 3, null).interceptPointsOn(circle);
		assertEquals(2, circles.size());
		for (Point q : circles) {
			assertEquals(2.0 / 3, q.x(), E);
		}
		assertEquals(0, new Circle(p(0, 0), 5, null).interceptPointsOn(circle).size());
		// That circle meets the radius 2 circle at x -2/3, on the half that the arc leaves out.
		assertEquals(0, arc.interceptPointsOn(new Circle(p(-3, 0), 3, null)).size());
	}

	@Test
	public void arcsRunCounterClockwise() {
		// Center left of the direction p1 to p2: the fillet of the corner at (0,0).
		Arc a = new Arc(p(0, 3), p(3, 0), 3, false, null);
		// P1 (0,3) lies straight left of the centre, at angle pi, and the quarter sweep ends below
		// the centre at (3,0).
		assertPoint(3, 3, a.getCenter());
		assertEquals(Math.PI, a.getStartAngle(), E);
		assertEquals(Math.PI / 2, a.getSweepAngle(), E);
		// A negative sweep is the same arc turned round.
		Arc b = new Arc(p(0, 0), 1, Math.PI / 2, -Math.PI, false, null);
		// The start moves to the old end, 1.5 pi, and the sweep becomes pi, so P1 is the lower
		// point.
		assertEquals(1.5 * Math.PI, b.getStartAngle(), E);
		assertPoint(0, -1, b.getP1());
		assertPoint(0, 1, b.getP2());
		// The third select point is the middle of the arc.
		assertPoint(1, 0, b.getSelectPoints().get(2));
		// Mirroring across the y axis reverses the turn, so the ends swap and the arc still runs
		// counter-clockwise; the fill flag is kept.
		Arc m = (Arc) new Arc(p(0, 0), p(1, 0), p(0, 1), true, null).mirrorItem(p(0, 0), p(0, 1), null, null);
		assertPoint(0, 1, m.getP1());
		assertPoint(-1, 0, m.getP2());
		assertTrue(m.isFilled());
		Dimension d = b.getDimension();
		assertEquals(0, d.getLeftDownX(), E);
		// The box spans x 0 to 1: it holds only the right half, not the whole circle.
		assertEquals(1, d.getRightUpX(), E);
	}

	@Test
	public void splitsInOrder() {
		Line line = new Line(p(0, 0), p(10, 0), null);
		// (3,5) is off the line and (0,0) is an end, so only 3 and 7 cut, sorted from P0.
		List<Line> pieces = line.split(Arrays.asList(p(7, 0), p(0, 0), p(3, 0), p(3, 5)));
		assertEquals(3, pieces.size());
		assertPoint(0, 0, pieces.get(0).getP0());
		assertPoint(3, 0, pieces.get(0).getP1());
		assertPoint(7, 0, pieces.get(2).getP0());
		assertPoint(10, 0, pieces.get(2).getP1());
		// A cut only at an end leaves no pieces.
		assertEquals(0, line.split(Arrays.asList(p(10, 0))).size());
		// Across angle 0, cut at 0 and 45 degrees, in order from P1.
		Arc arc = new Arc(p(0, 0), 2, -Math.PI / 2, Math.PI, false, null);
		// Cuts given out of order still come back sorted from P1.
		List<Arc> arcs = arc.split(Arrays.asList(p(Math.sqrt(2), Math.sqrt(2)), p(2, 0)));
		assertEquals(3, arcs.size());
		assertPoint(0, -2, arcs.get(0).getP1());
		assertPoint(2, 0, arcs.get(0).getP2());
		assertPoint(2, 0, arcs.get(1).getP1());
		assertPoint(0, 2, arcs.get(2).getP2());
		Circle circle = new Circle(p(0, 0), 2, null);
		// A point off the circle gives no arc.
		assertEquals(0, circle.split(Arrays.asList(p(3, 0))).size());
		List<Arc> whole = circle.split(Arrays.asList(p(2, 0)));
		// One cut opens the circle into a single full-turn arc from that point.
		assertEquals(1, whole.size());
		assertEquals(2 * Math.PI, whole.get(0).getSweepAngle(), E);
		List<Arc> halves = circle.split(Arrays.asList(p(0, -2), p(0, 2)));
		assertEquals(2, halves.size());
		// newLength(1) brings each middle to unit length. The first half passes the left side, the
		// second the right.
		assertPoint(-1, 0, halves.get(0).getMidPoint().newLength(1));
		assertPoint(1, 0, halves.get(1).getMidPoint().newLength(1));
	}

	@Test
	public void circleAndEllipse() {
		// Three points on the unit circle give the centre (0,0) and radius 1.
		Circle c = new Circle(p(0, 1), p(1, 0), p(0, -1), null);
		assertPoint(0, 0, c.getCenter());
		assertEquals(1, c.getRadius(), E);
		try {
			new Circle(p(0, 0), p(1, 0), p(3, 0), null);
			fail();
		} catch (PrivafenException e) {
			// the arc preview falls back to the chord's middle
		}
		// Scaling a circle along one direction stretches it into an ellipse.
		Ellipse e = (Ellipse) new Circle(p(1, 0), 2, null).scaleItem(p(0, 0), 3, p(0, 1), null);
		assertPoint(1, 0, e.getCenter());
		// The y radius 2 becomes 6 while the x radius stays 2, so (1,6) and (3,0) lie on the
		// ellipse.
		assertTrue(e.onLine(p(1, 6)));
		assertTrue(e.onLine(p(3, 0)));
		Ellipse r = (Ellipse) e.rotateItem(p(0, 0), Math.PI / 2, null);
		// Turned a quarter about the origin, (1,6) becomes (-6,1).
		assertTrue(r.onLine(p(-6, 1)));
		Ellipse s = (Ellipse) new Ellipse(p(0, 0), 2, p(2, 0), false, null).scaleItem(p(0, 0), 3, p(0, 1), null);
		assertEquals(6, s.getDimension().getRightUpY(), E);
		// After the scale of 3 in y the box reaches 4 in x and 6 in y.
		assertEquals(4, s.getDimension().getRightUpX(), E);
	}
}
