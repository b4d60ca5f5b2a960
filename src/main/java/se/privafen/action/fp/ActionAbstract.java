/*
 * Shared base for floor-plan actions that take two picks in camera, value-entry or touch mode,
 * plus static helpers that tidy walls and draw distances. splitAndRemoveOverlappingWalls cuts
 * walls at end points of other walls that lie on them, then drops walls whose two end points match
 * those of an earlier wall. joinInLineWalls does the reverse through joinIfInline, merging two
 * collinear walls that are the only items meeting at a point. The createDistance overloads build a
 * temporary draw context and create the screen item of a Distance on the shared dimension layer.
 */
package se.privafen.action.fp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.Tools;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Distance;
import se.privafen.domain.Layer;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.fp.InducedRoom;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.math.Vector3D;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;
import se.privafen.ui.ScreenItemFactory;

public abstract class ActionAbstract extends ActionPickModeEnabled
{
    /**
     * Layer named Dimension, in blue, given to every Distance that createDistance builds.
     */
    public static final Layer LAYER_DISTANCE = new Layer("Dimension", RgbColor.BLUE, 50,0.0005, true, 0.01, true, LineType.LINE_TYPE_CONTINUOUS, 0.015, true);

    public ActionAbstract(RgbColor buttomBrush)
    {
        super(buttomBrush);
    }

    @Override   public boolean isEnabledForCameraMode() {   return true; }
    @Override   public boolean isEnabledForEnterValueMode() {   return true; }
    @Override   public boolean isEnabledForTouchMode() {  return true; }
    @Override   public int getTouchDrawModeFirstTime() {   return InteractionDraw.TOUCH_DRAW_MODE_TOUCH; }
    /**
     * Each subclass action completes after two picks.
     */
    @Override   public int getPickCountToDo(ContextPick co) {  return 2; }
    @Override   public boolean inPickModeDrawBoardItemIfSelected() { return false; }
    
    /**
     * Works in two phases over one list of walls. Walls appended by a split are visited later in
     * the same loop, so a wall already cut in two can be cut again at further points. Splits go
     * through the perform context, so the board sees the replacement and the added half.
     */
    public static void splitAndRemoveOverlappingWalls(ContextPerform c,
            BoardItems boardItems)
    {
        // Maps each wall end point object to its XY id string. The id, not the object, is what
        // later makes two ends count as the same location.
        Map<Point, String> pointToKey = new HashMap<Point, String>();
        Set<String> pointKeys = new HashSet<String>();
        List<Wall> walls = new ArrayList<Wall>();
        
        for(BoardItem item: boardItems.getItems())
        {
            if(item instanceof Wall)
            {
                walls.add((Wall)item);

                String key  = ((Wall)item).getP0().getXYId();
                if(! pointKeys.contains(key))
                {
                    pointToKey.put(((Wall)item).getP0(), key);
                }
                
                key  = ((Wall)item).getP1().getXYId();
                if(! pointKeys.contains(key))
                {
                    pointToKey.put(((Wall)item).getP1(), key);
                }
            }
        }

        // Split each wall at the first foreign end point lying on it
        for(int i = 0 ; i < walls.size(); i++)
        {
            Wall wall = walls.get(i);
            
            for(Iterator<Point> iterator = pointToKey.keySet().iterator(); iterator.hasNext();)
            {
                Point p = iterator.next();
                
                // A point at either end of this wall cannot split it.
                if(p.same(wall.getP0()) || p.same(wall.getP1()))
                {
                    continue;
                }
                
                // Example: wall (0,0)-(4,0) and another wall ending at (1,0) give walls
                // (0,0)-(1,0) and (1,0)-(4,0), both keeping the widths and layer; the original is
                // replaced on the board by the first half.
                if(p.isOnLine(wall.getP0(), wall.getP1()))
                {
                    Wall w1 = new Wall(wall.getP0(), p, wall.getWidthLeft(), wall.getWidthRight(), wall.getLayer());
                    Wall w2 = new Wall(p, wall.getP1(), wall.getWidthLeft(), wall.getWidthRight(), wall.getLayer());
                    
                    walls.add(w1);
                    walls.add(w2);
                    
                    c.replaceItem(wall, w1);
                    c.addItem(w2);
                    
                    // Only the first point found splits this wall; the remaining points are
                    // checked against the two halves when they are visited.
                    break;
                }
            }
        }

        // Remove walls sharing both end points with an earlier wall
        Map<String,Wall> pointsToWall = new HashMap<String,Wall>();
        
        for(Wall wall: walls )
        {
          
            String kp0 = pointToKey.get(wall.getP0());
            String kp1 = pointToKey.get(wall.getP1());
            // Both orders of the pair are stored, so a wall running the opposite way between the
            // same ends is also matched.
            String k1 = kp0 + kp1;
            String k2 = kp1 + kp0;
           
            // The first wall seen for a pair of end ids is kept; any later wall with the same ends
            // is removed from the board items.
            if(pointsToWall.containsKey(k1) || pointsToWall.containsKey(k2))
            {
                c.boardItems.removeItem(wall);
            }
            else
            {
                pointsToWall.put(k1, wall);
                pointsToWall.put(k2, wall);
            }
        }
    }

