/*
 * Extends an existing arc from one of its end points with a new arc, using the line-extension code
 * of its parent. The tangent at the chosen end is built as a line and passed to computeAndAddArc
 * together with that end and a user-entered target point. While the point is being entered,
 * createSupportLines computes the same kind of arc without adding it and draws guide lines through
 * its center.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

/**
 * This class reuses the functionality of ActionNewArcExtendLine because an Arc
 * is also something that has end points and that can be used for extension.
 * 
 * @see ActionNewArcExtendLine
 */

public class ActionNewArcExtendArc extends ActionNewArcExtendLine {

    public ActionNewArcExtendArc(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The selected point must coincide, by Tools.same, with one of the arc's end points;
        // otherwise the action stays disabled.
        boolean result = (selection.getCountItems() == 2 && //
                selection.getCountEquals(Point.class) == 1 && //
                selection.getCountEquals(Arc.class) == 1);
        if (result) {
            Arc arc = selection.getItemEquals(Arc.class, 1);
            Point pa1 = selection.getItemEquals(Point.class, 1);
            if (Tools.same(arc.getP1(), pa1) || Tools.same(arc.getP2(), pa1)) {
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
                "Create Arc by Extending Arc", //
                "Create a new arc by extending a given arc resulting in a smooth transition between the arcs.", //
                "Select an arc and one of its end points.", //
                "Touch the action button with an Arc on it and then enter the relative point to the other end point of the arc.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // Point to define new arc to
        Point pa2 = ((InputPoint) c.input).getPoint();

        Point pa1 = c.selection.getItemEquals(Point.class, 1);
        Arc arc = c.selection.getItemEquals(Arc.class, 1);

        // The extension line, the target and the end point are passed with the original arc's fill
        // flag, so the new arc copies whether the old one is filled.
        computeAndAddArc(c, c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection, //
                getExtendLineFrom(arc, pa1), pa2, pa1, arc.isFilled());
        return null;
    }

    protected Line getExtendLineFrom(Arc arc, Point pa1) {
        // The second point on the line to extend
        Point l2;
        // The tangent is the radius vector from the center to the end, turned a quarter turn and
        // added back onto the end. The turn has opposite sense at P1 and P2. For center (0,0) and
        // end (1,0), the second line point is one unit from (1,0) at right angles to the radius.
        if (arc.getP1().same(pa1)) {
            l2 = pa1.newSubtract(arc.getCenter()).newRotate(Math.PI / 2d).newAdd(pa1);
        } else {
            l2 = pa1.newSubtract(arc.getCenter()).newRotate(-Math.PI / 2d).newAdd(pa1);
        }
        return new Line(pa1, l2, null);
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context, ViewAndWindow viewAndWindow, ContextPick pc,
            Selection selection) {
        Arc pArc = selection.getItemEquals(Arc.class, 1);
        Point pa2 = ((InputPoint) pc.getInput()).getPoint();
        Point pa1 = selection.getItemEquals(Point.class, 1);

        // computeArc may return null, and then no support lines are drawn.
        Arc eArc = computeArc(getExtendLineFrom(pArc, pa1), pa1, pa2, pArc.isFilled(), null);
        if (eArc != null) {
            // From the original arc to extended arc center point
            createSupportLine(context, pa1, eArc.getCenter(), true, true);
            // From the extended arc center point to new point
            createSupportLine(context, eArc.getCenter(), pa2, true, true);

        }
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(CanvasScreen canvasScreen, Button button) {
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
