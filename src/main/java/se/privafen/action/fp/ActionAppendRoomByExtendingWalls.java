/*
 * Action that lengthens two selected walls until they meet, forming a new room corner.
 * performSubpart intersects the lines through the two walls. For each wall, createWall then adds a
 * new wall from that wall's end nearest the intersection to the intersection point, and schedules
 * recomputation for items at both ends. No input is needed, and the selection is cleared only when
 * an intersection exists.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionAppendRoomByExtendingWalls extends Action {

    public ActionAppendRoomByExtendingWalls(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Extend Walls";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Exactly two walls and nothing else may be selected.
        return selection.getCountExtends(Wall.class) == 2 && selection.getCountItems() == 2;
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
        return hf.newHelpTwo(this, "Append Room", "Append Room by Extending Walls",
                "Extend two selected walls to intercepting point creating a new room.",
                "Select two wall that are not parallel.",
                "I6rX7r2lRN8");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Wall w0 = c.selection.getItemExtends(Wall.class, 1);
        Wall w1 = c.selection.getItemExtends(Wall.class, 2);

        Point ip = new Line(w0.getP0(), w0.getP1(), null).intercept(new Line(w1.getP0(), w1.getP1(), null));
        // A null intercept leaves the board and the selection unchanged; the user only sees a
        // warning.
        if (ip == null) {
            c.getViewAndWindow().messageToUser("Chosen walls does not intercept which they must.");
        } else {
            createWall(c, w0, ip);
            createWall(c, w1, ip);
            c.selection.clear();
        }
        return null;
    }

    private void createWall(ContextPerform c, Wall wall, Point ip) {
        Point fp = wall.getP0();
        // Picks the wall end closer to ip, keeping P0 on a tie. For example, with P0 at distance 5
        // and P1 at distance 2, P1 is chosen.
        if (wall.getP1().distance(ip) < fp.distance(ip)) {
            fp = wall.getP1();
        }
        // If that end already lies on ip, no zero-length wall is added and nothing is scheduled.
        if (!fp.same(ip)) {
            Wall newWall = new Wall(fp, ip, wall.getWidthLeft(), wall.getWidthRight(),
                    wall.getLayer());
            c.addItem(newWall);
            c.scheduleRecomputeInducedVariablesForItemsWithPoint(fp);
            c.scheduleRecomputeInducedVariablesForItemsWithPoint(ip);
        }
    }
}
