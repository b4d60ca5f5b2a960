package se.privafen.domain.fp;

import se.privafen.PrivafenException;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;

public class Door extends WallItem {

	public Door(Point p0, Point p1, double widthLeft, double widthRight, boolean swing, Layer layer) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Point getPointOpenHandle() {
		throw new PrivafenException("not written: [floorplan]");
	}
}
