/*
 * Creates the same tangent arc as the input-driven variant, but takes the arc's far end from a
 * second selected point instead of asking for one. The action needs no input. Its enable check and
 * perform step work only on the current selection, and the geometry is left to the inherited
 * computeAndAddArc.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewArcExtendLineTwoPoint extends ActionNewArcExtendArc {

    public ActionNewArcExtendLineTwoPoint(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean needInput(final Board board) {
        return false;
    }

    @Override
    public Input getInput(final Board board) {
        return null;
    }

    /**
     * Requires exactly three items: two points and one line. At least one of the points must
     * coincide within tolerance with an end of the line. Either selection order passes, and both
     * points may be line ends.
     */
    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        boolean yes = false;
        if (selection.getCountItems() == 3 && selection.getCountEquals(Point.class) == 2
                && selection.getCountEquals(Line.class) == 1) {
            final Line line = selection.getItemEquals(Line.class, 1);
            final Point p1 = selection.getItemEquals(Point.class, 1);
            final Point p2 = selection.getItemEquals(Point.class, 2);
            if (Tools.same(line.getP0(), p1) || Tools.same(line.getP1(), p1) || Tools.same(line.getP0(), p2) || Tools.same(line.getP1(), p2)) {
                yes = true;
            }
        }
        return yes;
    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThreeIcon(this, "Arc", "Create Arc by Extending Line (fast)",
                "Create a new Arc by extending a given line resulting in a smooth transition between the line and arc.",

                "Select a line and one of its end points. Select one more point where the new arc should end.",

                "Touch the action button with an Arc on it.");
    }

    @Override
    public Action performSubpart(final ContextPerform c) {
        // The points are passed in selection order, without working out which one touches the
        // line. The arc is created unfilled.
        final Point p1 = c.selection.getItemEquals(Point.class, 1);
        final Point p2 = c.selection.getItemEquals(Point.class, 2);
        final Line line = c.selection.getItemEquals(Line.class, 1);
        computeAndAddArc(c, c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection, line, p1, p2, false);
        return null;

    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is identical to the input-driven variant: a quarter arc about (25,75) with its
        // ends marked.
        final float x = 25;
        final float y = 75;
        final float r = 50;
        drawIconArc(canvasScreen, x, y, r, 0, 90);
        drawIconSelectPoint(canvasScreen, x + r, y);
        drawIconSelectPoint(canvasScreen, x, y - r);
    }

}
