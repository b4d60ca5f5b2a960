/*
 * Appends a room beyond a selected door, window or opening, using two existing walls for its
 * dimensions. One selected wall is perpendicular to the item and sets the side offset. The other
 * is parallel and sets the depth. The inner Walls helper sorts the walls into these roles. Input
 * defaults, the reference pick point and the walls that the parent copies widths from are all
 * derived from it, so every stage of the action sees the same classification.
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

public class ActionAppendRoomW extends ActionAppendRoomDWO {

    public ActionAppendRoomW(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    /**
     * Each call rebuilds this classification from the current selection. It holds no state between
     * calls.
     */
    public class Walls {
        public WallItem wallItem;
        public Wall offsetWall;
        public Wall depthWall;
        
        public Walls(Selection selection) {
            this.wallItem = getSelectedWallItem(selection);
            // Walls 1 and 2 are the first and second selected Wall items; canPerformAction
            // guarantees that both exist.
            Wall w1 = selection.getItemExtends(Wall.class, 1);
            double a1 = w1.getP1().newSubtract(w1.getP0()).angle(wallItem.getP1().newSubtract(wallItem.getP0()));
            // An angle equal to π is folded to 0, so a wall running opposite to the item still
            // counts as parallel.
            if (Tools.same(a1,Math.PI)) {
                a1 -= Math.PI;
            }

            Wall w2 = selection.getItemExtends(Wall.class, 2);
            double a2 = w2.getP1().newSubtract(w2.getP0()).angle(wallItem.getP1().newSubtract(wallItem.getP0()));
            if (Tools.same(a2,Math.PI)) {
                a2 -= Math.PI;
            }

            // A wall at π/2 becomes the offset wall and a parallel one the depth wall. Any other
            // pairing leaves both fields null.
            if (Tools.same(a1,Math.PI/2) && Tools.same(a2,0)) {
                offsetWall = w1;
                depthWall = w2;
            } else if (Tools.same(a2,Math.PI/2) && Tools.same(a1,0)) {
                offsetWall = w2;
                depthWall = w1;
            } 
        }
        /**
         * The item end closer to the offset wall's p0 is the corner the room is measured from.
         */
        public Point getSelectedPoint() {
            return this.wallItem.getP0().distance(offsetWall.getP0())<this.wallItem.getP1().distance(offsetWall.getP0())?this.wallItem.getP0():this.wallItem.getP1();
        }
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The Walls constructor reads the first and second selected walls. It must stay
        // last so the count checks guard it. A null depthWall means the walls aren't one
        // perpendicular and one parallel.
        return selection.getCountExtends(WallItem.class)==3 &&
                selection.getCountExtends(Wall.class)==2 && 
                selection.getCountItems()==3 &&
                new Walls(selection).depthWall!=null;
    }

    @Override
    public Point getSelectedPoint(Selection selection) {
        return new Walls(selection).getSelectedPoint();
    }

    @Override
    public Input getInput(Board board) {
        // Defaults are measured from the selected item end.
        Walls ws = new Walls(board.getSelection());
        Point sp = ws.getSelectedPoint();
        // Offset is the perpendicular distance to the offset wall's line, less that wall's left
        // half width. At 0.8 m with a left width of 0.05, it is 0.75.
        double offset = sp.closestPerpendicularPoint(ws.offsetWall.getP0(), ws.offsetWall.getP1()).distance(sp)-ws.offsetWall.getWidthLeft();
        // Depth is the perpendicular distance to the depth wall's line, less the depth wall's and
        // the item's left half widths.
        double depth = sp.closestPerpendicularPoint(ws.depthWall.getP0(), ws.depthWall.getP1()).distance(sp)-ws.depthWall.getWidthLeft()-ws.wallItem.getWidthLeft();
        InputSeriesLength input = new InputSeriesLength("Enter lengths",
                new String[]{"Select the depth of the room.","Select the width of the room","Select the offset of the room"}, 
                new String[]{"Add"});
        // Values are added in prompt order: depth, width, offset. The default width is the item's
        // length plus the offset, so a 0.9 m item with a 0.75 offset gives 1.65.
        input.getLengths().add(depth);
        input.getLengths().add(ws.wallItem.getLength()+offset);
        input.getLengths().add(offset);

        return input;
    }    

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Append Room",
                "Append Room giving Width",
                "Append a room beyond selected door, window, or wall opening. Width need to be measured or entered.",
                "Select a door, window, or wall opening and the a left or right wall of the room. Also, select a wall that can be extended to be the depth wall.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at width walls",
                "TEevIdT-yuU");
    }

    @Override
    protected void setWallToCopyFrom(ContextPick c, Compute comp) {
        Walls ws = new Walls(c.selection);
            
        // The depth wall supplies the side p1–p2.
        comp.wiP12ToCopyWithFrom = ws.depthWall;
        // The offset wall takes the side p0–p1 when its p0 is nearer the computed corner p0c.
        // Otherwise it takes p2–p3, and the wall item takes the remaining side.
        if (ws.offsetWall.getP0().distance(comp.p0c)<ws.offsetWall.getP0().distance(comp.p3c)) {
            comp.wiP01ToCopyWithFrom = ws.offsetWall;
            comp.wiP23ToCopyWithFrom = ws.wallItem;
        } else {
            comp.wiP01ToCopyWithFrom = ws.wallItem;
            comp.wiP23ToCopyWithFrom = ws.offsetWall;
        }
    }


    @Override
    public int getNextPickCount(int pickCount) {
        // A count of zero or less advances to 1. Any later count jumps to 4.
        return pickCount<=0?1:4; 
    }

}
