/*
 * Holds the drawing values of one layer and builds its line and text brushes from them on first
 * use. copyValuesFrom lets a layer with the same name take new values while items keep pointing at
 * the same object. Equality and hash use only the name, so two layers with one name count as one
 * in sets and lookups.
 */
package se.privafen.domain;

import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.RgbColor;

/**
 * A named layer. Its items are drawn with its colour, line width, line type and text height.
 * Layers are equal when their names are.
 */
public class Layer {

	/**
	 * Final because equals and hashCode depend on it.
	 */
	private final String name;
	private RgbColor color;
	private int drawPrio;
	private double lineWidth;
	private double textHeight;
	private LineType lineType;
	private double dashLength;
	private boolean selectable;
	/**
	 * Built from the values on first use and then cached; null means not built yet.
	 */
	private BrushLine brushLine;
	private BrushText brushText;

	public Layer(String name, RgbColor color, int drawPrio, double lineWidth, boolean visible, double textHeight, boolean printable, LineType lineType, double dashLength, boolean selectable) {
		this.name = name;
		this.color = color;
		this.drawPrio = drawPrio;
		this.lineWidth = lineWidth;
		this.textHeight = textHeight;
		this.lineType = lineType;
		this.dashLength = dashLength;
		this.selectable = selectable;
	}

	/**
	 * Takes every value but the name from the other layer.
	 */
	void copyValuesFrom(Layer other) {
		color = other.color;
		drawPrio = other.drawPrio;
		lineWidth = other.lineWidth;
		textHeight = other.textHeight;
		lineType = other.lineType;
		dashLength = other.dashLength;
		selectable = other.selectable;
		// Clearing the cached brushes makes the next getBrushLine or getBrushText rebuild them
		// from the copied values. Without this, items would keep drawing with the old colour and
		// widths.
		brushLine = null;
		brushText = null;
	}

	public String getName() {
		return name;
	}

	public RgbColor getColor() {
		return color;
	}

	public int getDrawPrio() {
		return drawPrio;
	}

	public double getLineWidth() {
		return lineWidth;
	}

	public double getTextHeight() {
		return textHeight;
	}

	public boolean isLocked() {
		// Locked is simply the inverse of selectable.
		return !selectable;
	}

	public BrushLine getBrushLine() {
		if (brushLine == null) {
			// The dash length is narrowed to float for the brush.
			brushLine = new BrushLine(color, lineWidth, lineType, (float) dashLength);
		}
		return brushLine;
	}

	public BrushText getBrushText() {
		if (brushText == null) {
			brushText = new BrushText(color, textHeight);
		}
		return brushText;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Layer && ((Layer) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
