/*
 * Append-room variant for a selection of one wall item and one wall. The wall sets the default
 * offset: getInput measures from the item end nearest the wall's P0 across to the wall. The
 * default width then spans the item length plus that offset. In setWallToCopyFrom, the selected
 * wall lends its widths to the side it lies on, and the item's own widths serve the other side and
 * the back.
 */
package se.privafen.action.fp;

import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionAppendRoomDW extends ActionAppendRoomDWO {

    public ActionAppendRoomDW(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Two WallItems with one Wall in two items means one non-wall item plus one wall; the wall
        // lookup must also be non-null.
        return selection.getCountExtends(WallItem.class) == 2 && selection
                .getCountExtends(Wall.class) == 1 && selection.getCountItems() == 2 && getP01orP23Wall(
                selection) != null;
    }

    private Wall getP01orP23Wall(Selection selection) {
        return selection.getItemExtends(Wall.class, 1);
    }

    @Override
    public Point getSelectedPoint(Selection selection) {
        WallItem wi = getSelectedWallItem(selection);
        Wall wall = getP01orP23Wall(selection);
        // The item end nearer the wall's P0 becomes the measuring point; on a tie, P1 is taken.
        return wall.getP0().distance(
                wi.getP0()) < wall.getP0().distance(wi.getP1()) ? wi.getP0() : wi
                .getP1();
    }

    @Override
    public Input getInput(Board board) {
        InputSeriesLength input = new InputSeriesLength("Enter lengths",
                new String[] { "Select the depth of the room.",
                        "Select the width of the room", "Select the offset of the room" },
                new String[] { "Add" });
        WallItem wi = getSelectedWallItem(board.getSelection());
        double distP0P1 = wi.getP0().distance(wi.getP1());
        double offset = getStep3Length(board.getSelection());
        input.getLengths().add(2.);
        // Depth defaults to 2 and width to item length plus offset. For example, a 0.9 item with a
        // 0.4 offset gives 1.3.
        input.getLengths().add(distP0P1 + offset);
        input.getLengths().add(offset);
        return input;
    }

    private double getStep3Length(Selection selection) {
        Point sp = getSelectedPoint(selection);
        Wall wall = getP01orP23Wall(selection);
        Point psp = sp.closestPerpendicularPoint(wall.getP0(), wall.getP1());
        // The perpendicular distance from the measuring point to the wall, less the wall's left
        // width.
        return sp.distance(psp) - wall.getWidthLeft();
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Append Room", "Append Room giving Depth and Width",
                "Append a room beyond selected door, window, or wall opening. Depth and width need to be measured or entered.",
                "Select a door, window, or wall opening and the a left or right wall of the room.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at depth walls and width walls",
                "AY-IJSJGYzQ");
    }

    @Override
    protected void setWallToCopyFrom(ContextPick c, ActionAppendRoomDWO.Compute comp) {
        comp.wiP12ToCopyWithFrom = comp.wi0c3c;
        Wall wall = getP01orP23Wall(c.selection);
        // The wall lends to p0-p1 when its P0 gets a positive isOnRightSide result against the
        // line from p0c along w90dRel. Otherwise it lends to p2-p3, and the item fills the other
        // side.
        if (wall.getP0().isOnRightSide(comp.w90dRel.newAdd(comp.p0c), comp.p0c) > 0) {
            comp.wiP01ToCopyWithFrom = wall;
            comp.wiP23ToCopyWithFrom = comp.wi0c3c;
        } else {
            comp.wiP01ToCopyWithFrom = comp.wi0c3c;
            comp.wiP23ToCopyWithFrom = wall;
        }
    }

    @Override
    public int getNextPickCount(int pickCount) {
        // The pick count steps from -1 to 0 and from 0 to 1, then jumps to Integer.MAX_VALUE once
        // it reaches 1.
        return pickCount >= 1 ? Integer.MAX_VALUE : pickCount + 1;
    }
}
