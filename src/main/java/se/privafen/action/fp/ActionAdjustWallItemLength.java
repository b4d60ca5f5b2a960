package se.privafen.action.fp;

import se.privafen.ui.RgbColor;

public class ActionAdjustWallItemLength extends ActionChangeWallItemWidth {

	public ActionAdjustWallItemLength(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
