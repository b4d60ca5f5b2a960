package se.privafen.domain;

import se.privafen.PrivafenException;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.RgbColor;

/**
 * A named layer. Its items are drawn with its colour, line width, line type and text height.
 * Layers are equal when their names are.
 */
public class Layer {

	public Layer(String name, RgbColor color, int drawPrio, double lineWidth, boolean visible, double textHeight, boolean printable, LineType lineType, double dashLength, boolean selectable) {
		throw new PrivafenException("not written: [board]");
	}

	public String getName() {
		throw new PrivafenException("not written: [board]");
	}

	public RgbColor getColor() {
		throw new PrivafenException("not written: [board]");
	}

	public int getDrawPrio() {
		throw new PrivafenException("not written: [board]");
	}

	public double getLineWidth() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isVisible() {
		throw new PrivafenException("not written: [board]");
	}

	public double getTextHeight() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isPrintable() {
		throw new PrivafenException("not written: [board]");
	}

	public LineType getLineType() {
		throw new PrivafenException("not written: [board]");
	}

	public double getDashLength() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isSelectable() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isLocked() {
		throw new PrivafenException("not written: [board]");
	}

	public BrushLine getBrushLine() {
		throw new PrivafenException("not written: [board]");
	}

	public BrushText getBrushText() {
		throw new PrivafenException("not written: [board]");
	}
}
