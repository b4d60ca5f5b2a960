/*
 * Creates a circle whose diameter is the segment between two selected points. It reuses the radius
 * action's selection check and perform step, and only replaces the createCircle hook.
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
import se.privafen.ui.RgbColor;

public class ActionNewCircleDiameter extends ActionNewCircleRadius {

    public ActionNewCircleDiameter(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Circle Diameter";
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Circle", "Create Circle by Diameter",
                "Create a circle given two points where the diameter equals the distance between the points and the points is on the circle.",

                "Select two points.",

                "Touch the action button with a circle diameter on it.");
    }

    /**
     * The center is the midpoint of the first two selected points, and the radius is the distance
     * from it to the first point. Example: (0,0) and (4,2) give center (2,1) and radius √5 ≈
     * 2.236. The input, view, board-items and second-point arguments are not needed for this.
     */
    @Override
    protected Circle createCircle(final Input input, final ViewAndWindow viewAndWindow, final LayerHandler layerHandler,
            final BoardItems boardItems, final Selection selection) {
        final Point p1 = selection.getItemEquals(Point.class, 1);
        final Point p2 = selection.getItemEquals(Point.class, 2);
        final Point center = new Point((p1.x() + p2.x()) / 2, (p1.y() + p2.y()) / 2);
        final double radius = center.distance(p1);
        return new Circle(center, radius, layerHandler.getLayerDraw());
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon marks two opposite points, (80,50) and (20,50), on a circle of radius 30 about
        // (50,50).
        drawIconCircle(canvasScreen, 50, 50, 30);
        drawIconSelectPoint(canvasScreen, 50 + 30, 50);
        drawIconSelectPoint(canvasScreen, 50 - 30, 50);
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

}
