/*
 * Extends the inherited width change with a follower. Before the end moves, the board is searched
 * for other wall items that meet comp.p1 and are not parallel to comp.wi. The inherited perform
 * then makes the change, and if exactly one such item was found, its far end is moved by the same
 * offset. Room areas are recomputed afterwards in every case. The action is performed on finger
 * down, with its button placed on the item.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.ActionOneTouchAbstract;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Changes the length of a wall, or any wall item, by one touch, as Change Width does. The one
 * wall item meeting the moving end at an angle is moved along in parallel, so a room keeps its
 * shape while its length or width changes.
 */
public class ActionAdjustWallItemLength extends ActionChangeWallItemWidth {

	public ActionAdjustWallItemLength(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Adjust Length";
	}

	/**
	 * One wall item, walls too, with at most a point that sets the end standing still.
	 */
	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountExtends(WallItem.class) == 1
				&& (selection.getCountItems() == 1 || (selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 1));
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Create/Extend Room", "Adjust Length of Wall",
				"Change the length of a wall. The wall at its moving end follows, so the room gets longer or shorter.",
				"Select a wall.", " and touch where the moving end should be.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		ContextPick pc = c.getPickContext();
		// With no pick context in c, one is built for this action with c's input, so Compute has
		// something to read.
		if (pc == null) {
			pc = new ContextPick(c.getBoard(), c.getViewAndWindow(), this);
			pc.setInput(c.getInput());
		}
		Compute comp = new Compute(pc);
		WallItem follower = null;
		int followers = 0;
		for (BoardItem item : c.boardItems.getItems()) {
			if (item instanceof WallItem && item != comp.wi) {
				WallItem wi = (WallItem) item;
				if ((wi.getP0().same(comp.p1) || wi.getP1().same(comp.p1)) && !wi.isParallel(comp.wi)) {
					// followers counts every match, while follower keeps the last one found.
					follower = wi;
					followers++;
				}
			}
		}
		// The offset is taken before the inherited perform runs. Example: comp.p1 at (4,0) and
		// comp.newP1 at (6,0) give (2,0), so a follower from (4,0) to (4,3) has its end at (4,3)
		// moved to (6,3).
		Point rel = comp.newP1.newSubtract(comp.p1);
		super.performSubpart(c);
		// With no follower, or with two or more, nothing follows.
		if (followers == 1) {
			Point far = follower.getP0().same(comp.p1) ? follower.getP1() : follower.getP0();
			c.pointMoved(far, far.newAdd(rel));
		}
		ActionOneTouchAbstract.setRecomputeAllRoomAreas(c);
		return null;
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
	 * Three quarters of the way to the moving end, with arrows along the item.
	 */
	@Override
	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow) {
		WallItem wi = getSelectedWallItem(selection);
		Point fixed = getSelectedPoint(selection);
		// The end other than the selected point is the one that moves. Example: fixed (0,0) and
		// moving (4,0) put the button at (3,0), turned to rel's angle.
		Point moving = fixed.same(wi.getP1()) ? wi.getP0() : wi.getP1();
		Point rel = moving.newSubtract(fixed);
		return new ButtonLayoutItems.Button(fixed.newAdd(rel.newLength(0.75 * rel.getLength())), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, rel.getAngle(), ButtonLayoutItems.Button.ARROWS, viewAndWindow);
	}
}
