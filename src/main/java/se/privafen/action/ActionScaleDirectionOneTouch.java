package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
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
 * Scales the selected items, like a furniture, in one direction by one touch: horizontally the
 * left side goes to the touch while the right side stands still; vertically the bottom side goes
 * to the touch while the top side stands still.
 */
public class ActionScaleDirectionOneTouch extends ActionScaleDirection {

	private final boolean horizontal;

	public ActionScaleDirectionOneTouch(RgbColor buttomBrush) {
		this(buttomBrush, true);
	}

	public ActionScaleDirectionOneTouch(RgbColor buttomBrush, boolean horizontal) {
		super(buttomBrush);
		this.horizontal = horizontal;
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return ActionScaleOneTouch.canPerformOneTouch(selection, BoardItem::canScale);
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Scale Items in one Dimension by Touch",
				"Scale given items only sideways, or only up and down.",
				"Select one or more items, like a furniture.",
				" and touch where the left side, or the bottom side, should be.");
	}

	/**
	 * The middle of the side that stands still.
	 */
	private Point getOrigo(Selection selection) {
		Point rightUp = ActionScaleOneTouch.getRightUp(selection);
		Point middle = ActionScaleOneTouch.getDimension(selection).getMiddlePoint();
		return horizontal ? new Point(rightUp.x(), middle.y()) : new Point(middle.x(), rightUp.y());
	}

	/**
	 * The middle of the side that moves.
	 */
	private Point getFrom(Selection selection) {
		Point leftDown = ActionScaleOneTouch.getLeftDown(selection);
		Point middle = ActionScaleOneTouch.getDimension(selection).getMiddlePoint();
		return horizontal ? new Point(leftDown.x(), middle.y()) : new Point(middle.x(), leftDown.y());
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Point origo = getOrigo(c.selection);
		Point from = getFrom(c.selection);
		ActionScaleOneTouch.scaleOneTouch(this, c, origo, from, from.newSubtract(origo));
		return null;
	}

	/**
	 * The new length runs from the side standing still to the touch, across it.
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		Point origo = getOrigo(pc.selection);
		Point pick = pc.getManualRefPoint();
		((InputLength) pc.getInput()).setLength(horizontal ? origo.x() - pick.x() : origo.y() - pick.y());
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick pc) {
		return getOrigo(pc.selection);
	}

	@Override
	public int getTouchDrawModeFirstTime() {
		return 1;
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
		return new ButtonLayoutItems.Button(getFrom(selection), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, horizontal ? 0.0 : Math.PI / 2, 3, viewAndWindow);
	}
}
