/*
 * Extends an arc like its parent, but takes the target point from the selection instead of typed
 * input, so performSubpart runs at once. canPerformAction accepts one arc and two points when at
 * least one of the points lies on an arc end. performSubpart works out which point is that end and
 * builds the tangent line there.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * Extends an arc from one of its end points to a second selected point, without
 * asking the user for further input.
 */
public class ActionNewArcExtendArcTwoPoint extends ActionNewArcExtendArc {

    public ActionNewArcExtendArcTwoPoint(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean needInput(Board board) {
        return false;
    }

    @Override
    public Input getInput(Board board) {
        return null;
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        boolean result = (selection.getCountItems() == 3 && //
                selection.getCountEquals(Point.class) == 2 && //
                selection.getCountEquals(Arc.class) == 1);
        if (result) {
            Arc arc = selection.getItemEquals(Arc.class, 1);
            Point p1 = selection.getItemEquals(Point.class, 1);
            Point p2 = selection.getItemEquals(Point.class, 2);
            // Either selected point may be the arc's end, so all four pairings are tested, and
            // both points may be ends.
            if (Tools.same(arc.getP1(), p1) || Tools.same(arc.getP2(), p1) || //
                    Tools.same(arc.getP1(), p2) || Tools.same(arc.getP2(), p2)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Arc", //
                "Create Arc by Extending Arc (fast)", //
                "Create a new Arc by extending a given arc resulting in a smooth transition between the arcs.", //
                "Select an arc and one of its end points. Select one more point where the new arc should end.", //
                "Touch the action button with an Arc on it.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // Points to define new arc
        Point pA1 = c.selection.getItemEquals(Point.class, 1);
        Point pA2 = c.selection.getItemEquals(Point.class, 2);
        Arc arc = c.selection.getItemEquals(Arc.class, 1);

        // Find the point on the original arc to extend
        Point pa1 = pA1;
        // Point 1 is the default start, and point 2 replaces it when it lies on an arc end, so
        // point 2 wins if both are ends. With arc ends A and B and a selection of B then C, C is
        // not an end, so B stays the start.
        if (arc.getP1().same(pA2) || arc.getP2().same(pA2)) {
            pa1 = pA2;
        }

        // The two points are passed in index order, whichever one is the arc end; the chosen end
        // only shapes the tangent line.
        computeAndAddArc(c, // Context
                c.getViewAndWindow(), // Messages to user
                c.layerHandler, //
                c.boardItems, //
                c.selection, //
                getExtendLineFrom(arc, pa1), pA1, // // new arc one point
                pA2, // // new arc other point
                arc.isFilled() // is result filled
        );
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(CanvasScreen canvasScreen, Button button) {
        // The icon is the same as the other arc actions: a quarter arc of radius 50 with a marker
        // at each end.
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
