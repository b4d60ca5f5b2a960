package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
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
		if (!isOneTouchSelection(selection)) {
			return false;
		}
		for (BoardItem item : selection.getSelectedBoardItems()) {
			if (item.canScale()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Items without points and without wall items; walls have their own touches.
	 */
	static boolean isOneTouchSelection(Selection selection) {
		return selection.getCountItems() > 0 && selection.getCountExtends(Point.class) == 0 && selection.getCountExtends(WallItem.class) == 0;
	}

	/**
	 * The smallest dimension holding the selected items.
	 */
	static Dimension getDimension(Selection selection) {
		Dimension dimension = null;
		for (BoardItem item : selection.getSelectedBoardItems()) {
			if (dimension == null) {
				dimension = item.getDimension().cloneDimension();
			} else {
				dimension.expandToFit(item.getDimension());
			}
		}
		return dimension;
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
		Point origo = getLeftDown(c.selection);
		double scale = ((InputLength) c.input).getLength() / origo.distance(getRightUp(c.selection));
		if (Tools.same(scale, 0.0) || Double.isInfinite(scale) || Double.isNaN(scale)) {
			c.showUserMsg("Input length may not be zero.");
		} else {
			scale(c, origo, scale, null);
			c.selection.clear();
		}
		return null;
	}

	@Override
	public Point getFirstReferencePickPoint(ContextPick pc) {
		return getLeftDown(pc.selection);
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
		return new ButtonLayoutItems.Button(getRightUp(selection), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, Math.PI / 4, 3, viewAndWindow);
	}
}
