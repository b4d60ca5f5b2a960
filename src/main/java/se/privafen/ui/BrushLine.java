package se.privafen.ui;

import se.privafen.PrivafenException;
import se.privafen.domain.LineType;

public class BrushLine {

	public BrushLine(RgbColor color, double width, LineType lineType, Float dashLength) {
		throw new PrivafenException("not written: [view]");
	}

	public BrushLine(RgbColor color, double width, LineType lineType, float dashLength, boolean arg4, boolean arg5) {
		throw new PrivafenException("not written: [view]");
	}
}
