/*
 * Immutable paint settings that screen items are drawn with. newScaled gives a resized copy and
 * leaves colour, line type, fill and stroke as they were.
 */
package se.privafen.ui;

import se.privafen.domain.LineType;

/**
 * How a line or shape is painted. Width and dash length are board lengths in screen items; the view
 * turns them into pixels before it calls the CanvasScreen. A null dash length means no dash.
 */
public class BrushLine {

	private final RgbColor color;
	private final double width;
	private final LineType lineType;
	private final Float dashLength;
	private final boolean fill;
	private final boolean stroke;

	public BrushLine(RgbColor color, double width, LineType lineType, Float dashLength) {
		// This constructor strokes without filling and keeps a null dash length as given.
		this(color, width, lineType, dashLength, false, true);
	}

	/**
	 * fill paints the inside of the shape, stroke its outline.
	 */
	public BrushLine(RgbColor color, double width, LineType lineType, float dashLength, boolean fill, boolean stroke) {
		// Boxing the primitive means a brush built here always has a dash length.
		this(color, width, lineType, Float.valueOf(dashLength), fill, stroke);
	}

	private BrushLine(RgbColor color, double width, LineType lineType, Float dashLength, boolean fill, boolean stroke) {
		this.color = color;
		this.width = width;
		this.lineType = lineType;
		this.dashLength = dashLength;
		this.fill = fill;
		this.stroke = stroke;
	}

	/**
	 * The same brush with width and dash length multiplied by scale.
	 */
	public BrushLine newScaled(double scale) {
		// For width 0.5 and dash 0.25 at scale 4, the copy has width 2.0 and dash 1.0. A null dash
		// stays null, and the scaled dash is narrowed back to float.
		return new BrushLine(color, width * scale, lineType, dashLength == null ? null : Float.valueOf((float) (dashLength * scale)), fill, stroke);
	}

	public RgbColor getColor() {
		return color;
	}

	public double getWidth() {
		return width;
	}

	public LineType getLineType() {
		return lineType;
	}

	public Float getDashLength() {
		return dashLength;
	}

	public boolean isFill() {
		return fill;
	}

	public boolean isStroke() {
		return stroke;
	}
}
