/*
 * Lines up a second selected point with the first one along x or y, changing only the selection
 * and not the points themselves.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionOrtho extends Action
{

    public ActionOrtho(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board)
    {
        return "Ortho";
    }

    @Override
    public boolean needInput(Board board)
    {
        return false;
    }

    @Override
    public Input getInput(Board board)
    {
        return null;
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection)
    {
        // Exactly two selected items, and both must be points.
        return selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 2;
    }

    @Override
    public Action performSubpart(ContextPerform c)
    {

        Point p1 = c.selection.getItemEquals(Point.class, 1);
        Point p2 = c.selection.getItemEquals(Point.class, 2);
        double dx = Math.abs(p1.x() - p2.x());
        double dy = Math.abs(p1.y() - p2.y());
        // p2 itself is not changed; it leaves the selection, and a new point with the adjusted
        // coordinates is selected in its place.
        c.selection.unselect(p2);
        // The smaller difference is removed: p1 (0,0) and p2 (1,5) give dx 1 < dy 5, so the new
        // point is (0,5) with p1's x. On a tie, or when dx is larger, the new point keeps p2's x
        // and takes p1's y.
        if (dx < dy)
        {
            c.selection.select(new Point(p1.x(), p2.y()));
        } else
        {
            c.selection.select(new Point(p2.x(), p1.y()));
        }
        return null;
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return hf.newHelpTwo(this,"Other", "Move Point Orthogonal", "Move chosen point to the same x or y value as another point.",
                "Select two points. The first will be fixed and the second point will be moved to same x or y value dependent on which is closest.");
    }
}
