/*
 * Door variant of the add-to-wall action. The base class places the item along the wall, and this
 * class supplies the title, the help text and the Door created between the two computed points.
 */
package se.privafen.action.fp;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.RgbColor;

public class ActionAddDoorToWall extends ActionAddWallItemToWall
{
    public ActionAddDoorToWall(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board)
    {
        return "Add Door";
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return hf.newHelpThree(this,
                "Add Wall Items",
                "Add Door to Wall",
                "Add a door to a selected wall.",
                "Select a wall. If you want to measure from a certain end of the wall, select a wall end point as well.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at wall corner, start of door, and end of door.",
                "eF_r89DMBFA");
    }

    /**
     * Builds the door from p0 to p1 with the wall's left and right widths and its layer, so it
     * matches the wall pieces it sits between.
     */
    protected WallItem performSubHelp(Wall wall, Point p0, Point p1)
    {
        return new Door(p0, p1, wall.getWidthLeft(), wall.getWidthRight(), true, wall.getLayer());
    }
}
