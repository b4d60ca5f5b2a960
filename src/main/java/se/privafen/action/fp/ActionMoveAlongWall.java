/*
 * Projects the touch onto the item's direction to get a signed distance t from its middle. It then
 * limits t at each end with getLimit and moves both end points by t along the item. getLimit looks
 * for the first other wall item that shares that end and is parallel, and measures how far the end
 * may travel. The touch reaches the input through setInputValue. Room areas are recomputed and the
 * selection is cleared only after an actual move.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.ActionOneTouchAbstract;
import se.privafen.action.InputPoint;
import se.privafen.action.Tools;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Slides the selected door, window or wall opening along its wall by one touch: its center goes
 * to the touch, seen across the wall. The walls in line at its ends follow, and it stops where
 * their inner sides start.
 */
public class ActionMoveAlongWall extends ActionOneTouchAbstract {

	public ActionMoveAlongWall(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Move Along Wall";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountItems() == 1 && selection.getCountExtends(WallItem.class) == 1 && selection.getCountExtends(Wall.class) == 0;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Add Wall Items",
				"Move Wall Item Along Wall",
				"Move a door, window, or wall opening along its wall.",
				"Select a door, window, or wall opening.",
				" and touch where along the wall its center should be.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		WallItem wi = getWallItem(c.selection);
		Point touch = ((InputPoint) c.getInput()).getPoint();
		double length = wi.getLength();
		// Unit vector from P0 to P1.
		double ux = (wi.getP1().x() - wi.getP0().x()) / length;
		double uy = (wi.getP1().y() - wi.getP0().y()) / length;
		Point mid = wi.getP0().newMidPoint(wi.getP1());
		// Example: P0 (0,0), P1 (2,0) and a touch at (3,5) give mid (1,0), unit (1,0) and t 2; the
		// part of the touch across the wall is dropped.
		double t = (touch.x() - mid.x()) * ux + (touch.y() - mid.y()) * uy;
		// Both limits are signed distances along the unit vector; if the in-line item at P1 stops
		// at (2.5,0), t becomes min(2, 0.5), which is 0.5.
		t = Math.max(t, getLimit(c, wi, wi.getP0(), ux, uy, Double.NEGATIVE_INFINITY));
		t = Math.min(t, getLimit(c, wi, wi.getP1(), ux, uy, Double.POSITIVE_INFINITY));
		// A shift within tolerance leaves the board and the selection untouched.
		if (Math.abs(t) < Tools.TOLERANCE) {
			return null;
		}
		Point rel = new Point(ux * t, uy * t);
		// The leading end moves first, so the other end is never moved onto it.
		Point lead = t > 0 ? wi.getP1() : wi.getP0();
		Point trail = t > 0 ? wi.getP0() : wi.getP1();
		c.pointMoved(lead, lead.newAdd(rel));
		c.pointMoved(trail, trail.newAdd(rel));
		setRecomputeAllRoomAreas(c);
		c.selection.clear();
		return null;
	}

	/**
	 * How far along the item's direction its end may go: to where the inner side of the wall item
	 * in line at that end starts at its far end. With none, as far as asked.
	 */
	private double getLimit(ContextPerform c, WallItem wi, Point end, double ux, double uy, double none) {
		for (BoardItem item : c.boardItems.getItems()) {
			if (item instanceof WallItem && item != wi) {
				WallItem next = (WallItem) item;
				// The first matching item returns at once; any further in-line items are not
				// looked at.
				if ((next.getP0().same(end) || next.getP1().same(end)) && next.isParallel(wi)) {
					// The far end of the neighbour is used, the one it does not share with the
					// item.
					WallItem.End far = next.getP0().same(end) ? next.getEnd1() : next.getEnd0();
					Point stop = far.getInnerWallStartBase();
					// Signed distance along the unit vector from the item's end to that start
					// point.
					return (stop.x() - end.x()) * ux + (stop.y() - end.y()) * uy;
				}
			}
		}
		return none;
	}

	/**
	 * Stores the manual reference point of the pick as the touch that performSubpart reads.
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		((InputPoint) pc.getInput()).setPoint(pc.getManualRefPoint());
	}

	/**
	 * A quarter of the way from P0, half the item's length from Adjust Length's button at three
	 * quarters of it.
	 */
	@Override
	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow) {
		WallItem wi = getWallItem(selection);
		Point rel = wi.getP1().newSubtract(wi.getP0());
		return new ButtonLayoutItems.Button(wi.getP0().newAdd(rel.newLength(0.25 * rel.getLength())), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, rel.getAngle(), ButtonLayoutItems.Button.ARROWS, viewAndWindow);
	}
}
