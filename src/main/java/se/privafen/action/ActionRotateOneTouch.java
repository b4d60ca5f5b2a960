package se.privafen.action;

import se.privafen.ui.RgbColor;

public class ActionRotateOneTouch extends ActionRotate {

	public ActionRotateOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
