package se.privafen.ctrl;

import se.privafen.PrivafenException;
import se.privafen.ui.RgbColor;

public class InteractionLayers {

	public static String getClosestColorName(RgbColor color) {
		throw new PrivafenException("not written: [board]");
	}
}
