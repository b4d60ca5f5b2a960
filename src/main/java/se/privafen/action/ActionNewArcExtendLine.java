/*
 * Creates an arc that continues a selected line smoothly from one of its end points, with the
 * arc's far end taken from a point the user enters. canPerformAction only accepts one line plus
 * one of its own end points. performSubpart passes that selection and the input point to
 * computeAndAddArc. computeAndAddArc uses computeArc for the geometry, then adds, fits and splits
 * the new arc. During picking, createSupportLines runs the same computeArc without a layer to
 * preview the two radii.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Circle;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionNewArcExtendLine extends ActionPickModeEnabled {

    public ActionNewArcExtendLine(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Arc Extend";
    }

    @Override
    public boolean needInput(final Board board) {
        return true;
    }

    @Override
    public Input getInput(final Board board) {
        return new InputPoint("Enter relative x and y coordinate", "Create");
    }

    /**
     * Accepts exactly two selected items, one Line and one Point, and only when that point
     * coincides within tolerance with the line's P0 or P1. Any other mix, including extra items,
     * leaves the button disabled.
     */
    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        boolean yes = false;
        if (selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 1
                && selection.getCountEquals(Line.class) == 1) {
            final Line line = selection.getItemEquals(Line.class, 1);
            final Point p = selection.getItemEquals(Point.class, 1);
            if (Tools.same(line.getP0(), p) || Tools.same(line.getP1(), p)) {
                yes = true;
            }
        }
        return yes;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Arc", "Create Arc by Extending Line",
                "Create a new Arc by extending a given line resulting in a smooth transition between the arc and the line.",

                "Select a line and one of its end points.",

                "Touch the action button with an Arc on it and then enter the relative point to the other end point of the arc.");
    }

    @Override
    public Action performSubpart(final ContextPerform c) {
        // The entered point is used as the arc's other end. The selected point is the line end the
        // arc must grow from.
        final Point p1 = ((InputPoint) c.input).getPoint();
        final Point p2 = c.selection.getItemEquals(Point.class, 1);
        final Line line = c.selection.getItemEquals(Line.class, 1);
        computeAndAddArc(c, c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection, line, p1, p2, false);
        return null;
    }

    protected void computeAndAddArc(final ContextPerform c, final ViewAndWindow viewAndWindow, final LayerHandler layerHandler,
            final BoardItems boardItems, final Selection selection, final Line line, final Point p1, final Point p2,
            final boolean isFilled) {
        // When computeArc returns null, nothing is added and the selection is kept, so the user
        // can correct the input.
        final Arc arc = computeArc(line, p1, p2, isFilled, layerHandler.getLayerDraw());
        if (arc != null) {
            boardItems.addItem(c, arc);
            // Both end points are fitted into the window, not the arc itself. This relies on the
            // arc staying near its two ends.
            c.expandWindowToFit(p1);
            c.expandWindowToFit(p2);
            // The arc is added before splitting, so splitNewItems can cut it against the existing
            // board items. The selection is cleared only after that.
            splitNewItems(c, arc, boardItems);
            selection.clear();
        }
    }

    /**
     * The center is placed so that the arc is tangent to the line at its end point. Example: line
     * (0,0)-(1,0), end (1,0), other point (2,1) gives center (1,1) and radius 1. Null means no
     * arc: either the other point lies on the line, or the line has zero length.
     */
    protected Arc computeArc(final Line line, final Point p1, final Point p2, final boolean isFilled, final Layer layer) {
        Point pl1;
        Point p;
        // Whichever argument touches a line end becomes pl1, the tangent point. p1 is tested
        // first. If neither touches, p2 is taken as the end.
        if (line.getP0().same(p1) || line.getP1().same(p1)) {
            pl1 = p1;
            p = p2;
        } else {
            pl1 = p2;
            p = p1;
        }
        final Arc arc;
        // A target within tolerance of the line cannot be reached by an arc tangent to it, so no
        // arc is made.
        if (line.distance(p) < Tools.TOLERANCE) {
            arc = null;
        } else {
            // pl2 is the line's far end from pl1. The pl1-minus-pl2 vector gives the line's
            // direction.
            Point pl2 = line.getP0();
            if (Tools.same(pl1, pl2)) {
                pl2 = line.getP1();
            }
            // Rotating the direction a quarter turn and adding it at pl1 gives a second point on
            // the perpendicular through pl1. Every center that keeps the arc tangent at pl1 lies
            // on that perpendicular.
            final Point ppl1 = pl1.newSubtract(pl2).newRotate(-Math.PI / 2).newAdd(pl1);
            // ppl1 only equals pl1 when the direction vector is zero, that is when the line has no
            // length.
            if (Tools.same(pl1, ppl1)) {
                arc = null;
            } else {
                // pp is p reflected about the perpendicular. A circle through p and pp has its
                // center on that perpendicular. With the example (2,1) the reflection about x=1 is
                // (0,1).
                final Point pp = p.mirror(pl1, ppl1);
                Point pa1 = pl1;
                Point pa2 = p;
                // The start and end passed to Arc are swapped when p lies on the right side of
                // pl2-to-pl1. This makes the drawn sweep depend on which side of the line the
                // target is.
                if (p.isOnRightSide(pl1, pl2) == 1) {
                    pa1 = p;
                    pa2 = pl1;
                }
                // If p sits on the perpendicular itself, three points on one line cannot define a
                // circle. The center is then the midpoint of pl1 and p. Example: pl1 (1,0), p
                // (1,2) gives center (1,1).
                if (p.same(pp)) {
                    arc = new Arc(pl1.newMidPoint(p), pa1, pa2, isFilled, layer);
                } else {
                    // This is the circle through p, pl1 and pp, passed with a null layer. Only its
                    // center is used.
                    final Circle c = new Circle(p, pl1, pp, null);
                    arc = new Arc(c.getCenter(), pa1, pa2, isFilled, layer);
                }
            }
        }
        return arc;
    }

    @Override
    public Point getFirstReferencePickPoint(final ContextPick c) {
        // Picking is measured from the selected line end, the same point the arc starts at.
        return c.selection.getItemEquals(Point.class, 1);
    }

    /**
     * While picking, the manually picked reference point is written into the InputPoint.
     * createSupportLines then reads it back as the arc's far end.
     */
    @Override
    public void setInputValue(final ContextPick pc) {
        ((InputPoint) pc.getInput()).setPoint(pc.getManualRefPoint());

    }

    @Override
    public void createSupportLines(final Board board, final ContextDraw context, final ViewAndWindow viewAndWindow,
            final ContextPick pc, final Selection selection) {
        final Line line = selection.getItemEquals(Line.class, 1);
        final Point p1 = ((InputPoint) pc.getInput()).getPoint();
        final Point p2 = selection.getItemEquals(Point.class, 1);
        // The same geometry as performSubpart is computed unfilled and on no layer, only for the
        // preview. A null result draws nothing.
        final Arc arc = computeArc(line, p1, p2, false, null);
        if (arc != null) {
            // The two support lines run from the line end to the center and from the center to the
            // entered point. These are the two radii of the arc about to be created.
            createSupportLine(context, p2, arc.getCenter(), true, true);
            createSupportLine(context, arc.getCenter(), p1, true, true);
        }

    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is a quarter circle of radius 50 about (25,75). Its two ends, (75,25) and
        // (25,25), are marked as selected points.
        final float x = 25;
        final float y = 75;
        final float r = 50;
        drawIconArc(canvasScreen, x, y, r, 0, 90);
        drawIconSelectPoint(canvasScreen, x + r, y);
        drawIconSelectPoint(canvasScreen, x, y - r);
    }

}
