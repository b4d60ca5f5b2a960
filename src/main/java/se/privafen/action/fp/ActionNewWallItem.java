/*
 * Base for actions that add one wall item between exactly two selected points, with no input.
 * Subclasses resolve each point with getSelectPoint, build their item, and pass it to addWallItem.
 * addWallItem adds the item and then resets and recomputes induced variables on every wall item on
 * the board.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public abstract class ActionNewWallItem extends Action {
    public ActionNewWallItem(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Exactly two items, both Points. Subclasses read them as points 1 and 2.
        return selection.getCountEquals(Point.class) == 2 && selection.getCountItems() == 2;
    }

    @Override
    public boolean needInput(Board board) {
        return false;
    }

    @Override
    public Input getInput(Board board) {
        return null;
    }

    protected static void addWallItem(ContextPerform c, WallItem wallItem) {
        c.addItem(wallItem);
        // Every wall item is recomputed, not just the new one.
        recomputeInducedVariables(c);
    }

    protected static void recomputeInducedVariables(ContextPerform c) {
        for (BoardItem item : c.boardItems.getItems()) {
            if (item instanceof WallItem) {
                ((WallItem) item).resetInducedVariables(c);
                ((WallItem) item).computeInducedVariables(c);
            }
        }
    }
    
    protected Point getSelectPoint(ContextPerform c, int i) {
        Point p = c.getSelection().getItemEquals(Point.class, i);
        // Scans both ends of every wall item. After a match, later ends are compared against the
        // mapped base, not the original point.
        for (BoardItem item : c.getBoardItems().getItems()) {
            if (item instanceof WallItem) {
                p = getSelectPoint(((WallItem) item).getEnd0(), p);
                p = getSelectPoint(((WallItem) item).getEnd1(), p);
            }
        }
        return p;
    }

    private Point getSelectPoint(WallItem.End e, Point p) {
        if (e != null) {
            // The left side is tested before the right. A match on either side gives the end's
            // base, and a null end or null side is skipped, leaving p unchanged.
            if (e.left != null && e.left.same(p)) {
                p = e.base;
            }
            else if (e.right != null && e.right.same(p)) {
                p = e.base;
            }
        }
        return p;
    }
}
