/*
 * Adds a window between the two selected points. A point that matches a side point of a wall item
 * end is first mapped to that end's base. It then recomputes induced variables of all wall items,
 * widens the view to show the window, and clears the selection. No overlap splitting is done.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.Window;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewWindow extends ActionNewWallItem {

    public ActionNewWindow(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Window";
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Wall Items", "Add a Window by Points",
                "Add a window between two selected points.",
                "Select two points. If you want to connect to another wall item, select center point of wall item.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Point p0 = getSelectPoint(c, 1);
        Point p1 = getSelectPoint(c, 2);
        // Both half widths use the wall default, so the window matches a default wall's thickness.
        Window window = new Window(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, c.getLayerHandler().getLayer("Wall Items"));
        addWallItem(c, window);
        c.expandWindowToFit(window);
        c.selection.clear();
        return null;
    }
}
