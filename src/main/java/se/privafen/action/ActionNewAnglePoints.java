/*
 * Creates an angle measurement directly from four selected points, with no line intersection to
 * compute. The points are read by index as center, first leg, second leg and text position, so
 * their meaning depends on the order in which the selection holds them. On perform the window is
 * expanded to fit, the angle is added and the selection is cleared. No further input is asked for.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Angle;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * Create a measure of an angle from four selected points: the center, one point
 * on each leg, and the point where the angle text should appear.
 * 
 */
public class ActionNewAnglePoints extends Action {

    public ActionNewAnglePoints(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Angle";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Checking the total item count as well keeps out any other item, so only exactly four
        // points and nothing else enable the action.
        return (selection.getCountEquals(Point.class) == 4 && //
                selection.getCountItems() == 4);
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Angle", //
                "Create Angle Measurement (points)", //
                "Create an angle measurement using four points describing the angle and text position.", //
                "Select four points. Point 1 in center of the angle. Point 2 in first leg. Point 3 in second leg."
                        + "Point 4 where you want the text.", //
                "Touch the action button with an angle on it.");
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
    public Action performSubpart(ContextPerform c) {
        Point center = c.selection.getItemEquals(Point.class, 1);
        Point l1 = c.selection.getItemEquals(Point.class, 2);
        Point l2 = c.selection.getItemEquals(Point.class, 3);
        Point textPos = c.selection.getItemEquals(Point.class, 4);
        // The four points go to Angle as they are, in index order center, leg 1, leg 2, text,
        // together with the dimension layer from the layer handler.
        Angle angle = new Angle(center, l1, l2, textPos, c.layerHandler.getLayerDimension());
        c.expandWindowToFit(angle);
        c.addItem(angle);
        c.selection.clear();
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(CanvasScreen canvasScreen, Button button) {
        // The icon is the same as the line-based angle action: two legs meeting at (25,80), a
        // 90-degree arc of radius 35 and a marker at (60,80).
        float p1x = 23.5f;
        float p1y = 80;
        float p2x = 80;
        float p2y = p1y;
        drawIconLine(canvasScreen, p1x, p1y, p2x, p2y, false);
        p1x = 25;
        p1y = 80;
        p2x = 25;
        p2y = 25;
        drawIconLine(canvasScreen, p1x, p1y, p2x, p2y, false);

        float centerx = 25;
        float centery = 80;
        float radius = 35;
        float startAngle = 0;
        float arcAngle = 90;
        drawIconArc(canvasScreen, centerx, centery, radius, startAngle, arcAngle);

        float pointx = 60;
        float pointy = 80;
        drawIconSelectPoint(canvasScreen, pointx, pointy);

    }

}
