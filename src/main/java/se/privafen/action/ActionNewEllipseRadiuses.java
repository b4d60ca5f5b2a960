/*
 * Creates an ellipse around one selected point, reading the x and y radii from a single point
 * input. The ellipse is built from the y radius plus a horizontal stretch factor of x over y. It
 * is added on the drawing layer, fitted into the window and split against existing items, and the
 * selection is cleared. A zero radius gets a message and creates nothing.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Ellipse;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewEllipseRadiuses extends Action {

    public ActionNewEllipseRadiuses(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Ellipse";
    }

    @Override
    public boolean needInput(final Board board) {
        return true;
    }

    @Override
    public Input getInput(final Board board) {
        return new InputPoint("Enter x and y radius", "Create");
    }

    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        // Enabled only when the entire selection is one point, which becomes the center.
        return selection.getCountItems() == 1 && selection.getCountEquals(Point.class) == 1;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Arc", "Create Ellipse by Radius",
                "Create an ellipse where selected point for center and given values are radiuses.",

                "Select a center points.",

                "Touch the action button with an Arc on it and enter the x and y radiuses.");
    }

    @Override
    public Action performSubpart(final ContextPerform c) {
        final Point center = c.selection.getItemEquals(Point.class, 1);
        // The input point is not a position here: its x and y are read as the two radii.
        final double radiusX = ((InputPoint) c.input).point.x();
        final double radiusY = ((InputPoint) c.input).point.y();
        final double radiusArcSpace = radiusY;
        // Values within tolerance of zero on either axis are refused. radiusY is a divisor just
        // below, and either zero would collapse the shape.
        if (!Tools.same(0.0, radiusX) && !Tools.same(0.0, radiusY)) {
            // The base radius is the y radius, stretched horizontally by x over y. Example: radii
            // 4 and 2 give base radius 2 and stretch (2,0), so the x extent is 4.
            final Point stretchUnit = new Point(radiusX / radiusY, 0);
            final Ellipse ell = new Ellipse(center, radiusArcSpace, stretchUnit, false, c.getLayerHandler().getLayerDraw());
            c.addItem(ell);
            c.expandWindowToFit(ell);
            splitNewItems(c, ell, c.boardItems);
            c.selection.clear();
        } else {
            // On refusal the selection is left as it was, so the user can try again with new
            // radii.
            c.getViewAndWindow().messageToUser("Both radiuses must be more than zero.");
        }
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        final float xCenter = 50;
        final float yCenter = 50;
        final float radius = 15;
        final float strek = 2;
        final float rotation = 0;
        final float startAngle = 0;
        final float stopAngle = 360;
        // The icon is a full 0-to-360 sweep of radius 15 about (50,50), unrotated, with its center
        // marked.
        drawIconEllipse(canvasScreen, xCenter, yCenter, radius, strek, rotation, startAngle, stopAngle);
        drawIconSelectPoint(canvasScreen, xCenter, yCenter);
    }

}
