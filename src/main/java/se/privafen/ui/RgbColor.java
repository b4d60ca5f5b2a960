/*
 * Immutable colour value with components as doubles and an export flag; the factories build new
 * instances instead of changing one.
 */
package se.privafen.ui;

/**
 * A colour with red, green, blue and alpha from 0 to 1; alpha 1 is opaque.
 */
public class RgbColor {

	public static final RgbColor BLACK = new RgbColor(0.0, 0.0, 0.0, 1.0, false);

	public static final RgbColor BLUE = new RgbColor(0.0, 0.0, 1.0, 1.0, false);

	public static final RgbColor GREEN = new RgbColor(0.0, 0.8, 0.0, 1.0, false);

	public static final RgbColor YELLOW_LIGHT = new RgbColor(1.0, 1.0, 0.6, 1.0, false);

	private final double red;
	private final double green;
	private final double blue;
	private final double alpha;
	private final boolean invertColorAtExport;

	public RgbColor(double red, double green, double blue, double alpha, boolean invertColorAtExport) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.invertColorAtExport = invertColorAtExport;
	}

	/**
	 * An opaque colour from components 0 to 255.
	 */
	public static RgbColor newBrush255(int red, int green, int blue) {
		// Dividing by 255.0 gives a double, e.g. 51 becomes 0.2; nothing checks the range, so
		// inputs outside 0 to 255 give components outside 0 to 1.
		return new RgbColor(red / 255.0, green / 255.0, blue / 255.0, 1.0, false);
	}

	/**
	 * The same colour with another alpha.
	 */
	public RgbColor newBrush(double alpha) {
		// Keeps the export flag too, so a translucent copy is exported like the original.
		return new RgbColor(red, green, blue, alpha, invertColorAtExport);
	}

	public double getRed() {
		return red;
	}

	public double getGreen() {
		return green;
	}

	public double getBlue() {
		return blue;
	}

	public double getAlpha() {
		return alpha;
	}

	public boolean getInvertColorAtExport() {
		return invertColorAtExport;
	}
}
