/*
 * Action that places a Window on a selected wall. This subclass supplies only the title, the help
 * text and the item built in performSubHelp; everything else is inherited from
 * ActionAddWallItemToWall.
 */
package se.privafen.action.fp;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.domain.fp.Window;
import se.privafen.ui.RgbColor;

public class ActionAddWindowToWall extends ActionAddWallItemToWall {

    public ActionAddWindowToWall(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Add Window";
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Wall Items",

                "Add Window to Wall", "Add a window to a selected wall.",

                "Select a wall. If you want to measure from a certain end of the wall, select a wall end point as well.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at wall corner, start of wall opening, and end of wall opening.",
                "eF_r89DMBFA");
    }

    @Override
    protected WallItem performSubHelp(Wall wall, Point startPoint,
            Point endPoint) {
        // The window takes both of the wall's widths and its layer, so it has the same thickness
        // as the wall that holds it; startPoint and endPoint are used as given.
        return new Window(startPoint, endPoint, wall.getWidthLeft(),
                wall.getWidthRight(), wall.getLayer());
    }
}
