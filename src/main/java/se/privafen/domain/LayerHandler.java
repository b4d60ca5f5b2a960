/*
 * Keeps the board's layers in an ordered list and finds them by exact name with a linear search.
 * createDefault fills a handler with the standard set. addOrCopyValuesFrom merges in a layer: an
 * existing one of that name is updated in place rather than duplicated, so references held by
 * items stay valid.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ui.RgbColor;

public class LayerHandler {

	public static final String LAYER_DRAW = "Draw";
	public static final String LAYER_DIMENSION = "Dimension";

	/**
	 * Insertion order is kept. addLayer does not check names, so duplicates can get in through it,
	 * and getLayer then returns the first.
	 */
	private final List<Layer> layers = new ArrayList<Layer>();

	/**
	 * Holds no layers.
	 */
	public LayerHandler() {
	}

	/**
	 * The default layers: draw, text, dimension, background and the floor plan layers that the
	 * actions ask for by name.
	 */
	public static LayerHandler createDefault() {
		LayerHandler h = new LayerHandler();
		LineType continuous = LineType.LINE_TYPE_CONTINUOUS;
		h.addLayer(new Layer("Background", RgbColor.newBrush255(128, 128, 128), 0, 0.0005, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer("Area Living", RgbColor.newBrush255(255, 236, 179), 5, 0.0005, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer("Area Cold", RgbColor.newBrush255(187, 222, 251), 5, 0.0005, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer("Area Cleaning", RgbColor.newBrush255(200, 230, 201), 5, 0.0005, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer("Area Storage", RgbColor.newBrush255(215, 204, 200), 5, 0.0005, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer("Wall Items", RgbColor.BLACK, 20, 0.001, true, 0.1, true, continuous, 0.015, true));
		h.addLayer(new Layer(LAYER_DRAW, RgbColor.BLACK, 30, 0.0007, true, 0.1, true, continuous, 0.015, true));
		// This text height is read by ItemMath.dimensionTextHeight as a part of the diagonal
		// around all items, not as a length.
		h.addLayer(new Layer(LAYER_DIMENSION, RgbColor.BLUE, 50, 0.0005, true, 0.01, true, continuous, 0.015, true));
		h.addLayer(new Layer("Text Medium", RgbColor.BLACK, 60, 0.0005, true, 0.15, true, continuous, 0.015, true));
		h.addLayer(new Layer("Text", RgbColor.BLACK, 60, 0.0005, true, 0.25, true, continuous, 0.015, true));
		return h;
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
	}

	public List<Layer> getLayers() {
		// The live list is returned, so changes made by the caller change the handler.
		return layers;
	}

	/**
	 * The layer with that name, or null.
	 */
	public Layer getLayer(String name) {
		// Returns null for an unknown name, and getLayerDraw and getLayerDimension pass that on
		// when those layers were never added.
		for (Layer layer : layers) {
			if (layer.getName().equals(name)) {
				return layer;
			}
		}
		return null;
	}

	public Layer getLayerDraw() {
		return getLayer(LAYER_DRAW);
	}

	public Layer getLayerDimension() {
		return getLayer(LAYER_DIMENSION);
	}

	public boolean isNameAvailable(String name) {
		return getLayer(name) == null;
	}

	/**
	 * A layer of the same name takes the values of the given one; a new name is added.
	 */
	public void addOrCopyValuesFrom(Layer layer) {
		Layer existing = getLayer(layer.getName());
		if (existing == null) {
			layers.add(layer);
		} else {
			// Copying into the existing object means every item on that layer sees the new values.
			existing.copyValuesFrom(layer);
		}
	}
}
