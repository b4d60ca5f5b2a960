/*
 * Base for controllers that turn touches into actions and draw the board; subclasses supply
 * onDraw, onTouch and the active actions. Active actions are split between an edge layout and an
 * item layout, which resetButtonLayouts replaces and resetActiveActions then fills. Drawing paints
 * the grid, then the board items sorted by draw priority, then the selected points as one screen
 * item. Each drawing loop checks cancelOnDraw, so a touch that arrives after drawing began stops
 * the remaining work.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.privafen.action.Action;
import se.privafen.action.ActionPickModeEnabled;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.BrushLine;
import se.privafen.ui.ButtonLayout;
import se.privafen.ui.ButtonLayoutEdgeAndHelp;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.ContextDraw;

public abstract class TouchDrawController {

    private final InteractionDraw interactionDraw;
    /**
     * Replaced whenever resetButtonLayouts runs, which is why it is not final like the other
     * fields.
     */
    private ButtonLayoutEdgeAndHelp buttomLayoutEdgeAndHelp;
    private ButtonLayout buttonLayoutItems;
    /**
     * Grid line brush built once from the schema's grid color, with 0.0 and a continuous line
     * type.
     */
    private final BrushLine brushGridLayer;

    public TouchDrawController(InteractionDraw interactionDraw) {
        this.interactionDraw = interactionDraw;
        // The layouts are created first, so the getters and resetActiveActions never see null.
        resetButtonLayouts();
        brushGridLayer = new BrushLine(interactionDraw.getContainer().getBrushSchema().getGrid(), 0.0, LineType.LINE_TYPE_CONTINUOUS, null);
    }

    public void setup() {
    }

    public InteractionDraw getInteractionDraw () {
        return interactionDraw;
    }

    public InteractionSettings getInteractionSettings() {
        return getInteractionDraw().getContainer().getInteractionSettings();
    }

    public ButtonLayoutEdgeAndHelp getButtonLayoutEdgeAndHelp () {
        return buttomLayoutEdgeAndHelp;
    }

    public ButtonLayout getButtonLayoutItems () {
        return buttonLayoutItems;
    }

    public Board getBoard() {
        return interactionDraw.getBoard();
    }

    public LayerHandler getLayerHandler() {
        return getBoard().getLayerHandler();
    }

    public ViewAndWindow getViewAndWindow() {
        return interactionDraw.getViewAndWindow();
    }

    public Container getContainer () {
        return interactionDraw.getContainer();
    }

    public void resetButtonLayouts() {
        buttomLayoutEdgeAndHelp = new ButtonLayoutEdgeAndHelp(getContainer());
        buttonLayoutItems = new ButtonLayoutItems(getContainer());
    }

    /**
     * An action placed both on an edge and on an item goes into both lists. Only the current
     * layouts receive the actions, so after resetButtonLayouts this must run again for the new
     * layouts to hold them.
     */
    public Board resetActiveActions() {
        List<Action> edgeActions = new ArrayList<>();
        List<Action> itemActions = new ArrayList<>();
        for (Action action : getActiveActions()) {
            if (action.isPlacedOnEdge()) {
                edgeActions.add(action);
            }
            if (action.isPlacedOnItem()) {
                itemActions.add(action);
            }
        }
        buttomLayoutEdgeAndHelp.addingActions(edgeActions, getViewAndWindow(), getBoard());
        buttonLayoutItems.addingActions(itemActions, getViewAndWindow(), getBoard());
        return getBoard();
    }

    protected void logOnTouchUserEvent(int touchType, float x0, float y0, float x1, float y1, float viewWidth, float viewHeight) {
        // A move is never logged.
        if (touchType != TouchType.MOVE) {
            interactionDraw.getContainer().logEvent("/interactionDraw/onTouch", "touchType", Integer.toString(touchType), "x0", Float.toString(x0), "y0", Float.toString(y0), "x1", Float.toString(x1), "y1", Float.toString(y1), "viewWidth", Float.toString(viewWidth), "viewHeight", Float.toString(viewHeight));
        }
    }

    /**
     * Rounds each coordinate to the nearest multiple of the grid spacing: with spacing 0.5, x 1.3
     * becomes round(2.6) times 0.5, which is 1.5, and y -0.2 becomes 0.
     */
    protected Point adjustTouchPointIfSnapToGridIsOn(Point touchPoint) {
        if (getContainer().getInteractionSettings().getGridSnapTurnedOn()) {
            double d = (getContainer().getInteractionSettings().getGridDistance());
            touchPoint = new Point(Math.round(touchPoint.x() / d) * d, Math.round(touchPoint.y() / d) * d);
        }
        return touchPoint;
    }

    /**
     * True once a touch has been recorded after the draw worker last started drawing, which means
     * the frame under way is out of date.
     */
    public boolean cancelOnDraw() {
        return getInteractionDraw().getDrawWorker().getTimestampLastStartedDrawing() < getInteractionDraw().getTimeStampLastOnTouch();
    }

    protected abstract boolean allowTouchBetweenSelectedActionAndCallBack();

    protected abstract List<Action> getActiveActions();

    public abstract void onDraw(ViewAndWindow windowToDrawInto);

    public abstract boolean onTouch(int touchType, float fromTouchX, float fromTouchY, float toTouchX, float toTouchY, float canvasWidth, float canvasHeight);

    /**
     * A fresh set is passed because the longer overload adds each drawn selected point to it.
     */
    protected void drawItemsAndSelection(ViewAndWindow window, BoardItems boardItemsToDraw, Selection selectionToDraw, boolean drawSupportLines) {
        drawItemsAndSelection(window, boardItemsToDraw, selectionToDraw, drawSupportLines, new HashSet<BoardItem>());
    }

    protected void drawItemsAndSelection(ViewAndWindow window, BoardItems boardItemsToDraw, Selection selectionToDraw, boolean drawSupportLines, Set<BoardItem> ignoreBoardItems) {
        ContextDraw context = new ContextDraw(getContainer(), boardItemsToDraw, window, window);
        // The grid is drawn first so the items and the selection paint over it.
        if (shouldGridBeDrawn(window)) {
            drawGrid(window, getContainer().getInteractionSettings());
        }
        window.setupScreenCanvasForBoardItems(context);
        drawAllBoardItems(window, boardItemsToDraw, ignoreBoardItems, context);
        // Selected points are gathered into a single screen item between the start and done calls,
        // then drawn once.
        if (selectionToDraw.getCountItems() > 0) {
            Point screenItemHolder = new Point(0, 0);
            window.startCreatingScreenItem(screenItemHolder);
            Point pBefore = null;
            for (BoardItem item : selectionToDraw.getSelectedBoardItems()) {
                // Non-point selected items are skipped in this loop. A point listed twice is drawn
                // only once, because it enters the ignore set on first use; the caller's set grows
                // with these points.
                if (item instanceof Point && !ignoreBoardItems.contains(item)) {
                    Point p = (Point) item;
                    p.createScreenItemSelectPoint(context, window, selectionToDraw);
                    ignoreBoardItems.add(p);
                    // Support lines join consecutive selected points in selection order, so three
                    // points give two lines.
                    if (pBefore != null && drawSupportLines) {
                        ActionPickModeEnabled.createSupportLine(context, pBefore, p, true, true);
                    }
                    pBefore = p;
                }
            }
            window.doneCreatingScreenItem(screenItemHolder);
            screenItemHolder.getScreenItem().draw(context, screenItemHolder, window);
        }
        window.resetScreenCanvas();
    }

    protected boolean shouldGridBeDrawn(ViewAndWindow viewAndWindow) {
        return viewAndWindow.shouldGridBeDrawn();
    }

    /**
     * Returns true only when every item that is not ignored was drawn. A cancel during the
     * collecting pass or the drawing pass returns false and leaves the remaining items undrawn.
     */
    private boolean drawAllBoardItems(ViewAndWindow window, BoardItems boardItemsToDraw, Set<BoardItem> ignoreBoardItems,
                                      ContextDraw context) {
        boolean completed = false;
        List<BoardItem> layerSortedItems = new ArrayList<>();
        Iterator<BoardItem> itemIterator = boardItemsToDraw.getItems().iterator();
        while (itemIterator.hasNext()) {
            BoardItem item = itemIterator.next();
            if (cancelOnDraw()) {
                return completed;
            }
            if (!ignoreBoardItems.contains(item)) {
                layerSortedItems.add(item);
            }
        }
        // Sorting works on the new list, so the board's own item order is untouched.
        if (!cancelOnDraw()) {
            TouchDrawController.sortItemsForDraw(layerSortedItems);
            itemIterator = layerSortedItems.iterator();
            while (itemIterator.hasNext()) {
                BoardItem item = itemIterator.next();
                if (cancelOnDraw()) {
                    return completed;
                }
                item.drawScreenItem(context, window, window.shouldSelectScreenItemsBeDrawn());
            }
            completed = true;
        }
        return completed;
    }

    public void drawGrid(ViewAndWindow viewAndWindow, InteractionSettings interactionSettings) {
        if (interactionSettings.getGridViewTurnedOn()) {
            double gridDistance = interactionSettings.getGridDistance();
            // With a longest side of 1000 pixels, a spacing that maps to 15 pixels is under 20, so
            // no grid is drawn and the line count stays bounded.
            if (viewAndWindow.convertToViewLength(gridDistance) < viewAndWindow.getMaxViewSide() * 0.02) {
                // distance between grid lines is smaller than 2% of the longest side of the view
                return;
            }

            // vertical grid lines
            for (double x = ((long)(viewAndWindow.getBoardWindowDimension().getLeftDownX() / gridDistance)) * gridDistance; x < viewAndWindow.getBoardWindowDimension().getRightUpX(); x += gridDistance) {
                // Each loop starts at the window edge divided by the spacing, truncated toward
                // zero and multiplied back. With spacing 1, a left edge of 2.7 starts at 2.0, just
                // outside the window, while a left edge of -2.7 starts at -2.0, just inside it.
                Point p1 = new Point(x, viewAndWindow.getBoardWindowDimension().getLeftDownY());
                Point p2 = new Point(x, viewAndWindow.getBoardWindowDimension().getRightUpY());
                drawGridLine(viewAndWindow, p1, p2);
            }

            // horizontal grid lines
            for (double y = ((long)(viewAndWindow.getBoardWindowDimension().getLeftDownY()  / gridDistance)) * gridDistance; y < viewAndWindow.getBoardWindowDimension().getRightUpY(); y += gridDistance) {
                Point p1 = new Point(viewAndWindow.getBoardWindowDimension().getLeftDownX(), y);
                Point p2 = new Point(viewAndWindow.getBoardWindowDimension().getRightUpX(), y);
                drawGridLine(viewAndWindow, p1, p2);
            }
        }
    }

    /**
     * Converts both board points to view coordinates and draws the line with the shared grid
     * brush.
     */
    private void drawGridLine(ViewAndWindow viewAndWindow, Point p1, Point p2) {
        float x1 = viewAndWindow.convertToViewX(p1.x());
        float y1 = viewAndWindow.convertToViewY(p1.y());
        float x2 = viewAndWindow.convertToViewX(p2.x());
        float y2 = viewAndWindow.convertToViewY(p2.y());
        viewAndWindow.drawLine(x1, y1, x2, y2, brushGridLayer);
    }

    /**
     * Sorts by ascending draw priority, so higher priorities are drawn later and end up on top.
     * Collections.sort is stable, so items with equal priorities keep their original order.
     */
    public static void sortItemsForDraw(List<BoardItem> layerSortedItems) {
        Collections.sort(layerSortedItems, new Comparator<BoardItem>() {
            @Override
            public int compare(BoardItem bi0, BoardItem bi1) {
                return bi0.getDrawPrio() - bi1.getDrawPrio();
            }
        });
    }
}
