/*
 * Creates an arc between two selected end points. The user enters its radius either directly or as
 * the arc's height over the chord, and the sign of the value picks the side. getInput proposes a
 * starting value. While picking on screen, getFirstReferencePickPoint and setInputValue turn the
 * pointer position into a signed height that updates the input. performSubpart checks the value,
 * converts a height to a radius, checks that the chord fits, then adds the arc, splits items
 * against it and clears the selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Circle;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionNewArc extends ActionPickModeEnabled {

    public ActionNewArc(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Arc";
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        // The casts rely on canPerformAction having admitted exactly two points; these two points
        // are the chord ends.
        Point p1 = (Point) board.getSelection().getSelectedBoardItems().get(0);
        Point p2 = (Point) board.getSelection().getSelectedBoardItems().get(1);
        // The default is three times the chord, so ends 4 apart give 12. The two labels are the
        // choices, and choice index 1 means height.
        return new InputLength( //
                "Enter radius of arc", //
                p1.distance(p2) * 3, //
                new String[] { "Radius", "Height" });
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return (selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 2);
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Arc", //
                "Create Arc", //
                "Create an arc giving the end points and the radius of the arc (or height).", //
                "Select two points which will be the end points of the arc.", //
                "Touch the action button with an Arc on it and then enter the radius of the arc (or height).");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Point p1 = (Point) c.selection.getSelectedBoardItems().get(0);
        Point p2 = (Point) c.selection.getSelectedBoardItems().get(1);
        // The cast requires the input to be the InputLength made in getInput.
        double radius = ((InputLength) c.input).getLength();
        // Values whose size is not above Tools.TOLERANCE are rejected before any height conversion.
        // The sign tells the side of the chord.
        if (Math.abs(radius) <= Tools.TOLERANCE) {
            c.showUserMsg("Radius must be more than zero.");
        } else {
            // The second choice means the value is the height of the arc
            if (c.input.getActionsChosen() == 1) {
                double k = Math.abs(radius);
                double length = p1.distance(p2) / 2d;
                // A height h over half-chord a gives radius (h²+a²)/(2h), and the sign of the
                // entered value is kept. For a chord of 8 and a height of 2, a=4 and r=(4+16)/4=5.
                radius = (k * k + length * length) / (2d * k) * Math.signum(radius);
            }
            // A chord longer than the diameter cannot be spanned. The tolerance still allows
            // a half circle, where the chord equals the diameter.
            if (p1.distance(p2) - Tools.TOLERANCE > Math.abs(radius * 2d)) {
                c.getViewAndWindow().messageToUser(
                        "Radius must be at least half of the distance between the points.");
            } else {
                Arc arc;
                // The sign decides the order in which the end points are passed to Arc, and so
                // which side of the chord the arc lies on. The radius itself is always passed as
                // positive.
                if (radius >= 0) {
                    arc = new Arc(p2, p1, Math.abs(radius), false, c.layerHandler.getLayerDraw());
                } else {
                    arc = new Arc(p1, p2, Math.abs(radius), false, c.layerHandler.getLayerDraw());
                }
                c.addItem(arc);
                // Splitting is done only after the arc has been added to the board.
                splitNewItems(c, arc, c.boardItems);
                c.selection.clear();
            }
        }
        return null;
    }

    @Override
    public Point getFirstReferencePickPoint(ContextPick co) {
        Point p1 = (Point) co.selection.getSelectedBoardItems().get(0);
        Point p2 = (Point) co.selection.getSelectedBoardItems().get(1);
        Point midPoint = p1.newMidPoint(p2);
        double distanceMidToPoint = midPoint.distance(co.getManualRefPoint());
        // A pointer at or beyond half a chord from the midpoint lies outside the circle that has
        // the chord as its diameter, and then the midpoint is used as the reference.
        if (distanceMidToPoint >= p1.distance(p2) / 2d) {
            // The lines should be drawn from center
            return midPoint;
        } else {
            try {
                // The circle through both ends and the pointer supplies the center. An infinite
                // radius, or an exception from building the circle, falls back to the midpoint.
                Circle circle = new Circle(p1, p2, co.getManualRefPoint(), null);
                if (p1.distance(p2) > circle.getRadius() * 2 || Double.isInfinite(circle.getRadius())) {
                    // The radius is to small, the lines from center would not
                    // look good.
                    return midPoint;
                } else {
                    // The pick point is on a radius that is OK. The ruler
                    // should be drawn from center.
                    return circle.getCenter();
                }
            } catch (Exception e) {
                // The circle can not be created. Signal that the reference
                // point should be same as the ruler point. This forces the
                // line from center illusion.
                return midPoint;
            }
        }
    }

    @Override
    public void setInputValue(ContextPick pc) {
        Point point = pc.getManualRefPoint();
        Input input = pc.getInput();
        Point p1 = (Point) pc.selection.getSelectedBoardItems().get(0);
        Point p2 = (Point) pc.selection.getSelectedBoardItems().get(1);
        // The height is the pointer's distance from the reference point chosen by
        // getFirstReferencePickPoint.
        double height = pc.getFirstRefPoint().distance(point);
        // A near-zero height, or a pointer outside the chord-diameter circle, is replaced by half
        // the chord, which gives a half circle. For ends 6 apart the value becomes 3, and a radius
        // of 3 and a height of 3 give the same arc.
        if (height < Tools.TOLERANCE || p1.newMidPoint(p2).distance(point) > p1.distance(p2) / 2d) {
            height = p1.distance(p2) / 2d;
        }
        // The sign comes from comparing the direction angle of p1 minus p2 with that of p1 minus
        // the pointer, which separates the two sides of the chord.
        if (p1.newSubtract(p2).getAngle() > p1.newSubtract(point).getAngle()) {
            ((InputLength) input).setLength(-height);
        } else {
            ((InputLength) input).setLength(height);
        }
    }

    @Override
    protected void createSupportLineSub(ContextDraw contextDraw, Point firstRefPoint, Point corner,
            Point manualReferencePoint) {
        // Draws a single support line from the reference point to the pointer.
        createSupportLine(contextDraw, firstRefPoint, manualReferencePoint, true, true);
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(CanvasScreen canvasScreen, Button button) {
        // The icon is a quarter arc of radius 50 about (25,75), with selection markers one radius
        // to the right of the center and one radius above it.
        float centerx = 25;
        float centery = 75;
        float radius = 50;
        float startAngle = 0;
        float arcAngle = 90;
        drawIconArc(canvasScreen, centerx, centery, radius, startAngle, arcAngle);

        float pointx = centerx + radius;
        float pointy = centery;
        drawIconSelectPoint(canvasScreen, pointx, pointy);
        pointx = centerx;
        pointy = centery - radius;
        drawIconSelectPoint(canvasScreen, pointx, pointy);
    }

}
