/*
 * Scales the selected items uniformly about the left bottom corner of their surrounding dimension.
 * Its static helpers are shared by the other one-touch actions. canPerformOneTouch decides which
 * selections they accept, and the corner getters read the dimension surrounding the selection.
 * scaleOneTouch turns the input length into a factor and applies it through whichever action it is
 * given. The action runs on finger down, with the pick starting at the fixed corner.
 */
package se.privafen.action;

import java.util.function.Predicate;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Dimension;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Scales the selected items, like a furniture, by one touch: the left bottom corner of the items
 * stands still and the right top corner goes as far from it as the touch.
 */
public class ActionScaleOneTouch extends ActionScale {

	public ActionScaleOneTouch(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return canPerformOneTouch(selection, BoardItem::canScale);
	}

	/**
	 * Items without points and without wall items, walls have their own touches, one of them
	 * fit for the one-touch action.
	 */
	public static boolean canPerformOneTouch(Selection selection, Predicate<BoardItem> fit) {
		// An empty selection, any point or any wall item rules the action out, whatever else is
		// selected.
		if (selection.getCountItems() == 0 || selection.getCountExtends(Point.class) > 0 || selection.getCountExtends(WallItem.class) > 0) {
			return false;
		}
		// One item passing fit is enough; the others need not pass it.
		for (BoardItem item : selection.getSelectedBoardItems()) {
			if (fit.test(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The smallest dimension holding the selected items.
	 */
	static Dimension getDimension(Selection selection) {
		// Recomputed on every call, so the corners always follow the current selection.
		return Dimension.surrounding(selection.getSelectedBoardItems());
	}

	static Point getLeftDown(Selection selection) {
		Dimension d = getDimension(selection);
		return new Point(d.getLeftDownX(), d.getLeftDownY());
	}

	static Point getRightUp(Selection selection) {
		Dimension d = getDimension(selection);
		return new Point(d.getRightUpX(), d.getRightUpY());
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this,
				"Rotate Scale", "Scale Items by Touch",
				"Scale given items from their left bottom corner.",
				"Select one or more items, like a furniture.",
				" and touch where the right top corner should be.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		scaleOneTouch(this, c, getLeftDown(c.selection), getRightUp(c.selection), null);
		return null;
	}

	/**
	 * Scales the items so that from gets the input length from origo; a zero length is refused.
	 */
	static void scaleOneTouch(ActionScale action, ContextPerform c, Point origo, Point from, Point direction) {
		// The factor is the input length over the distance between the two points: origo (0,0) and
		// from (3,4) are 5 apart, so a length of 10 gives 2. Equal points divide by zero, giving
		// an infinite or NaN factor, which is refused just like a zero input.
		double scale = ((InputLength) c.input).getLength() / origo.distance(from);
		if (Tools.same(scale, 0.0) || Double.isInfinite(scale) || Double.isNaN(scale)) {
			c.showUserMsg("Input length may not be zero.");
		} else {
			action.scale(c, origo, scale, direction);
			// The selection is emptied only after a successful scale.
			c.selection.clear();
		}
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick pc) {
		return getLeftDown(pc.selection);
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
		return new ButtonLayoutItems.Button(getRightUp(selection), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, Math.PI / 4, ButtonLayoutItems.Button.ARROWS, viewAndWindow);
	}
}
