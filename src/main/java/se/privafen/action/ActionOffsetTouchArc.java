/*
 * Offers the touch offset action for one selected arc, following the circle version but building
 * arcs. The finger's distance from the arc centre gives a new radius. A preview pass adds a
 * concentric arc with that radius and the same start and sweep angles. A real pass returns
 * ActionSetOffsetArc, which asks for an offset prefilled from the touch, checks it and adds an arc
 * whose radius is the old radius plus the offset. New arcs go through splitNewItems before the
 * view is widened to fit them.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * Touch version
 *
 */
public class ActionOffsetTouchArc extends ActionOffsetTouchCircle
{

    public ActionOffsetTouchArc(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board)
    {
        return "Copy Offset";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection)
    {
        // Only a single selected Arc qualifies, which the casts of getFirstSelection further down
        // rely on.
        return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Arc;
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return null;
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public void setInputValue(ContextPick pc)
    {
        // The finger position is stored in the InputPoint for performSubpart to read.
        Point manualRefPoint = pc.getManualRefPoint();
        ((InputPoint) pc.getInput()).setPoint(manualRefPoint);
    }

    @Override
    public Point getFirstReferencePickPoint(ContextPick co)
    {
        Arc c = (Arc) co.selection.getFirstSelection();
        Point p = co.getManualRefPoint().newSubtract(c.getCenter());
        // Projects the finger radially onto the arc's circle: with centre (0,0), radius 5 and the
        // finger at (6,8), the result is (3,4). A finger on the centre has no direction, so centre
        // plus (radius, 0) is used instead.
        return Tools.same(0, p.getLength())
                ? new Point(c.getCenter().x() + c.getRadius(), c.getCenter().y())
                : p.newLength(c.getRadius()).newAdd(c.getCenter());
    }

    @Override
    public Action performSubpart(ContextPerform pc)
    {
        Point manualRefPoint = ((InputPoint) pc.getInput()).getPoint();
        Arc c = (Arc) pc.selection.getFirstSelection();
        // Distance from the centre to the finger, regardless of the arc's angular extent; a finger
        // at (0,7) around centre (0,0) gives radius 7.
        double newRadius = manualRefPoint.newSubtract(c.getCenter()).getLength();
        if(pc.getPerformActionForPreviewInTouchMode()) {
            // Same centre, start angle, sweep and layer, so the preview is concentric with the
            // selected arc and spans the same angles.
            Arc na = new Arc(c.getCenter(), newRadius, c.getStartAngle(), c.getSweepAngle(), false, c.getLayer());
            pc.addItem(na);
            splitNewItems(pc, na, pc.boardItems);
            pc.expandWindowToFit(na);
            pc.selection.clear();
            return null;
        }
        // The selection is not cleared here; ActionSetOffsetArc reads the arc from it again when
        // it performs.
        return new ActionSetOffsetArc(manualRefPoint, c);
    }

    public static class ActionSetOffsetArc extends Action
    {
        /**
         * The touch point and the arc from the first step, used only to compute the prefilled
         * offset.
         */
        private Point manualRefPoint;
        private Arc oldArc;

        public ActionSetOffsetArc(Point manualRefPoint, Arc oldArc)
        {
            super(RgbColor.BLACK);
            this.manualRefPoint = manualRefPoint;
            this.oldArc = oldArc;
        }

        @Override
        public String getTitle(Board board)
        {
            return "Circle Offset Distance";
        }

        @Override
        public boolean canPerformAction(Board board, Selection selection)
        {
            return true;
        }

        @Override
        public boolean needInput(Board board)
        {
            return true;
        }

        @Override
        public Input getInput(Board board)
        {
            return new InputLength("Enter offset distance", getOffsetDistance(), new String[]{"Create"});
        }

        @Override
        public Action performSubpart(ContextPerform pc)
        {
            if (pc.getInput() instanceof InputLength)
            {
                // The arc is read from the selection rather than from oldArc, and the new radius
                // is its radius plus the typed offset.
                Arc a = (Arc) pc.selection.getFirstSelection();
                InputLength touchInput = (InputLength) pc.getInput();
                double offset = touchInput.getLength();
                if (!isValidOffset(offset))
                {
                    pc.getViewAndWindow().messageToUser("Offset can not be zero, below zero or the length of radius");
                    return null;
                }
                Arc na = new Arc(a.getCenter(), a.getRadius() + offset, a.getStartAngle(), a.getSweepAngle(), false, a.getLayer());
                pc.addItem(na);
                splitNewItems(pc, na, pc.boardItems);
                pc.expandWindowToFit(na);
                pc.selection.clear();
            }
            return null;
        }

        private double getNewRadius()
        {
            return manualRefPoint.newSubtract(oldArc.getCenter()).getLength();
        }

        private boolean isValidOffset(double offset)
        {
            // Positive offsets pass and zero fails. A negative offset passes only while its size
            // is below the radius, which keeps the new radius above zero: radius 5 accepts -2 (new
            // radius 3) and rejects -5 and -7.
            return !(offset <= 0) || (offset != 0.0d && !((-1 * offset) >= oldArc.getRadius()));
        }

        private double getOffsetDistance()
        {
            // Signed offset implied by the touch: radius 5 with the finger 7 from the centre gives
            // 2, and with the finger 3 away gives -2, an inward copy.
            return getNewRadius() - oldArc.getRadius();
        }
    }

    @Override
    protected void createSupportLineSub(ContextDraw p, Point firstRefPoint, Point corner, Point manualReferencePoint)
    {
        createSupportLine(p, firstRefPoint, manualReferencePoint, true, true);
    }

    @Override
    public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow)
    {
        Arc selectedArc = (Arc) selection.getFirstSelection();
        // The third select point of the arc; the button angle points from the centre through it,
        // so the arrows lie along the radius, which is the direction the offset moves.
        Point midPoint = selectedArc.getSelectPoints().get(2);
        return new ButtonLayoutItems.Button(midPoint,
                ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN,
                midPoint.newSubtract(selectedArc.getCenter()).getAngle(),
                ButtonLayoutItems.Button.ARROWS,
                viewAndWindow);
    }
}
