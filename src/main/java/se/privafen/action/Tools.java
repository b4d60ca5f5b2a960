package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.domain.Point;

public class Tools {

	public static boolean same(double a, double b) {
		throw new PrivafenException("not written: [geometry]");
	}

	public static boolean same(Point a, Point b) {
		throw new PrivafenException("not written: [geometry]");
	}

	public static double convertToRadians(double degrees) {
		throw new PrivafenException("not written: [geometry]");
	}
}
