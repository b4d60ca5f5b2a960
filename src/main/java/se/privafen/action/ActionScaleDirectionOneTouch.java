/*
 * Scales the items along x only, keeping the middle of their right side fixed and moving the
 * middle of their left side. Both points are recomputed from the dimension surrounding the
 * selection each time they are asked for. The touch sets the input length through setInputValue.
 * performSubpart then hands the two points to ActionScaleOneTouch.scaleOneTouch, which works out
 * the factor and refuses a zero one.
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
 * Scales the selected items, like a furniture, sideways by one touch: the left side goes to the
 * touch while the right side stands still.
 */
public class ActionScaleDirectionOneTouch extends ActionScaleDirection {

	public ActionScaleDirectionOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return ActionScaleOneTouch.canPerformOneTouch(selection, BoardItem::canScale);
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Scale Items in one Dimension by Touch",
				"Scale given items only sideways.",
				"Select one or more items, like a furniture.",
				" and touch where the left side should be.");
	}

	/**
	 * The middle of the side that stands still.
	 */
	private Point getOrigo(Selection selection) {
		Point rightUp = ActionScaleOneTouch.getRightUp(selection);
		Point middle = ActionScaleOneTouch.getDimension(selection).getMiddlePoint();
		return new Point(rightUp.x(), middle.y());
	}

	/**
	 * The middle of the side that moves.
	 */
	private Point getFrom(Selection selection) {
		Point leftDown = ActionScaleOneTouch.getLeftDown(selection);
		Point middle = ActionScaleOneTouch.getDimension(selection).getMiddlePoint();
		return new Point(leftDown.x(), middle.y());
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Point origo = getOrigo(c.selection);
		Point from = getFrom(c.selection);
		// The vector from the fixed point to the moving point is passed as the direction, where
		// the plain one-touch scale passes null. Example: items from x 1 to 5 are 4 apart, so an
		// input length of 6 scales by 1.5.
		ActionScaleOneTouch.scaleOneTouch(this, c, origo, from, from.newSubtract(origo));
		return null;
	}

	/**
	 * The new length runs from the side standing still to the touch, across it.
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		Point origo = getOrigo(pc.selection);
		// Measured in x only: with the right side at x 5, a touch at x 2 gives length 3, while a
		// touch to the right of that side gives a negative length.
		Point pick = pc.getManualRefPoint();
		((InputLength) pc.getInput()).setLength(origo.x() - pick.x());
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick pc) {
		return getOrigo(pc.selection);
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
		// The button sits on the moving side, at angle 0.
		return new ButtonLayoutItems.Button(getFrom(selection), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, 0.0, ButtonLayoutItems.Button.ARROWS, viewAndWindow);
	}
}
