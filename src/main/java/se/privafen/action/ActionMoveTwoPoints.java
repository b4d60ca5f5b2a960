/*
 * Moves the selected movable items by the vector between two selected points, using the move
 * routine inherited from ActionMoveOnePoint instead of asking for a typed offset. canPerformAction
 * enables the action for exactly two points and at least one movable item, and performSubpart then
 * runs straight away.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionMoveTwoPoints extends ActionMoveOnePoint {

    public ActionMoveTwoPoints(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean needInput(Board board) {
        // No input is asked for, because the two selected points already give the offset.
        return false;
    }

    @Override
    public Input getInput(Board board) {
        return null;
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        boolean canMove = false;
        // Items of other kinds may also be selected; only the point count is fixed at two, and one
        // movable item anywhere in the selection is enough.
        if (selection.getCountEquals(Point.class) == 2) {
            for (BoardItem item : selection.getSelectedBoardItems())
                if (item.canMove()) {
                    canMove = true;
                    break;
                }
        }
        return canMove;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Move Copy", //
                "Move by Two Points", //
                "Move one or more items from one given point to a second given point.", //
                "Select one or more items, one from, and one to point."); //
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Point from = c.selection.getItemEquals(Point.class, 1);
        Point to = c.selection.getItemEquals(Point.class, 2);
        // The offset is point 2 minus point 1 as the selection indexes them, so points (1,1) and
        // (4,5) move the items by (3,4).
        move(c, to.newSubtract(from), c.getViewAndWindow(), c.layerHandler, c.boardItems, c.selection);
        return null;
    }

}
