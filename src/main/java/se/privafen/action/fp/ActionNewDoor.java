package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

/**
 * Adds a door between the two selected points. The base class requires exactly two points and
 * nothing else.
 */
public class ActionNewDoor extends ActionNewWallItem {

    public ActionNewDoor(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Door";
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Wall Items", "Add a Door by Points",
                "Add a door between two selected points.",
                "Select two points. If you want to connect to another wall item, select center point of wall item.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // As for the wall, window and opening, a selected side point of a wall item end is mapped
        // to that end's base, so the door joins on the centre line.
        Point p0 = getSelectPoint(c, 1);
        Point p1 = getSelectPoint(c, 2);
        Door door = new Door(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, true, c.getLayerHandler().getLayer("Wall Items"));
        addWallItem(c, door);
        // The door is added first so the window can expand to fit it.
        c.expandWindowToFit(door);
        c.selection.clear();
        return null;
    }
}
