package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;

public class Area extends BoardItem {

	public Area(List<Point> points, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}
}
