/*
 * Moves one chosen end of the selected wall item to a picked point. The constructor flag fixes
 * which end is used, and getEndPoint feeds that same end to the pick reference and to the on-item
 * button. As a result, the button, the reference point and the moved point always agree.
 * performSubpart reports the move through the context, asks for all room areas to be recomputed,
 * and clears the selection.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.InputPoint;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionMoveWallItemEnd extends ActionOffsetWallOneTouch {
    /**
     * True works on the item's P0 end and false on its P1 end, in every method of this action.
     */
    private final boolean zeroEndOfWallItem;

    public ActionMoveWallItemEnd(RgbColor buttomBrush, boolean zeroEndOfWallItem) {
        super(buttomBrush);
        this.zeroEndOfWallItem = zeroEndOfWallItem;
    }

    @Override
    public String getTitle(Board board) {
        return "Move Wall End";
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        WallItem wi = getWallItem(c.selection);
        // The input must be an InputPoint, otherwise the cast throws a ClassCastException.
        Point selectedPoint = ((InputPoint) c.input).getPoint();
        if (zeroEndOfWallItem) {
            c.pointMoved(wi.getP0(), selectedPoint);
        } else {
            c.pointMoved(wi.getP1(), selectedPoint);
        }
        // Requested after the move, so the recomputation sees the end at its new position.
        setRecomputeAllRoomAreas(c);
        c.selection.clear();
        return null;
    }

	@Override
    public Point getFirstReferencePickPoint(ContextPick pc) {
    	return getEndPoint (pc.selection);
    }

	@Override
    public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow window) {
    	// The large button is centred on the same end that performSubpart moves.
    	return new ButtonLayoutItems.Button(getEndPoint (selection), ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN, 0.0, 1, window);
    }

    private Point getEndPoint(Selection selection) {
        return zeroEndOfWallItem ? getWallItem(selection).getP0() : getWallItem(selection).getP1();
    }
}
