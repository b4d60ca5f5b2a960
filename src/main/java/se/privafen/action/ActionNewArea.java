/*
 * Builds a filled-area item from the selected points on the drawing layer. Enabling needs at least
 * three selected points, and other selected kinds are allowed. performSubpart collects just the
 * points, in selection order, creates the area, fits the window to it, adds it and clears the
 * selection. No input is asked for.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Area;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewArea extends Action {

    public ActionNewArea(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Area";
    }

    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        // The count only covers points, so lines or other items may also be selected without
        // disabling the action.
        return selection.getCountEquals(Point.class) >= 3;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Area", "Create Area", "Create an area within a given set of points.",

                "Select at least three points.",

                "Touch the action button with Triangle filled on it.");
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
    public Action performSubpart(final ContextPerform c) {
        final List<Point> points = new ArrayList<>();
        // The points keep the order in which they sit in the selection, so that order is the order
        // handed to Area.
        for (final BoardItem item : c.getSelection().getSelectedBoardItems()) {
            if (item instanceof Point) {
                points.add((Point) item);
            }
        }

        final Area area = new Area(points, c.getLayerHandler().getLayerDraw());
        // The window is fitted before the area is added. Unlike the circle and arc actions, the
        // new area is not split against existing items.
        c.expandWindowToFit(area);
        c.addItem(area);
        c.selection.clear();
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is a filled triangle with corners (50,20), (20,75) and (80,75), each marked as
        // a selected point.
        final float ax = 50;
        final float bx = ax - 30;
        final float cx = ax + 30;
        final float ay = 20;
        final float by = ay + 55;
        final float cy = by;
        final float[] x = { ax, bx, cx };
        final float[] y = { ay, by, cy };
        drawIconAreaFilled(canvasScreen, x, y);
        drawIconSelectPoint(canvasScreen, ax, ay);
        drawIconSelectPoint(canvasScreen, bx, by);
        drawIconSelectPoint(canvasScreen, cx, cy);
    }

}
