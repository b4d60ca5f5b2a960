package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;

public class LayerHandler {

	/**
	 * Holds no layers.
	 */
	public LayerHandler() {
		throw new PrivafenException("not written: [board]");
	}

	/**
	 * The default layers: draw, text, dimension, background and the floor plan layers that the
	 * actions ask for by name.
	 */
	public static LayerHandler createDefault() {
		throw new PrivafenException("not written: [board]");
	}

	public void addLayer(Layer layer) {
		throw new PrivafenException("not written: [board]");
	}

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
