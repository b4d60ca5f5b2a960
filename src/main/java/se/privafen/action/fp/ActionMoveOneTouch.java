package se.privafen.action.fp;

import se.privafen.action.ActionMoveOnePoint;

import se.privafen.ui.RgbColor;

public class ActionMoveOneTouch extends ActionMoveOnePoint {

	public ActionMoveOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