    public static void joinInLineWalls(ContextPerform c, BoardItems boardItems)
    {
        // Index from a point's XY id to the wall items touching it. It is rebuilt after each join
        // because a join changes which items meet where.
        Map<String, List<WallItem>> xyIdToWallItems = InducedRoom.getPointToItemIndex(boardItems);
        
        // Size is re-read on each pass because a join removes two items and appends one. After a
        // join the pass starts over, since the removals shift the items not yet visited.
        for(int i = 0 ; i < boardItems.getItems().size(); i++)
        {
            BoardItem item = boardItems.getItems().get(i);
            
            if(item instanceof Wall)
            {
                Wall wi = (Wall)item;
               
                // Tries the P0 end first, then the P1 end, so at most one join happens per wall
                // per pass.
                if(joinIfInline(c, wi, wi.getP0(), wi.getP1(), xyIdToWallItems.get(wi.getP0().getXYId()), boardItems))
                {
                    xyIdToWallItems = InducedRoom.getPointToItemIndex(boardItems);
                    // Set to -1 so the loop increment restarts the scan at index 0.
                    i = -1;
                }
                else if(joinIfInline(c, wi, wi.getP1(), wi.getP0(), xyIdToWallItems.get(wi.getP1().getXYId()), boardItems))
                {
                    xyIdToWallItems = InducedRoom.getPointToItemIndex(boardItems);
                    i = -1;
                }
            }
        }
    }
   
    /**
     * Merges wall with the single other wall at pCommon when the two are collinear. Both are
     * removed and one wall runs from pWall to the far end of the other, with the widths and layer
     * of wall. Example: pCommon (1,0), pWall (0,0) and other end (3,0) give vectors (-1,0) and
     * (2,0) with cross product 0, so a wall (0,0)-(3,0) replaces them. Returns true only when it
     * merged.
     */
    private static boolean joinIfInline(ContextPerform c, Wall wall, Point pCommon, Point pWall, List<WallItem> connectedWallItems, BoardItems boardItems)
    {
        // Exactly two items must meet at the point, this wall and one other; a third item there
        // blocks the join.
        if( connectedWallItems == null || connectedWallItems.size() != 2)
        {
            return false;
        }
       
        // The second entry is used when the first is not a Wall or is this wall itself.
        Wall wallConn = getWall(connectedWallItems, 0);
        
        if(wallConn == null || wallConn.equals(wall))
        {
            wallConn = getWall(connectedWallItems, 1);
        }
        
        if(wallConn == null)
        {
            return false;
        }
        
        Point pWallConn = wallConn.getP0();
        
        // The far end of the connected wall is whichever end is not at the common point.
        if(pWallConn.same(pCommon))
        {
            pWallConn = wallConn.getP1();
        }
        
            Point p0 = pWall.newSubtract(pCommon);
            Point p1 = pWallConn.newSubtract(pCommon);
            Vector3D p0CrossP1 = p0.crossProduct(p1);
            
            // A cross product shorter than Tools.TOLERANCE means the two direction vectors are
            // collinear. Walls whose far ends coincide are not merged, since that would make a
            // zero-length wall.
            if(p0CrossP1.getLength() < Tools.TOLERANCE && ! pWall.same(pWallConn))
            {
                boardItems.removeItem(wall);
                boardItems.removeItem(wallConn);
                boardItems.addItem(c, new Wall(pWall, pWallConn, wall.getWidthLeft(), wall.getWidthRight(), wall.getLayer()));
                return true;
            }
        
        return false;
    }
    
    /**
     * Returns null when the entry at i is a wall item that is not a Wall.
     */
    private static Wall getWall(List<WallItem> items, int i)
    {
        return items.get(i) instanceof Wall ? (Wall)items.get(i) : null;
    }

    public static void createDistance(Point p0, Point p1, Board board, ContextDraw context, ScreenItemFactory screenItemFactory)
    {
        createDistance(p0, p1, null, board, context, screenItemFactory);
    }

    public static void createDistance(Point p0, Point p1, Point direction, Board board, ContextDraw context, ScreenItemFactory screenItemFactory)
    {
        // The draw context reuses the caller's board items and view, with a length taken from the
        // view diagonal converted to board units.
        ContextDraw c = new ContextDraw(board.getContainer(), context.getBoardItems(), context.getViewAndWindow(), screenItemFactory, context.getViewAndWindow().convertToBoardLength(context.getViewAndWindow().getViewDiagonal()));
        
        // When both points coincide and a direction is given, the end is nudged a tiny length
        // along that direction so the Distance has a non-zero extent; otherwise p1 is used as is.
        Point point = p0.same(p1) && direction != null ? p1.newAdd(direction.newLength(9.999999999999999e-06)) : p1;

        Distance dist = new Distance(p0, point, 3, 0, LAYER_DISTANCE);
        dist.createScreenItem(c, screenItemFactory, false);
    }
}
