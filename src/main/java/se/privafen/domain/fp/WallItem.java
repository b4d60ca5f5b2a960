package se.privafen.domain.fp;

import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;

public abstract class WallItem extends BoardItem {

	public Point getP0() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Point getP1() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public double getWidthLeft() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public double getWidthRight() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public double getLength() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public WallItem.End getEnd0() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public WallItem.End getEnd1() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public boolean isParallel(WallItem other) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Point intercept(WallItem other) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public WallItem newWallItem(Point p0, Point p1, double widthLeft, double widthRight, Layer layer, WallItem copyFrom) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public void resetInducedVariables(ContextPerform c) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public void computeInducedVariables(ContextPerform c) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public void createWallItemFrameDimension(ContextDraw context, ViewAndWindow viewAndWindow, boolean arg2, boolean arg3, boolean arg4) {
		throw new PrivafenException("not written: [floorplan]");
	}

public static class End {

	public Point left;

	public Point right;

	public Point base;

	public Point getInnerWallStartBase() {
		throw new PrivafenException("not written: [floorplan]");
	}
}
}
