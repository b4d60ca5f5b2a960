package se.privafen.action;

import se.privafen.ui.RgbColor;

public class ActionScaleOneTouch extends ActionScale {

	public ActionScaleOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
