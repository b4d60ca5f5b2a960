/*
 * Turns the selected items about the center of their surrounding dimension. getAroundRef gives the
 * inherited rotation that center as its pivot, and the pick starts from the same point.
 * canPerformAction borrows the one-touch test from ActionScaleOneTouch. The action is performed as
 * the finger goes down, not when it lifts, and its button is placed on the items.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Rotates the selected items, like a furniture, around their center by one touch: the angle from
 * the center to the touch, counter clockwise from the right, is the angle to rotate.
 */
public class ActionRotateOneTouch extends ActionRotate {

	public ActionRotateOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// At least one selected item must be able to rotate; canPerformOneTouch also rules out any
		// selection holding points or wall items.
		return ActionScaleOneTouch.canPerformOneTouch(selection, BoardItem::canRotate);
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Rotate Items by Touch",
				"Rotate given items around their center.",
				"Select one or more items, like a furniture.",
				" and touch in the direction to turn the right side to (above the center turns a quarter counter clockwise).");
	}

	@Override
	protected Point getAroundRef(ContextPerform c) {
		return c.selection.getCenterPointOfItems();
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick pc) {
		return pc.selection.getCenterPointOfItems();
	}

	@Override
	public int getTouchDrawModeFirstTime() {
		return InteractionDraw.TOUCH_DRAW_MODE_TOUCH;
	}

	@Override
	public boolean isPlacedOnEdge() {
		return false;
	}

	@Override
	public boolean isPlacedOnItem() {
		return true;
	}

	@Override
	public boolean performOnFingerDown() {
		return true;
	}

	@Override
	public boolean performOnFingerUp() {
		return false;
	}

	/**
	 * On the right side of the items, where the angle is zero, with arrows along the turn.
	 */
	@Override
	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow) {
		Point center = selection.getCenterPointOfItems();
		// x comes from the right top corner of the surrounding dimension and y from its center, so
		// the button sits on the right edge, level with the center.
		Point right = new Point(ActionScaleOneTouch.getRightUp(selection).x(), center.y());
		return new ButtonLayoutItems.Button(right, ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, Math.PI / 2, ButtonLayoutItems.Button.ARROWS, viewAndWindow);
	}
}
