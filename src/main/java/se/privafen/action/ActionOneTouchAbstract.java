/*
 * Base for touch actions that act on one selected item with a single finger press. It fixes the
 * interaction: input is needed, the action performs when the finger goes down rather than up, and
 * it starts in touch draw mode. Subclasses get a point input to fill from the finger. By default,
 * the pick point and the on-item button both sit at the centre of the selected items.
 */
package se.privafen.action;

import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.SnapPointAdjuster;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public abstract class ActionOneTouchAbstract extends ActionPickModeEnabled
{

    public ActionOneTouchAbstract(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    public ActionOneTouchAbstract(RgbColor buttomBrush, SnapPointAdjuster snapPointAdjuster)
    {
        super(buttomBrush, snapPointAdjuster);
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public Input getInput(Board board)
    {
        // The offset subclasses shown fill this point with the finger position in setInputValue
        // and read it back in performSubpart.
        return new InputPoint("Enter relative x and y coordinate", "Not used");
    }

    protected WallItem getWallItem(Selection selection)
    {
        return selection.getItemExtends(WallItem.class, 1);
    }

    @Override
    public boolean isPlacedOnEdge()
    {
        return false;
    }

    @Override
    public boolean isPlacedOnItem()
    {
        return true;
    }

    @Override
    public boolean performOnFingerDown()
    {
        // Together with performOnFingerUp returning false, this makes the action fire on the
        // press, not on release.
        return true;
    }

    @Override
    public boolean performOnFingerUp()
    {
        return false;
    }

    @Override
    public int getTouchDrawModeFirstTime() {
        return InteractionDraw.TOUCH_DRAW_MODE_TOUCH;
    }

    @Override
    public Point getFirstReferencePickPoint(ContextPick pc)
    {
        // Default start of the support line is the centre of the selected items; the offset
        // actions override it with a point on the item.
        return pc.selection.getCenterPointOfItems();
    }

    @Override
    public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow)
    {
        // Default button at the selection centre, unrotated, with style value 1.
        return new ButtonLayoutItems.Button(
                    selection.getCenterPointOfItems(),
                    ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN,
                    0.0,
                    1,
                    viewAndWindow);
    }

    public static void setRecomputeAllRoomAreas(ContextPerform c)
    {
        // Preview passes skip this, so room areas are recomputed only on a real perform; every
        // RoomArea on the board is scheduled, not only the ones the action touched.
        if (!c.getPerformActionForPreviewInTouchMode())
        {
            for (BoardItem item : c.boardItems.getItems())
            {
                if (item instanceof RoomArea)
                {
                    c.scheduleRecomputeInducedVariables(item);
                }
            }
        }
    }
}
