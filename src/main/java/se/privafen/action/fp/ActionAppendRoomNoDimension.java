/*
 * Appends a room on the far side of a single selected wall item, with no lengths entered. The
 * room's corners come from the item's ends. It is first placed on one side of the item; if a probe
 * point just across the item already lies inside a room, it is flipped to the other side. Five new
 * walls are added on the "Wall Items" layer. Overlapping walls are then split and in-line walls
 * joined, before a room area is placed at the new room's centre.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.InputList;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.InducedRoom;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionAppendRoomNoDimension extends ActionAddRoomArea {

    public ActionAppendRoomNoDimension(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Append Room";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Exactly one item may be selected, and it must be a wall item.
        return selection.getCountExtends(WallItem.class)==1 && selection.getCountItems()==1;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Room Areas",
                "Append Room",
                "Append a new room beyond a window, door, or wall opening.",
                "Select a wall item like window, door or wall opening",
                " and select the name of the room from the list.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // The guard ensures that the first selection is the single wall item.
        WallItem wi = (WallItem) c.selection.getFirstSelection();

        // small rel
        Point relSmall = wi.getP1().newSubtract(wi.getP0()).newLength(wi.getLength()/2);
        // p0 and p3 extend the item's line by half the item's length at each end, so the room
        // spans twice the item's length. For a 1 m item from (0,0) to (1,0), p0 is (-0.5,0) and p3
        // is (1.5,0).
        Point p0 = wi.getP0().newSubtract(relSmall);
        Point p3 = wi.getP1().newAdd(relSmall);

        // rel
        Point rel = p3.newSubtract(p0);

        // relDepth
        Point relDepth = rel.newRotate(-Math.PI/2);

        // Will the new room overlap old one?
        Point roomPoint = wi.getP0().newMidPoint(wi.getP1()).newAdd(relDepth.newLength(0.1));
        // The probe sits 0.1 from the item's midpoint on the relDepth side. If it finds walls, a
        // room already occupies that side, so the depth direction is reversed.
        InducedRoom inducedRoomRight = new InducedRoom(roomPoint, c.boardItems);
        if (inducedRoomRight.getWalls()!=null) {
            relDepth = relDepth.newRotate(Math.PI);
        }

        // p1
        Point p1 = p0.newAdd(relDepth);
        // p2
        Point p2 = p1.newAdd(rel);

        // Add five walls
        Layer l = c.getLayerHandler().getLayer("Wall Items");
        // The five walls run p0 of the item to p0, then p1, p2 and p3, and back to p1 of the item.
        // Together with the item they close the new room.
        addItem( new Wall(wi.getP0(), p0, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
        addItem( new Wall(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
        addItem( new Wall(p1, p2, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
        addItem( new Wall(p2, p3, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
        addItem( new Wall(p3, wi.getP1(), Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);

        // split walls so that no wall overlap
        ActionAbstract.splitAndRemoveOverlappingWalls(c, c.boardItems);

        // join inline walls
        ActionAbstract.joinInLineWalls(c, c.boardItems);

        // The name list input supplies the room name. The label point is the centre of the
        // rectangle p0..p2.
        addRoomArea(c, (InputList) c.input, p0.newMidPoint(p2));

        c.selection.clear();
        // A null return means no follow-up action is chained.
        return null;
    }

}
