/*
 * Adds a wall opening between the two selected points. A point that matches a side point of a wall
 * item end is first mapped to that end's base. It then recomputes induced variables of all wall
 * items, widens the view to show the opening, and clears the selection. No overlap splitting is
 * done.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallOpening;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewWallOpening extends ActionNewWallItem {

    public ActionNewWallOpening(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Wall Opening";
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Wall Items", "Add a Wall Opening by Points",
                "Add a wall opening between two selected points.",
                "Select two points. If you want to connect to another wall item, select center point of wall item.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Point p0 = getSelectPoint(c, 1);
        Point p1 = getSelectPoint(c, 2);
        // Both half widths use the wall default, so the opening matches a default wall's
        // thickness.
        WallOpening opening = new WallOpening(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, c.getLayerHandler().getLayer("Wall Items"));
        addWallItem(c, opening);
        c.expandWindowToFit(opening);
        c.selection.clear();
        return null;
    }
}
