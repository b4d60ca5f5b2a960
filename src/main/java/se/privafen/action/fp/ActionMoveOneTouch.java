/*
 * Moves the selected items by one touch, with the pick's reference point at their center. The
 * inherited one-point move does the moving. This class adds the one-touch test from
 * ActionScaleOneTouch, performs on finger down, and places a button at the center.
 */
package se.privafen.action.fp;

import se.privafen.action.ActionMoveOnePoint;
import se.privafen.action.ActionScaleOneTouch;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Moves the selected items, like a furniture, by one touch: their center goes to the touch.
 */
public class ActionMoveOneTouch extends ActionMoveOnePoint {

	public ActionMoveOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// At least one selected item must be movable, and no point or wall item may be selected.
		return ActionScaleOneTouch.canPerformOneTouch(selection, BoardItem::canMove);
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Move Copy", "Move by Touch",
				"Move one or more items, like a furniture, by touching where their center should be.",
				"Select one or more items.",
				" and touch where to move them.");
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

	@Override
	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow) {
		// The last argument is 1 here, where the other one-touch buttons pass ARROWS, and the
		// angle is 0.
		return new ButtonLayoutItems.Button(selection.getCenterPointOfItems(), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, 0.0, 1, viewAndWindow);
	}
}
