/*
 * Merges two parallel selected wall items that share an end into one new Wall spanning their two
 * outer ends, then removes both originals. getCommonPoint serves as the enabling check and as the
 * source of the shared end.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionJoinWallItem extends Action {

    public ActionJoinWallItem(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Join";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The && order matters: getCommonPoint casts the first two items, so it runs only once
        // exactly two wall items are known.
        return selection.getCountExtends(WallItem.class) == 2 && selection.getCountItems() == 2 && getCommonPoint(selection) != null;
    }

    private Point getCommonPoint(Selection selection) {
        Point point = null;
        WallItem wi0 = (WallItem) selection.getSelectedBoardItems().get(0);
        WallItem wi1 = (WallItem) selection.getSelectedBoardItems().get(1);
        // Non-parallel pairs give null; wi0's P0 is tested before its P1.
        if (wi0.isParallel(wi1)) {
            if (wi0.getP0().same(wi1.getP0()) || wi0.getP0().same(wi1.getP1()))
                point = wi0.getP0();
            else if (wi0.getP1().same(wi1.getP0()) || wi0.getP1().same(wi1.getP1()))
                point = wi0.getP1();
        }
        return point;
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
        WallItem wi0 = (WallItem) c.selection.getSelectedBoardItems().get(0);
        WallItem wi1 = (WallItem) c.selection.getSelectedBoardItems().get(1);
        Point mid = getCommonPoint(c.selection);
        Point p0 = wi0.getP0();
        // Each item keeps the end that is not the shared point: wi0 (0,0)-(2,0) and wi1
        // (2,0)-(5,0) give mid (2,0), p0 (0,0), p1 (5,0).
        if (p0.same(mid))
            p0 = wi0.getP1();
        Point p1 = wi1.getP0();
        if (p1.same(mid))
            p1 = wi1.getP1();
        Layer l = c.getLayerHandler().getLayer("Wall Items");
        // The joined wall takes default half-widths and the "Wall Items" layer, not the originals'
        // widths or layers.
        c.addItem(new Wall(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        c.removeItem(wi0);
        c.removeItem(wi1);

        c.selection.clear();
        return null;
    }

}
