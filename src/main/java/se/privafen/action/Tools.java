/*
 * Shared helpers: a tolerance test for lengths, points compared through Point.same, and a
 * conversion from degrees to radians.
 */
package se.privafen.action;

import se.privafen.domain.Point;

public class Tools {

	/** Board lengths closer than this are the same. */
	public static final double TOLERANCE = 1e-6;

	public static boolean same(double a, double b) {
		return Math.abs(a - b) < TOLERANCE;
	}

	public static boolean same(Point a, Point b) {
		return a.same(b);
	}

	public static double convertToRadians(double degrees) {
		return degrees * Math.PI / 180.0;
	}
}
