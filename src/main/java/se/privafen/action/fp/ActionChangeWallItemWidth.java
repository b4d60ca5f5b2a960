/*
 * Resizes one selected wall item (never a wall) along its own direction, keeping one end fixed and
 * moving the other so the item gets the entered length. The inner Compute reads the fixed end, the
 * far end and the length from a pick context, writing a default or picked length back into the
 * input, and derives the new far end. performSubpart runs Compute, swaps in a rebuilt item from
 * the fixed end to the new end, reports the moved point, recomputes induced variables and clears
 * the selection. During picking, setInputValue runs Compute only to update the input, and
 * createSupportLines draws the replacement item's frame dimension.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.Tools;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionChangeWallItemWidth extends ActionAbstract {

    public ActionChangeWallItemWidth(RgbColor buttomBrush) {
        super(buttomBrush);

    }

    @Override
    public int getPickCountToDo(ContextPick co) {
        return 1;
    }

    @Override
    public String getTitle(Board board) {
        return "Change Width";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Resize only wallitems - not walls
        return (selection.getCountItems() == 1 && selection.getCountExtends(WallItem.class) == 1 && selection.getCountExtends(Wall.class) == 0) || //
                (selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 1 && selection.getCountExtends(WallItem.class) == 1
                        && selection.getCountExtends(Wall.class) == 0);
    }

    public WallItem getSelectedWallItem(Selection selection) {
        // Ordinal 1 asks for the first selected item that extends WallItem; ActionCopyThickness
        // uses 2 for the second.
        return selection.getItemExtends(WallItem.class, 1);
    }

    public Point getSelectedPoint(Selection selection) {
        Point p = selection.getItemExtends(Point.class, 1);
        // With no point selected, the item's P0 becomes the fixed end.
        if (p == null)
            p = getSelectedWallItem(selection).getP0();

        return p;
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public boolean inputIsPopulatedWithDefaultValues(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        // One length slot; Compute seeds it with the current length when it does not hold exactly
        // one value.
        return new InputSeriesLength("Enter lengths", new String[] { "Select the length of the wall item." }, new String[] { "Change" });
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Wall Items", "Change Wall Item Width", "Change the wall or wall item width.",
                "Select a wall or wall item.", " and use touch or camera to enter length.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        ContextPick pc = c.getPickContext();

        // Without a pick context one is built here and given the performed input, so Compute reads
        // the length the user entered.
        if (pc == null) {
            pc = new ContextPick(c.getBoard(), c.getViewAndWindow(), this);
            pc.setInput(c.getInput());
        }

        // Modification is done in Compute
        Compute comp = new Compute(pc);

        // Both half-widths and the layer are kept; only the far end changes.
        WallItem newWi = comp.wi.newWallItem(comp.p0, comp.newP1, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), comp.wi.getLayer(), comp.wi);
        c.replaceItem(comp.wi, newWi);

        // The point moves from the old far end p1 to newP1.
        c.pointMoved(comp.p1, comp.newP1);

        ActionNewWallItem.recomputeInducedVariables(c);

        c.selection.clear();

        return null;
    }

    public class Compute {
        public WallItem wi;
        public Point p0;
        public Point p1;
        public Point newP1;

        public Compute(ContextPick pc) {
            wi = getSelectedWallItem(pc.selection);
            p0 = getSelectedPoint(pc.selection);
            p1 = wi.getP1();
            // If user has selected wallItem by mistake and the selected point is the end of wallItem - its probably wrong for user - change so start point is p0
            if (p0.same(p1))
                p1 = wi.getP0();

            InputSeriesLength input = (InputSeriesLength) pc.getInput();

            if (pc.getManualRefPoint() != null) {
                // The reference point is projected onto the item's line, and its distance from p0
                // becomes the length.
                Point pd = pc.getManualRefPoint().closestPerpendicularPoint(p0, p1);
                double dist = pd.distance(p0);
                // A projection landing on p0 would give length zero, so the current length is used
                // instead.
                if (Tools.same(dist, 0))
                    dist = p0.distance(p1);
                input.setValue(0, dist);
            } else if (input.getLengths().size() != 1)
                input.setValue(0, p0.distance(p1));

            // p0 plus the p0-to-p1 direction scaled to the length; p0=(0,0), p1=(2,0) and length 3
            // give newP1=(3,0).
            newP1 = p1.newSubtract(p0).newLength(input.getLengths().get(0)).newAdd(p0);
        }

    }

    @Override
    public Point getFirstReferencePickPoint(ContextPick pc) {
        return getSelectedPoint(pc.selection);
    }

    @Override
    public void setInputValue(ContextPick pc) {
        // The Compute object is discarded; only its write into the input matters here.
        new Compute(pc);
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context, ViewAndWindow viewAndWindow, ContextPick pc, Selection selection) {
        WallItem wi = getSelectedWallItem(selection);
        WallItem newWi = (WallItem) pc.pickBoardItems.getMapFromReplacedToNewItem().get(wi);
        if (newWi != null && newWi.getEnd0() != null) // if end0 is null then wall item is not complete enough to draw
            newWi.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
    }

}
