package se.privafen.action;

import se.privafen.ui.RgbColor;

public class ActionScaleDirectionOneTouch extends ActionScaleDirection {

	public ActionScaleDirectionOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
