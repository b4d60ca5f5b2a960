package se.privafen.action.fp;

import se.privafen.action.ActionMoveOnePoint;

import se.privafen.ui.RgbColor;

public class ActionMoveAlongWall extends ActionMoveOnePoint {

	public ActionMoveAlongWall(RgbColor buttomBrush) {
		super(buttomBrush);
	}
}
