package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;

public class LayerHandler {

	public List<Layer> getLayers() {
		throw new PrivafenException("not written: [board]");
	}

	public Layer getLayer(String name) {
		throw new PrivafenException("not written: [board]");
	}

	public Layer getLayerDraw() {
		throw new PrivafenException("not written: [board]");
	}

	public Layer getLayerDimension() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isNameAvailable(String name) {
		throw new PrivafenException("not written: [board]");
	}

	public void addOrCopyValuesFrom(Layer layer) {
		throw new PrivafenException("not written: [board]");
	}
}
