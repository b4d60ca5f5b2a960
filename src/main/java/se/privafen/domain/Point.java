package se.privafen.domain;

import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.math.Vector3D;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItem;

public class Point extends BoardItem {

	public Point(double x, double y) {
		throw new PrivafenException("not written: [geometry]");
	}

	public static Point parsePoint(String s) {
		throw new PrivafenException("not written: [geometry]");
	}

	public String toStringFull() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double x() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double y() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double distance(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getLength() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getAngle() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double angle(Point other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public String getXYId() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean same(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newAdd(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newSubtract(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newLength(double length) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newRotate(double radians) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newRotate(Point center, double angle) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point newMidPoint(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point mirror(Point l0, Point l1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point closestPerpendicularPoint(Point l0, Point l1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public double distanceToPerpendicularPoint(Point l0, Point l1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public int isOnRightSide(Point l0, Point l1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean isOnLine(Point l0, Point l1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getAlphaBetween(Point p0, Point p1) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Vector3D crossProduct(Point p) {
		throw new PrivafenException("not written: [geometry]");
	}

	public void createScreenItemSelectPoint(ContextDraw context, ViewAndWindow viewAndWindow, Selection selection) {
		throw new PrivafenException("not written: [geometry]");
	}

	public ScreenItem getScreenItem() {
		throw new PrivafenException("not written: [geometry]");
	}
}
