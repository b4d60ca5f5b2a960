/*
 * Without input, replaces one selected wall with five walls that push its middle third outward
 * into a square bay, making a T shape. The bay's side is found by probing for an induced room
 * beside the wall's midpoint. New walls use default half-widths and the layer named "Wall Items",
 * and all room areas are then marked for recomputation.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.ActionOneTouchAbstract;
import se.privafen.action.Input;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.InducedRoom;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionExtendRoomTshapeNoInput extends Action {

    public ActionExtendRoomTshapeNoInput(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Extend Room";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return selection.getCountExtends(Wall.class) == 1 && selection.getCountItems() == 1;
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
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Room Areas", "Extend Room", "Extend a room into a T shaped room.", "Select the wall you want to extend.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Wall wall = (Wall) c.selection.getFirstSelection();

        // The bay is a third of the wall wide and deep; a 6 m wall gives a 2 m square.
        double newPartDist = wall.getLength() / 3;
        Point midWall = wall.getP0().newMidPoint(wall.getP1());
        Point rel = wall.getP1().newSubtract(wall.getP0()).newLength(newPartDist);
        Point relDepth = rel.newRotate(-Math.PI / 2);
        // If a probe point one third out from the midpoint yields an induced room with walls, the
        // bay turns the other way.
        if (new InducedRoom(midWall.newAdd(relDepth), c.boardItems).getWalls() != null)
            relDepth = relDepth.newRotate(Math.PI);

        // For a wall (0,0)-(6,0): e0 (2,0), e1 (2,±2), e2 (4,±2), e3 (4,0).
        Point e0 = wall.getP0().newAdd(rel);
        Point e1 = e0.newAdd(relDepth);
        Point e2 = e1.newAdd(rel);
        Point e3 = e2.newSubtract(relDepth);

        // Widths and layer are reset rather than taken from the original wall.
        Layer l = c.getLayerHandler().getLayer("Wall Items");
        c.addItem(new Wall(wall.getP0(), e0, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        c.addItem(new Wall(e0, e1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        c.addItem(new Wall(e1, e2, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        c.addItem(new Wall(e2, e3, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        c.addItem(new Wall(e3, wall.getP1(), Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        // The original wall is removed only after its five replacements are added.
        c.removeItem(wall);

        ActionOneTouchAbstract.setRecomputeAllRoomAreas(c);

        c.selection.clear();

        return null;
    }

}
