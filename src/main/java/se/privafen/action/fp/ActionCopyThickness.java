/*
 * Copies the total thickness of the first selected wall item onto the second, passing it with an
 * optional selected point to ActionChangeThickness.changeThickness. Exactly two items must be
 * selected, and both must extend WallItem.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionCopyThickness extends Action {

    public ActionCopyThickness(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Copy Thickness";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return selection.getCountItems() == 2 && selection.getCountItems() == selection.getCountExtends(WallItem.class);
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
        WallItem copyFrom = c.selection.getItemExtends(WallItem.class, 1);
        // Thickness is the sum of both half-widths, so 0.1 left and 0.15 right give 0.25.
        double thickness = copyFrom.getWidthLeft() + copyFrom.getWidthRight();

        WallItem copyTo = c.selection.getItemExtends(WallItem.class, 2);
        // Looked up the same way as other actions' optional point; whatever this returns, null
        // included, is handed on.
        Point p = c.selection.getItemExtends(Point.class, 1);
        ActionChangeThickness.changeThickness(c, thickness, copyTo, p);

        return null;
    }
}
