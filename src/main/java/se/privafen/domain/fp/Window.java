package se.privafen.domain.fp;

import se.privafen.PrivafenException;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;

public class Window extends WallItem {

	public Window(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		throw new PrivafenException("not written: [floorplan]");
	}
}
