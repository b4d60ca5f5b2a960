/*
 * Wall opening variant of the add-to-wall action. The base class computes the position and splits
 * the wall, while this class gives the title, the help text and the WallOpening that is created.
 */
package se.privafen.action.fp;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.domain.fp.WallOpening;
import se.privafen.ui.RgbColor;

public class ActionAddWallOpeningToWall extends ActionAddWallItemToWall
{
	public ActionAddWallOpeningToWall(RgbColor buttomBrush)
	{
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board)
	{
		return "Add Wall Opening";
	}

	@Override
	public Help getHelp(HelpFactory hf)
	{
		return hf.newHelpThree(this,
		        "Add Wall Items",
		        "Add Wall Opening to Wall",
		        "Add a wall opening to a selected wall.",
		        "Select a wall. If you want to measure from a certain end of the wall, select a wall end point as well.",
		        " and if using 'Camera Mode', aim and touch the horizontal screen line at wall corner, start of wall opening, and end of wall opening.",
		        "eF_r89DMBFA");
	}

    /**
     * Builds the opening over the gap from p0 to p1, using the wall's left and right widths and
     * its layer.
     */
    protected WallItem performSubHelp(Wall wall, Point p0, Point p1)
    {
        return new WallOpening(p0, p1, wall.getWidthLeft(), wall.getWidthRight(), wall.getLayer());
    }
}
