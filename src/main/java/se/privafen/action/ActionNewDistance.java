/*
 * Creates a measured distance between two selected points, placed on the dimension layer instead
 * of the drawing layer. Once the Distance is built, its text points are computed from the size of
 * the whole drawing. Then the window is fitted, the item added and the selection cleared. No input
 * is needed.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Distance;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewDistance extends Action {

    public ActionNewDistance(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Distance";
    }

    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        // The check goes by list position: exactly two items, and both entries at index 0 and 1
        // must be points. The first selected point becomes the first end.
        return selection.getCountItems() == 2 && selection.getSelectedBoardItems().get(0) instanceof Point
                && selection.getSelectedBoardItems().get(1) instanceof Point;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Distance", "Create Distance",
                "Create a new distance by selecting two points to be measured.",

                "Select two points.",

                "Touch the action button with a bidirectional arrows on it.");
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
        // The measurement is placed on the dimension layer, so it is kept apart from the drawn
        // geometry on the draw layer.
        final Distance dist = new Distance((Point) c.selection.getSelectedBoardItems().get(0),
                (Point) c.selection.getSelectedBoardItems().get(1), 3, 0, c.layerHandler.getLayerDimension());
        // Text placement is computed first. expandWindowToFit therefore sees the distance with its
        // text points already set.
        dist.computeTextP1P2(c.getDiagonalOfDimensionSurroundingAllItems());
        c.expandWindowToFit(dist);
        // The distance is not split against other items, unlike the circle actions.
        c.addItem(dist);
        c.selection.clear();
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is a horizontal line from x 28 to 72 at y 50. Each end has a filled triangle
        // whose tip points outward, at x 23 and x 77. A vertical stop bar sits 5 beyond each tip.
        final float x1 = 28;
        final float y1 = 50;
        final float x2 = 72;
        final float y2 = y1;
        final float ax = x1;
        final float bx = ax;
        final float cx = ax - 5;
        final float lx = x2;
        final float mx = lx;
        final float nx = lx + 5;
        final float ay = y1 - 3;
        final float by = y1 + 3;
        final float cy = y1;
        final float ly = y2 - 3;
        final float my = y2 + 3;
        final float ny = y2;
        final float[] xLeft = { ax, bx, cx };
        final float[] yLeft = { ay, by, cy };
        final float[] xRight = { lx, mx, nx };
        final float[] yRight = { ly, my, ny };
        // The shaft is drawn first, then both arrowheads, then the two end bars. The bars span
        // from 5 above to 5 below each head.
        drawIconLine(canvasScreen, x1, y1, x2, y2, false);
        drawIconAreaFilled(canvasScreen, xLeft, yLeft);
        drawIconAreaFilled(canvasScreen, xRight, yRight);
        drawIconLine(canvasScreen, cx - 5, ay - 5, cx - 5, by + 5, false);
        drawIconLine(canvasScreen, nx + 5, ay - 5, nx + 5, by + 5, false);

    }

}
