package se.privafen.ui;

import se.privafen.PrivafenException;

public class BrushText {

	public BrushText(RgbColor color, double height) {
		throw new PrivafenException("not written: [view]");
	}

	public double getHeightDraw() {
		throw new PrivafenException("not written: [view]");
	}
}
