/*
 * Inserts a wall item into a selected wall: the wall is cut into two wall pieces around a gap, and
 * a subclass builds the item that fills the gap. Compute derives every position from the selection
 * and two lengths, the offset from the measuring corner and the item width. It is rebuilt on each
 * pick, and its latest copy is kept in the session store for drawing the support lines. The width
 * last used is stored in usage properties as the next default.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.ctrl.InteractionDraw;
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

public abstract class ActionAddWallItemToWall extends ActionAbstract
{
    /**
     * Usage property key holding the most recent wall item width.
     */
    public static final String LAST_USED_WIDTH_KEY = "last_used_width_key";
    
    public ActionAddWallItemToWall(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection)
    {
        boolean res = false;

        // Accepts a wall alone or a wall plus one point, and nothing else; the point chooses which
        // wall end to measure from.
        if (selection.getCountItems() == 2 || selection.getCountItems() == 1)
        {
            int walls = selection.getCountEquals(Wall.class);
            int points = selection.getCountEquals(Point.class);
            res = walls == 1 && points <= 1 && walls + points == selection.getCountItems();
        }

        return res;
    }

    @Override
    public boolean needInput(Board board)
    {
        return true;
    }

    @Override
    public boolean inputIsPopulatedWithDefaultValues(Board board)
    {
        return true;
    }
    
    @Override
    public int getTouchDrawModeFirstTime()
    {
        return InteractionDraw.TOUCH_DRAW_MODE_CAMERA;
    }
    
    @Override
    public Input getInput(Board board)
    {
        InputSeriesLength input = new InputSeriesLength("Enter lengths",
                new String[]
                { "Select distance from corner to start of wall item.",
                        "Select width of wall item." }, new String[]
                { "Add" });
        // The default offset from the corner is 0.02; the default width is the last stored width,
        // or 1 the first time.
        input.setValue(0, 0.02);
        double defaultWidth = board.getContainer().getUsageProperties().getFloat(LAST_USED_WIDTH_KEY, 1f);
        input.setValue(1, defaultWidth);
        return input;
    }

    @Override
    public Action performSubpart(ContextPerform c)
    {
        Compute co = new Compute(c.selection, (InputSeriesLength) c.input);

        if(co.inputValid())
        {
            // The original wall becomes the piece from the item start back to the measuring
            // corner, and a new piece runs from the item end to the far corner, leaving the gap
            // for the item.
            c.replaceItem(co.wall, new Wall(co.p0, co.p0Wall, co.wall.getWidthLeft(), co.wall.getWidthRight(), co.wall.getLayer()));
            c.addItem(new Wall(co.p1, co.p1Wall, co.wall.getWidthLeft(), co.wall.getWidthRight(), co.wall.getLayer()));
            c.addItem(performSubHelp(co.wall, co.p0, co.p1));
            // Example: p0 (0.5,0) and p1 (1.4,0) store 0.9 as the next default width.
            c.container.getUsageProperties().setFloat(LAST_USED_WIDTH_KEY, (float) co.p1.distance(co.p0));
            c.selection.clear();
        }

        return null;
    }

    /**
     * Holds the positions for one wall item. With no selected point, the wall's P0 end is the
     * measuring corner; otherwise it is the wall end closest to the point. p0Base and p1Base are
     * the inner wall start bases of the measuring end and the far end, and rel runs between them.
     */
    public static class Compute
    {
        public static final double itemWidth        = 1.0;
        
        public InputSeriesLength input;
        
        public Wall wall;
        public Point sp;
        public Point p0Wall;
        public Point p1Wall;
        public Point p0Base;
        public Point p1Base;
        public Point p0;
        public Point p1;
        
        public Compute(Selection selection, InputSeriesLength input)
        {
            this.input = input;
            
            wall = selection.getItemEquals(Wall.class, 1);
            sp = selection.getItemEquals(Point.class, 1);
    
            if(sp == null)
            {
                sp = wall.getP0();
            }
            
            if(sp.distance(wall.getP0()) < sp.distance(wall.getP1()))
            {
                p0Wall = wall.getP0();
                p1Wall = wall.getP1();
                p0Base = wall.getEnd0().getInnerWallStartBase();
                p1Base = wall.getEnd1().getInnerWallStartBase();
            }
            else
            {
                p0Wall = wall.getP1();
                p1Wall = wall.getP0();
                p0Base = wall.getEnd1().getInnerWallStartBase();
                p1Base = wall.getEnd0().getInnerWallStartBase();
            }
    
            Point rel = p1Base.newSubtract(p0Base);
    
            if(input != null && input.getLengths().size() > 0)
            {
                // Example: bases (0,0) and (4,0) with lengths 0.5 and 0.9 give p0 = (0.5,0) and p1
                // = (1.4,0). Missing lengths fall back to 0.01 and itemWidth.
                p0 = p0Base.newAdd(rel.newLength(input.getLengths().get(0)));
            }
            else
            {
                p0 = p0Base.newAdd(rel.newLength(0.01));
            }
    
            if(input != null && input.getLengths().size() > 1)
            {
                p1 = p0.newAdd(rel.newLength(input.getLengths().get(1)));
            }
            else
            {
                p1 = p0.newAdd(rel.newLength(itemWidth));
            }
        }
        
        public boolean inputValid()
        {
            double a0 = p0.getAlphaBetween(p0Base, p1Base);
            double a1 = p1.getAlphaBetween(p0Base, p1Base);
            // p0 and p1 must lie in order strictly inside the base span, as measured by
            // getAlphaBetween. They must not coincide with each other or with the wall ends next
            // to them.
            return 0 < a0 && a0 < a1 && a1 < 1.0 && ! p0.same(p1) && !p0.same(p0Wall) && !p1.same(p1Wall);
        }
    }
    
    @Override
    public void setInputValue(ContextPick pc)
    {
        InputSeriesLength input = (InputSeriesLength) pc.getInput();
        Compute compute = new Compute(pc.selection, input);
      
        // The reference point is projected onto the base line so that only the distance along the
        // wall counts.
        Point selectedPoint = pc.getManualRefPoint().closestPerpendicularPoint(compute.p0Base, compute.p1Base);
        double l;

        // The first pick sets the offset from the measuring base point; a later pick sets the
        // width measured from the item start p0.
        if(pc.getPickCount() == 0)
        {
            l = compute.p0Base.distance(selectedPoint);
        }
        else
        {
            l = compute.p0.distance(selectedPoint);
        }
        input.setValue(pc.getPickCount(), l);
        // Kept so createSupportLines draws from the length just set.
        pc.getSessionStore().put("compute", new Compute(pc.selection, input));
    }
    
    @Override
    public void createSupportLines(Board board, ContextDraw context,
            ViewAndWindow viewAndWindow, ContextPick pc, Selection selection)
    {
        // Falls back to a fresh Compute when no pick has stored one yet.
        Compute co = (Compute)pc.getSessionStore().get("compute");
        
        if(co == null)
        {
            co = new Compute(selection, (InputSeriesLength)pc.getInput());
        }
        
        // The first pick shows the offset from the base start; later picks show the item width.
        if(pc.getPickCount() == 0)
        {
            ActionExtendRoomTshape.createDistance(co.p0Base, co.p0, board, context, viewAndWindow);
        }
        else
        {
            createDistance(co.p0, co.p1, board, context, viewAndWindow);
        }
    }

    protected abstract WallItem performSubHelp(Wall wall, Point p0, Point p1);
}
