package se.privafen.domain.fp;

import se.privafen.PrivafenException;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;

public class RoomArea extends BoardItem {

	public RoomArea(Point textPoint, String name, Layer layerBackground, Layer layerText, boolean showComputedArea) {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Point getTextPoint() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public String getName() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Layer getLayerBackground() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public Layer getLayerText() {
		throw new PrivafenException("not written: [floorplan]");
	}

	public boolean getShowComputedArea() {
		throw new PrivafenException("not written: [floorplan]");
	}
}
