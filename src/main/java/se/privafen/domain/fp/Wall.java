package se.privafen.domain.fp;

import se.privafen.PrivafenException;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;

public class Wall extends WallItem {

	public static final double DEFAULT_HALF_WIDTH_IN_METER = 0;

	public Wall(Point p0, Point p1, double widthLeft, double widthRight, Layer layer) {
		throw new PrivafenException("not written: [floorplan]");
	}
}
