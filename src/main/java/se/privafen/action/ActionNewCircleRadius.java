/*
 * Creates a circle from two selected points without asking for input. The first point is the
 * center and the distance to the second point is the radius. performSubpart builds the circle
 * through the protected createCircle hook, which subclasses replace to change the geometry. It
 * then adds the circle, fits the window, splits the circle against existing items and clears the
 * selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Circle;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewCircleRadius extends Action {

    public ActionNewCircleRadius(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Circle";
    }

    @Override
    public boolean needInput(final Board board) {
        return false;
    }

    @Override
    public Input getInput(final Board board) {
        return null;
    }

    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        // Both selected items must be points, and there must be exactly two. A third item of any
        // kind disables the action.
        return selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 2;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Circle", "Create Circle by Radius (fast)",
                "Create a circle where the fist points is the center and the distance between the points is the radius.",

                "Select two points. The first point will be the center and the second point will be on the circle.",

                "Touch the action button with a circle radius on it.");
    }

    @Override
    public Action performSubpart(final ContextPerform c) {

        // createCircle is the only geometry step. Subclasses override it, and the add, fit, split
        // and clear sequence below stays the same for them.
        final Circle circle = createCircle(c.input, c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection);
        c.addItem(circle);
        c.expandWindowToFit(circle);
        splitNewItems(c, circle, c.boardItems);
        c.selection.clear();
        return null;
    }

    protected Circle createCircle(final Input input, final ViewAndWindow viewAndWindow, final LayerHandler layerHandler,
            final BoardItems boardItems, final Selection selection) {
        // Which point is the center depends on selection order. Example: center (1,1) and second
        // point (4,5) give radius 5.
        final Point center = selection.getItemEquals(Point.class, 1);
        final Point p2 = selection.getItemEquals(Point.class, 2);
        final double radius = center.distance(p2);
        return new Circle(center, radius, layerHandler.getLayerDraw());

    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is a circle of radius 30 about (50,50), with its center and the point (80,50)
        // marked.
        drawIconCircle(canvasScreen, 50, 50, 30);
        drawIconSelectPoint(canvasScreen, 50, 50);
        drawIconSelectPoint(canvasScreen, 50 + 30, 50);
    }

}
