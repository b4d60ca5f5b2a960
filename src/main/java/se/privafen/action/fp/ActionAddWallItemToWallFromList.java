/*
 * Adds a door, window or wall opening, chosen by name from a list, centered on a single selected
 * wall. Prototype items are built both to supply the names and to act as the copy source. The wall
 * is then replaced by a wall piece, the new item and another wall piece, all with the wall's
 * widths and layer.
 */
package se.privafen.action.fp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputList;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.domain.fp.WallOpening;
import se.privafen.domain.fp.Window;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionAddWallItemToWallFromList extends Action
{
    /**
     * Cap on the new item's length; shorter walls get a third of their length.
     */
    private static final double MAX_WALL_ITEM_LENGTH = 1.0;

    public ActionAddWallItemToWallFromList(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board)
    {
        return "Add Wall Item";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection)
    {
        // Needs exactly one selected item, and it must extend Wall.
        return selection.getCountExtends(Wall.class) == 1 && selection.getCountItems() == 1;
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public Input getInput(Board board)
    {
        return new InputList("Wall Item Type", getWallItemNames(board.getSelection()));
    }

    @Override
    public Help getHelp(HelpFactory hf)
    {
        return hf.newHelpThree(this,
                "Add Wall Items",
                "Add Wall Item",
                "Add window, door, or wall opening.",
                "Select a wall.",
                " and select window, door or wall opening.");
    }

    private List<String> getWallItemNames(Selection selection)
    {
        List<String> names = new ArrayList<String>();
        names.addAll(getWallItems(selection).keySet());
        // Sorted so the list order does not depend on HashMap iteration order.
        Collections.sort(names);
        return names;
    }

    /**
     * Prototypes built on placeholder points in the wall's layer. Only their kind matters, since
     * the new item copies from one through newWallItem with the real points and the wall's widths
     * and layer.
     */
    private Map<String, WallItem> getWallItems(Selection selection)
    {
        Map<String, WallItem> items = new HashMap<String, WallItem>();
        Layer l = getWall(selection).getLayer();

        items.put("Door", new Door(new Point(0.0, 1.0), new Point(1.0, 1.0), Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, true, l));
        items.put("Wall Opening", new WallOpening(new Point(0.0, 1.0), new Point(1.0, 1.0), Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));
        items.put("Window", new Window(new Point(0.0, 1.0), new Point(1.0, 1.0), Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l));

        return items;
    }

    private Wall getWall(Selection selection)
    {
        // The cast relies on canPerformAction having allowed only a single Wall selection.
        return (Wall)selection.getFirstSelection();
    }

    @Override
    public Action performSubpart(ContextPerform c)
    {
        Wall w = getWall(c.selection);
        String name = c.input.getActionTexts()[c.input.getActionsChosen()];
        WallItem copyFrom = getWallItems(c.selection).get(name);
        // Example: a wall 6 long gives 2, capped to 1; the gap before the item is (6 - 1) / 2 =
        // 2.5, so the item runs from 2.5 to 3.5 along the wall. A wall 1.5 long gives an item 0.5
        // long, running from 0.5 to 1.0.
        double length = w.getLength() / 3d;

        if(length > MAX_WALL_ITEM_LENGTH)
        {
            length = MAX_WALL_ITEM_LENGTH;
        }

        // Place the new item centered on the wall
        Point relWallItem = w.getP1().newSubtract(w.getP0()).newLength(length);
        Point relWall = relWallItem.newLength((w.getLength() - length) / 2d);
        Point p0 = w.getP0().newAdd(relWall);
        Point p1 = p0.newAdd(relWallItem);

        // The two wall pieces are built from the original wall and the item from the chosen
        // prototype; the original is removed only after all three are added.
        c.addItem(w.newWallItem(w.getP0(), p0, w.getWidthLeft(), w.getWidthRight(), w.getLayer(), w));
        c.addItem(copyFrom.newWallItem(p0, p1, w.getWidthLeft(), w.getWidthRight(), w.getLayer(), copyFrom));
        c.addItem(w.newWallItem(p1, w.getP1(), w.getWidthLeft(), w.getWidthRight(), w.getLayer(), w));
        c.removeItem(w);
        c.selection.clear();

        return null;
    }
}
