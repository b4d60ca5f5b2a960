package se.privafen.domain.fp;

import java.util.List;
import java.util.Map;
import se.privafen.PrivafenException;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Point;

public class InducedRoom {

	public InducedRoom(Point insidePoint, BoardItems boardItems) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public static Map<String,List<WallItem>> getPointToItemIndex(BoardItems boardItems) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public List<Wall> getWalls() {
		throw new PrivafenException("not written: [floorplan]");
	}
}
