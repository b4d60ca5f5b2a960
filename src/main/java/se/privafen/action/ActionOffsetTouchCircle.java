/*
 * Offers a touch action that makes a concentric copy of one selected circle at a new radius. The
 * finger's distance from the centre gives that radius. A preview pass adds the circle at once. A
 * real pass returns ActionSetOffsetCircle, which asks for an offset prefilled from the touch,
 * checks it and adds a circle whose radius is the old radius plus the offset.
 * getFirstReferencePickPoint and createSupportLineSub draw a support line from the nearest point
 * on the circle to the finger, and new circles go through splitNewItems before the view is widened
 * to fit them.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Circle;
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
public class ActionOffsetTouchCircle extends ActionOneTouchAbstract
{

    public ActionOffsetTouchCircle(RgbColor buttomBrush)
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
        // Only a single selected Circle qualifies, which the casts of getFirstSelection below rely
        // on.
        return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Circle;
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
        Circle c = (Circle) co.selection.getFirstSelection();
        Point p = co.getManualRefPoint().newSubtract(c.getCenter());
        // Radial projection onto the circle: with centre (2,2) and radius 5, a finger at (8,10)
        // lies 10 away, so the result is (5,6). With the finger on the centre there is no
        // direction, and centre plus (radius, 0) is used.
        return Tools.same(0, p.getLength())
                ? new Point(c.getCenter().x() + c.getRadius(), c.getCenter().y())
                : p.newLength(c.getRadius()).newAdd(c.getCenter());
    }

    @Override
    public Action performSubpart(ContextPerform pc)
    {
        Point manualRefPoint = ((InputPoint) pc.getInput()).getPoint();
        Circle c = (Circle) pc.selection.getFirstSelection();
        // Only the distance counts, not the side: a finger 7 from the centre gives radius 7
        // whether it is inside or outside the old circle.
        double newRadius = manualRefPoint.newSubtract(c.getCenter()).getLength();
        if(pc.getPerformActionForPreviewInTouchMode()) {
            Circle nc = new Circle(c.getCenter(), newRadius, c.getLayer());
            pc.addItem(nc);
            splitNewItems(pc, nc, pc.boardItems);
            pc.expandWindowToFit(nc);
            pc.selection.clear();
            return null;
        }
        // The selection still holds the circle, and ActionSetOffsetCircle reads it back from there
        // when performing.
        return new ActionSetOffsetCircle(manualRefPoint, c);
    }

    public static class ActionSetOffsetCircle extends Action
    {
        /**
         * The touch point and the circle from the first step, kept only to compute the prefilled
         * offset in getInput.
         */
        private Point manualRefPoint;
        private Circle oldCircle;

        public ActionSetOffsetCircle(Point manualRefPoint, Circle oldCircle)
        {
            super(RgbColor.BLACK);
            this.manualRefPoint = manualRefPoint;
            this.oldCircle = oldCircle;
        }

        @Override
        public String getTitle(Board board)
        {
            return "Circle Touch Offset Distance";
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
                // The circle comes from the selection, not from oldCircle; the new radius is its
                // radius plus the typed offset, so radius 10 with offset -4 gives 6.
                Circle c = (Circle) pc.selection.getFirstSelection();
                InputLength touchInput = (InputLength) pc.getInput();
                double offset = touchInput.getLength();
                if (!isValidOffset(offset))
                {
                    pc.getViewAndWindow().messageToUser("Offset can not be zero, below zero or the length of radius");
                    return null;
                }
                Circle nc = new Circle(c.getCenter(), c.getRadius() + offset, c.getLayer());
                pc.addItem(nc);
                splitNewItems(pc, nc, pc.boardItems);
                pc.expandWindowToFit(nc);
                pc.selection.clear();
            }
            return null;
        }

        private double getNewRadius()
        {
            return manualRefPoint.newSubtract(oldCircle.getCenter()).getLength();
        }

        private boolean isValidOffset(double offset)
        {
            // Accepts any positive offset and rejects zero. A negative offset passes only when its
            // size is smaller than the radius: radius 10 accepts -4 and rejects -10 and -12, which
            // keeps the new radius above zero.
            return !(offset <= 0) || (offset != 0.0d && !((-1 * offset) >= oldCircle.getRadius()));
        }

        private double getOffsetDistance()
        {
            // Touched offset: radius 10 with the finger 13 from the centre prefills 3, and with
            // the finger 6 away prefills -4.
            return getNewRadius() - oldCircle.getRadius();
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
        // With radius 10 around (0,0), the button lands near (7.07, 7.07).
        Circle c = (Circle) selection.getFirstSelection();
        // The button sits on the circle at 45 degrees from angle zero, and is turned 45 degrees.
        return new ButtonLayoutItems.Button(
                new Point(c.getCenter().x() + c.getRadius(), c.getCenter().y()).newRotate(c.getCenter(), Math.toRadians(45)),
                ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN,
                Math.toRadians(45),
                ButtonLayoutItems.Button.ARROWS,
                viewAndWindow);
    }
}
