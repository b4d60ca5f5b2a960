/*
 * Append-room variant for a selection of one wall item plus two walls, each at a right angle to
 * that item. It reuses the room construction of ActionAppendRoomDWO and changes only the default
 * lengths, the measuring point and which walls lend their widths. getInput derives the width and
 * offset from the item's perpendicular distances to the two walls. setWallToCopyFrom assigns each
 * wall to a side according to where its P0 lies.
 */
package se.privafen.action.fp;

import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.Tools;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionAppendRoomD extends ActionAppendRoomDWO {

    public ActionAppendRoomD(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The WallItem count includes walls. So three WallItems with two Walls and three items
        // means exactly one non-wall item plus two walls.
        if (selection.getCountExtends(WallItem.class) == 3 && selection
                .getCountExtends(Wall.class) == 2 && selection.getCountItems() == 3) {
            WallItem wi = getSelectedWallItem(selection);
            Wall w1 = selection.getItemExtends(Wall.class, 1);
            Wall w2 = selection.getItemExtends(Wall.class, 2);
            // Each wall's direction must form a right angle with the item's direction, compared
            // through Tools.same.
            if (Tools.same(w1.getP1().newSubtract(w1.getP0())
                    .angle(wi.getP1().newSubtract(wi.getP0())), 90. * Math.PI / 180.) && Tools
                    .same(w2.getP1().newSubtract(w2.getP0())
                                    .angle(wi.getP1().newSubtract(wi.getP0())), 90. * Math.PI / 180.)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Point getSelectedPoint(Selection selection) {
        // The measuring point here is always the item's P0; a selected Point is not consulted.
        return getSelectedWallItem(selection).getP0();
    }

    @Override
    public Input getInput(Board board) {
        Point sp = getSelectedPoint(board.getSelection());
        WallItem wi = getSelectedWallItem(board.getSelection());
        Point nsp = wi.getP1();
        Wall w1 = board.getSelection().getItemExtends(Wall.class, 1);
        Wall w2 = board.getSelection().getItemExtends(Wall.class, 2);
        double spd1 = sp.closestPerpendicularPoint(w1.getP0(), w1.getP1()).distance(sp);
        double spd2 = sp.closestPerpendicularPoint(w2.getP0(), w2.getP1()).distance(sp);
        double nspd1 = nsp.closestPerpendicularPoint(w1.getP0(), w1.getP1()).distance(nsp);
        // The offset is the distance from P0 to the nearer wall, less that wall's left width. It
        // defaults to w2, and w1 is used when P0 is closer to w1 than P1 is. Example: spd1 3,
        // nspd1 4 and a w1 left width of 0.1 give an offset of 2.9.
        double offset = spd2 - w2.getWidthLeft();
        if (spd1 < nspd1) {
            offset = spd1 - w1.getWidthLeft();
        }
        // Width adds both distances less each wall's left width. For example, 3 and 1.5 with
        // widths of 0.1 give 4.3.
        double width = spd1 - w1.getWidthLeft() + spd2 - w2.getWidthLeft();

        InputSeriesLength input = new InputSeriesLength("Enter lengths",
                new String[] { "Select the depth of the room.",
                        "Select the width of the room", "Select the offset of the room" },
                new String[] { "Add" });
        input.getLengths().add(2.);
        input.getLengths().add(width);
        input.getLengths().add(offset);
        return input;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Append Room", "Append Room giving Depth",
                "Append a room beyond selected door, window, or wall opening. Depth need to be measured or entered.",
                "Select a door, window, or wall opening and the a left and right wall of the room.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at depth walls"
                );
    }

    @Override
    protected void setWallToCopyFrom(ContextPick c, ActionAppendRoomDWO.Compute comp) {
        comp.wiP12ToCopyWithFrom = comp.wi0c3c;
        Wall w1 = c.selection.getItemExtends(Wall.class, 1);
        Wall w2 = c.selection.getItemExtends(Wall.class, 2);
        // The wall whose P0 gets a positive isOnRightSide result against the line from p0c along
        // w90dRel lends its widths to wall p0-p1. The other wall lends to p2-p3, and the back wall
        // copies the item.
        if (w1.getP0().isOnRightSide(comp.w90dRel.newAdd(comp.p0c), comp.p0c) > 0) {
            comp.wiP01ToCopyWithFrom = w1;
            comp.wiP23ToCopyWithFrom = w2;
        } else {
            comp.wiP01ToCopyWithFrom = w2;
            comp.wiP23ToCopyWithFrom = w1;
        }
    }

    @Override
    public int getNextPickCount(int pickCount) {
        // A negative count moves to 0; any other count jumps to Integer.MAX_VALUE.
        return pickCount < 0 ? 0 : Integer.MAX_VALUE;
    }
}
