/*
 * Builds an angle measurement from two selected lines and one selected point that marks where the
 * angle text goes. The intersection of the lines becomes the angle's center, and each leg runs
 * toward the end of its line that lies farther from that center. Bad geometry is reported to the
 * user and nothing is created. On success the window is expanded to fit the angle, the angle is
 * added and the selection is cleared.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Angle;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * Create a measure of an angle between two crossing lines. A point is selected
 * where the angle text should appear.
 * 
 */
public class ActionNewAngle extends Action {

    public ActionNewAngle(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Angle";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return (selection.getCountEquals(Line.class) == 2 && //
                selection.getCountEquals(Point.class) == 1 && //
                selection.getCountItems() == 3);
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Angle", //
                "Create Angle Measurement (lines)", //
                "Create an angle measurement between two lines.", //
                "Select two lines that are not in parallel. One point where you want the text and then Touch the action button with an angle on it.");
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
        Line l1 = c.selection.getItemEquals(Line.class, 1);
        Line l2 = c.selection.getItemEquals(Line.class, 2);
        Point textPos = c.selection.getItemEquals(Point.class, 1);
        Point center = l1.intercept(l2);
        // A null intercept means the lines do not meet; the user gets a message and no item is
        // created.
        if (center == null) {
            c.getViewAndWindow().messageToUser("Lines must intercept");
        } else if (center.same(textPos)) {
            c.getViewAndWindow().messageToUser( //
                    "The point should be put where the angle text should be, not in the intersection.");
        } else {

            // Taking the farther end of each line gives each leg a direction away from the center.
            // For a line from (0,0) to (10,0) crossing the other line at (2,0), the leg point is
            // (10,0), because 8 > 2. On a tie, P0 is kept.
            Point l1p1 = l1.getP0();
            if (l1.getP1().distance(center) > l1.getP0().distance(center)) {
                l1p1 = l1.getP1();
            }
            Point l2p1 = l2.getP0();
            if (l2.getP1().distance(center) > l2.getP0().distance(center)) {
                l2p1 = l2.getP1();
            }
            Angle angle = new Angle(center, l1p1, l2p1, textPos, c.layerHandler.getLayerDimension());
            c.expandWindowToFit(angle);
            c.addItem(angle);
            c.selection.clear();
        }
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(CanvasScreen canvasScreen, Button button) {
        // The icon draws a horizontal and a vertical leg that meet at (25,80). It adds an arc of
        // radius 35 centered on that corner, with start angle 0 and span 90, and a selection
        // marker on the horizontal leg at (60,80).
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
