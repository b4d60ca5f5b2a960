/*
 * Offers a touch action that copies one selected line parallel to itself. When the finger goes
 * down on the line, performSubpart measures the perpendicular vector from the line to the touch
 * point. A preview pass copies the line straight away by that vector. A real pass hands over to
 * the nested ActionSetDistance, which asks for a distance prefilled with the touched one and
 * copies the line in the same direction, scaled to that distance. getFirstReferencePickPoint and
 * createSupportLineSub draw a support line from the foot of that perpendicular to the finger.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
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
public class ActionOffsetTouch extends ActionOneTouchAbstract
{

    public ActionOffsetTouch(RgbColor buttomBrush)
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
        // Only a single selected Line qualifies; performSubpart and ActionSetDistance both cast
        // the first selected item to Line and rely on this check.
        return selection.getSelectedBoardItems().size() == 1 && selection.getSelectedBoardItems().get(0) instanceof Line;
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return hf.newHelpThree(this, "Move Copy", "Create Offset Item",
                        "Creates an line, arc, or circle on an offset distance from chosen item."
                       ,"Select the item to be copied. Only one item is allowed."
                       ," and then enter the offset distance and select the side.");
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public void setInputValue(ContextPick pc)
    {
        // The finger position becomes the InputPoint value that performSubpart later reads back.
        Point manualRefPoint = pc.getManualRefPoint();
        ((InputPoint) pc.getInput()).setPoint(manualRefPoint);
    }

    @Override
    public Action performSubpart(ContextPerform c)
    {
        Point touchPoint = ((InputPoint) c.getInput()).getPoint();
        Line selectedLine = (Line) c.getSelection().getSelectedBoardItems().get(0);
        // The foot of the perpendicular from the touch point, so the vector below is normal to the
        // line and its length is the distance from the line.
        Point pointOnLine = selectedLine.closestPerpendicularPoint(touchPoint);
        Point offsetVector = touchPoint.newSubtract(pointOnLine);
        // A touch on the line itself gives neither a side nor a distance, so nothing is created.
        if (offsetVector.getLength() < Tools.TOLERANCE)
        {
            return null;
        }
        if (c.getPerformActionForPreviewInTouchMode())
        {
            Line newLine = (Line) selectedLine.copyItem(offsetVector, c.boardItems, c.layerHandler);
            c.addItem(newLine);
            c.expandWindowToFit(newLine);
            c.selection.clear();
            return null;
        }
        else
        {
            // The selection still holds the line in this branch, and ActionSetDistance reads the
            // line from it when it performs.
            return new ActionSetDistance(offsetVector);
        }
    }

    /**
     * Second step of the line offset: the stored vector fixes the side and direction, and the
     * entered length fixes the distance.
     */
    public static class ActionSetDistance extends Action
    {
        private final Point offsetVector;

        public ActionSetDistance(Point offsetVector)
        {
            super(RgbColor.BLACK);
            this.offsetVector = offsetVector;
        }

        @Override
        public String getTitle(Board board)
        {
            return "Offset Distance";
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
            // Prefilled with the touched distance, so a touch 3 units from the line shows 3.
            return new InputLength("Enter offset distance", offsetVector.getLength(), new String[]{"Create"});
        }

        @Override
        public Action performSubpart(ContextPerform c)
        {
            if (c.getInput() instanceof InputLength)
            {
                double offsetDistance = ((InputLength) c.getInput()).getLength();
                Line selectedLine = (Line) c.getSelection().getSelectedBoardItems().get(0);
                // newLength keeps the direction of the touched vector, so the copy lands on the
                // side that was touched, at the typed distance.
                Line newLine = (Line) selectedLine.copyItem(offsetVector.newLength(offsetDistance), c.boardItems, c.layerHandler);
                c.addItem(newLine);
                c.expandWindowToFit(newLine);
                c.selection.clear();
            }
            return null;
        }
    }
    
    @Override
    public Point getFirstReferencePickPoint(ContextPick c)
    {
        Line line = (Line) c.selection.getFirstSelection();
        return line.closestPerpendicularPoint(c.getManualRefPoint());
    }

    @Override
    protected void createSupportLineSub(ContextDraw p, Point firstRefPoint, Point corner, Point manualReferencePoint)
    {
        createSupportLine(p, firstRefPoint, manualReferencePoint, true, true);
    }

    @Override
    public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow)
    {
        Line selectedLine = (Line) selection.getFirstSelection();
        // Midpoint of P0 and the line's midpoint, a quarter of the way from P0: P0 (0,0) and P1
        // (8,0) give (4,0), then (2,0).
        Point oneFourthPoint = selectedLine.getP0().newMidPoint(selectedLine.getP0().newMidPoint(selectedLine.getP1()));
        // The button angle is the line direction plus 90 degrees, so its arrows point across the
        // line toward either offset side.
        return new ButtonLayoutItems.Button(
                oneFourthPoint,
                ButtonLayoutItems.Button.LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN,
                selectedLine.getP0().newSubtract(selectedLine.getP1()).getAngle()+Math.toRadians(90),
                ButtonLayoutItems.Button.ARROWS,
                viewAndWindow);
    }
}
