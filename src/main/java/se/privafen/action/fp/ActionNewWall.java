/*
 * Adds a straight wall between the two selected points. Either point is first mapped to a wall
 * item end's base if it matches that end's side point. After the wall is added, induced variables
 * of all wall items are recomputed and overlapping walls are split. The view is widened to show
 * the wall, and the selection is cleared.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewWall extends ActionNewWallItem {

    public ActionNewWall(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Wall";
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Wall Items", "Add a Wall by Points",
                "Add a wall between two selected points.",
                "Select two points. If you want to connect to another wall item, select center point of wall item.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // Selected points 1 and 2, each replaced by an end base when it matches an end's side
        // point.
        Point p0 = getSelectPoint(c, 1);
        Point p1 = getSelectPoint(c, 2);
        Wall wall = new Wall(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, c.getLayerHandler().getLayer("Wall Items"));
        addWallItem(c, wall);
        // Unlike a door, window or opening, a new wall also goes through overlap splitting.
        ActionAbstract.splitAndRemoveOverlappingWalls(c, c.boardItems);
        c.expandWindowToFit(wall);
        c.selection.clear();
        return null;
    }
}
