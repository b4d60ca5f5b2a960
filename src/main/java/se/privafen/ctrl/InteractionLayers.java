/*
 * Maps a colour to the nearest of fifteen named colours for display in the settings.
 */
package se.privafen.ctrl;

import se.privafen.ui.RgbColor;

/**
 * Names for colours, as the settings show them.
 */
public class InteractionLayers {

	/**
	 * Names and RGB rows match by index and must keep the same length and order.
	 */
	private static final String[] NAMES = { "Black", "White", "Gray", "Light Gray", "Dark Gray", "Red", "Green", "Blue", "Yellow", "Cyan", "Magenta", "Orange", "Brown", "Pink", "Purple" };

	private static final double[][] RGB = { { 0, 0, 0 }, { 1, 1, 1 }, { 0.5, 0.5, 0.5 }, { 0.75, 0.75, 0.75 }, { 0.25, 0.25, 0.25 }, { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 0 }, { 0, 1, 1 }, { 1, 0, 1 }, { 1, 0.65, 0 }, { 0.6, 0.3, 0.1 }, { 1, 0.75, 0.8 }, { 0.5, 0, 0.5 } };

	/**
	 * The name of the listed colour nearest in red, green and blue (components 0 to 1).
	 */
	public static String getClosestColorName(RgbColor color) {
		String closest = NAMES[0];
		double closestDistance = Double.MAX_VALUE;
		for (int i = 0; i < NAMES.length; i++) {
			double dr = color.getRed() - RGB[i][0];
			double dg = color.getGreen() - RGB[i][1];
			double db = color.getBlue() - RGB[i][2];
			// The squared distance is enough, since only the order matters. Example: (0.6, 0.6,
			// 0.6) is 0.03 from Gray and 0.0675 from Light Gray, so the result is Gray.
			double distance = dr * dr + dg * dg + db * db;
			// Strict less keeps the earlier name on a tie.
			if (distance < closestDistance) {
				closestDistance = distance;
				closest = NAMES[i];
			}
		}
		return closest;
	}
}
