package se.privafen.ui;

import se.privafen.PrivafenException;

public class RgbColor {

	public static final RgbColor BLACK = null;

	public static final RgbColor BLUE = null;

	public static final RgbColor GREEN = null;

	public static final RgbColor YELLOW_LIGHT = null;

	public RgbColor(double red, double green, double blue, double alpha, boolean invertColorAtExport) {
		throw new PrivafenException("not written: [view]");
	}

	public static RgbColor newBrush255(int red, int green, int blue) {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor newBrush(double alpha) {
		throw new PrivafenException("not written: [view]");
	}

	public double getRed() {
		throw new PrivafenException("not written: [view]");
	}

	public double getGreen() {
		throw new PrivafenException("not written: [view]");
	}

	public double getBlue() {
		throw new PrivafenException("not written: [view]");
	}

	public boolean getInvertColorAtExport() {
		throw new PrivafenException("not written: [view]");
	}
}
