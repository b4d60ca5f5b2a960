/*
 * Moves one selected wall sideways, parallel to itself, to the touched point, and reconnects the
 * walls that met its ends. performSubpart measures the perpendicular offset, collects the walls
 * sharing each end, builds a shifted copy of the wall and hands each end to addConnectedWi. That
 * method either trims a single neighbour to where it crosses the shifted line, or adds a short
 * connecting wall. The board is then tidied by splitting overlaps, joining in-line walls and
 * recomputing room areas, while SnapWallEnds pulls the touch so a shifted end can land on another
 * wall's end.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.ActionOneTouchAbstract;
import se.privafen.action.InputPoint;
import se.privafen.action.Tools;
import se.privafen.ctrl.SnapPointAdjuster;
import se.privafen.ctrl.TouchDrawControllerTouch;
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

public class ActionOffsetWallOneTouch extends ActionOneTouchAbstract {

	public ActionOffsetWallOneTouch(RgbColor buttomBrush) {
		super(buttomBrush, new SnapWallEnds());
	}

	@Override
	public String getTitle(Board board) {
		return "Move Offset";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Exactly one item may be selected and it must be a Wall, which getWallItem and the casts
		// in performSubpart rely on.
		return selection.getCountExtends(Wall.class) == 1 &&  selection.getCountItems() == 1;
	}

	@Override
	protected WallItem getWallItem(Selection selection) {
		return getSelectedWallItem(selection);
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		WallItem wi = getWallItem(c.selection);
		
		// The cast holds because setInputValue fills the input with an InputPoint.
		Point selectedPoint = ((InputPoint)c.getInput()).getPoint();
		// The offset is the perpendicular distance from the touch to the wall's line. Below
		// Tools.TOLERANCE the wall would not move, so the action ends with no change.
		double offset = selectedPoint.distanceToPerpendicularPoint(wi.getP0(), wi.getP1());
		if(offset < Tools.TOLERANCE) return null;
		
		// Each counter counts the other walls sharing that end; with more than one match the
		// variable keeps the last one met in board order.
		WallItem connectedWi0 = null;
		int connectedCount0 = 0;
		WallItem connectedWi1 = null;
		int connectedCount1 = 0;
		for (BoardItem bi : c.getBoardItems().getItems()) {
			if(!(bi instanceof WallItem)) continue;
			// Skipping the moved wall keeps it from matching its own two ends.
			if(bi.equals(wi)) continue;
			WallItem biwi = (WallItem)bi;
			if(wi.getP0().same(biwi.getP0()) || wi.getP0().same(biwi.getP1())) {
				connectedWi0 = biwi;
				connectedCount0++;
			}
			if(wi.getP1().same(biwi.getP0()) || wi.getP1().same(biwi.getP1())) {
				connectedWi1 = biwi;
				connectedCount1++;
			}
		}
		
		
		// The wall's direction is turned a quarter turn, the way chosen by which side the touch
		// lies on, then scaled to the offset: for a wall (0,0)-(10,0) and a touch at (4,3) the
		// offset is 3, (10,0) becomes (0,±10) and then (0,±3).
		Point direction = wi.getP1().newSubtract(wi.getP0());
		if(selectedPoint.isOnRightSide(wi.getP1(), wi.getP0()) > 0) {
			direction = direction.newRotate(- Math.PI / 2.0);
		} else {
			direction = direction.newRotate(Math.PI / 2.0);
		}
		direction = direction.newLength(offset);

		Point offsetWiP0 = wi.getP0().newAdd(direction);
		Point offsetWiP1 = wi.getP1().newAdd(direction);
		
		// This shifted copy only serves as the line that connected walls are intersected with; it
		// is not added to the board.
		WallItem offsetWi = wi.newWallItem(offsetWiP0, offsetWiP1, wi.getWidthLeft(), wi.getWidthRight(), wi.getLayer(), wi);
		
		// Modify connected objects
		Point newWiP0 = addConnectedWi(c, offsetWiP0, connectedCount0, connectedWi0, offsetWi, wi);
		Point newWiP1 = addConnectedWi(c, offsetWiP1, connectedCount1, connectedWi1, offsetWi, wi);
				
		// The replacement wall uses the ends returned above, which may be intercepts rather than
		// the plain shifted ends.
		c.addItem(wi.newWallItem(newWiP0, newWiP1, wi.getWidthLeft(), wi.getWidthRight(), wi.getLayer(), wi));
		c.removeItem(wi);
		// After the old wall is gone, splitting and joining let the new wall and any connectors
		// merge with walls already on the same lines; room areas are recomputed because outlines
		// changed.
		ActionAbstract.splitAndRemoveOverlappingWalls(c, c.boardItems);
		ActionAbstract.joinInLineWalls(c, c.boardItems);
		setRecomputeAllRoomAreas(c);
		
		c.selection.clear();
		
		return null;
	}

	/**
	 * Returns where the moved wall's end goes and adds any wall needed to keep that end joined;
	 * fromPoint is the connector's start, the neighbour's far end when it is trimmed, otherwise
	 * the shared old end.
	 */
	private Point addConnectedWi(ContextPerform c, Point offsetWiPx, int connectedCountx, WallItem connectedWix, WallItem offsetWi, WallItem wi) {
		Point fromPoint;
		Point newWiPx = offsetWiPx;
		// With no neighbour the end simply moves to the shifted point and nothing is added.
		if(connectedCountx > 0) {
			if(connectedCountx == 1) {
				fromPoint = notSameEndPoint(connectedWix, wi);
				
				// With one neighbour that the shifted line crosses, the end moves to the crossing
				// and the neighbour is replaced by a wall from its far end to that crossing.
				Point interceptPoint = offsetWi.intercept(connectedWix);
				if(interceptPoint != null) {
					newWiPx = interceptPoint;
					c.removeItem(connectedWix);
				} else {
					// When there is no crossing the neighbour stays and a connector runs from the
					// old shared end to the shifted end.
					fromPoint = sameEndPoint(connectedWix, wi);
				}
			} else {
				// With two or more neighbours none is trimmed; a connector is added from the
				// shared end, carrying the last found neighbour's widths and layer.
				fromPoint = sameEndPoint(connectedWix, wi);
			}

			// A connector of zero length is not added.
			if(!fromPoint.same(newWiPx))
				c.addItem(connectedWix.newWallItem(fromPoint, newWiPx, connectedWix.getWidthLeft(), connectedWix.getWidthRight(), connectedWix.getLayer(), connectedWix));
		}
		return newWiPx;
	}

	/**
	 * Returns the connected wall's end that lies on neither end of the other wall: a connected
	 * wall (10,0)-(10,8) against a wall ending at (10,0) gives (10,8).
	 */
	private Point notSameEndPoint(WallItem connectedWi, WallItem offsetWi) {
		return (!offsetWi.getP0().same(connectedWi.getP0()) && !offsetWi.getP1().same(connectedWi.getP0()))  ? connectedWi.getP0() : connectedWi.getP1();
	}

	/**
	 * Mirror of notSameEndPoint: returns the end the two walls share, (10,0) in that example.
	 */
	private Point sameEndPoint(WallItem connectedWi, WallItem offsetWi) {
		return (!offsetWi.getP0().same(connectedWi.getP0()) && !offsetWi.getP1().same(connectedWi.getP0()))  ? connectedWi.getP1() : connectedWi.getP0();
	}

	/**
	 * Snaps the drag so that one of the selected wall's ends moves exactly onto an end of another
	 * wall, keeping the whole move a single shift of the reference point.
	 */
	private static class SnapWallEnds extends SnapPointAdjuster {
		@Override
		public Point adjustTouchPointForSnap(TouchDrawControllerTouch touchDrawControllerTouch, Point touchPoint, Point firstRefPoint) {
			WallItem selectedWallItem = getSelectedWallItem(touchDrawControllerTouch.getBoard().getSelection());
			// relP0 and relP1 hold the reference point relative to each selected end, so adding
			// another wall's end gives the reference point for a move that puts that selected end
			// on it.
			Point relP0 = firstRefPoint.newSubtract(selectedWallItem.getP0());
			Point relP1 = firstRefPoint.newSubtract(selectedWallItem.getP1());
			
			double maxSnapDistance = getMaxSnapDistance(touchDrawControllerTouch);
			
			for (BoardItem boardItem : touchDrawControllerTouch.getBoard().getBoardItems().getItems()) {
				if(!(boardItem instanceof WallItem)) continue;
				if(boardItem.equals(selectedWallItem)) continue;
				WallItem boardWallItem = (WallItem)boardItem;
				Point point = relP0.newAdd(boardWallItem.getP0());
				// The first candidate closer than the snap distance wins, checked in board order
				// and P0 before P1.
				if(point.distance(touchPoint) < maxSnapDistance)
					return point;
				point = relP0.newAdd(boardWallItem.getP1());
				if(point.distance(touchPoint) < maxSnapDistance)
					return point;
				point = relP1.newAdd(boardWallItem.getP0());
				if(point.distance(touchPoint) < maxSnapDistance)
					return point;
				point = relP1.newAdd(boardWallItem.getP1());
				if(point.distance(touchPoint) < maxSnapDistance)
					return point;
			}
			// When no candidate is close enough, the touch is used unchanged.
			return touchPoint;
		}
	}

	/**
	 * The picked point is the manual reference point, which performSubpart then reads as the
	 * target of the move.
	 */
	@Override
	public void setInputValue(ContextPick pc) {
		((InputPoint)pc.getInput()).setPoint(pc.getManualRefPoint());
	}

	@Override
	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow window) {
		WallItem wi = getWallItem(selection);
		// Adding a quarter turn to the wall's angle aims the arrow button across the wall, the way
		// the wall can move.
		double angle = wi.getP1().newSubtract(wi.getP0()).getAngle() + Math.PI / 2.0;
		return new ButtonLayoutItems.Button(selection.getCenterPointOfItems(), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, angle, ButtonLayoutItems.Button.ARROWS, window );
	}

	/**
	 * Static so that the static SnapWallEnds can also find the selected wall through the board's
	 * selection.
	 */
	private static WallItem getSelectedWallItem(Selection selection) {
		return selection.getItemExtends(WallItem.class, 1);
	}
}
