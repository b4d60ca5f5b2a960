/*
 * Builds a rectangular room off a selected non-wall WallItem. Five new walls on the "Wall Items"
 * layer run from one item end p0c out to p0, then p1, p2 and p3, and back to the other item end
 * p3c. The inner class Compute derives all corner points from the selection and the three input
 * lengths. performSubpart creates a Compute and stores it in the pick session when picking, so
 * createSupportLines can draw the dimension being measured. setInputValue creates a Compute only
 * so that setInput can update a length from a manual reference point. Subclasses change the
 * selection rules, the default lengths, the measuring point and the width donors through the
 * overridable methods.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.InducedRoom;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionAppendRoomDWO extends ActionAbstract {

    public ActionAppendRoomDWO(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Append Room";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The WallItem count includes walls, so subtracting them leaves the non-wall items.
        // Example: one window plus one selected point gives wic 1 and pc 1, and two selected items
        // pass.
        double wic = selection.getCountExtends(WallItem.class);
        wic -= selection.getCountExtends(Wall.class);
        double pc = selection.getCountEquals(Point.class);
        return  wic == 1. && pc <= 1. && selection.getCountItems() == wic+pc;
    }

    public WallItem getSelectedWallItem(Selection selection) {
        // Returns the first selected WallItem that is not a Wall, or null if there is none.
        for (BoardItem boardItem : selection.getSelectedBoardItems()) {
            if (boardItem instanceof WallItem && !(boardItem instanceof Wall)) {
                return (WallItem) boardItem;
            }
        }
        return null;
    }

    public Point getSelectedPoint(Selection selection) {
        WallItem wi = getSelectedWallItem(selection);
        // With no selected Point the item's P0 is used. A selected point is snapped to the nearer
        // item end, with ties going to P1.
        Point p = selection.getItemEquals(Point.class, 1);
        if (p == null) {
            p = wi.getP0();
        }
        if (wi.getP0().distance(p) < wi.getP1().distance(p)) {
            p = wi.getP0();
        } else {
            p = wi.getP1();
        }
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
        // Lengths are indexed 0 for depth, 1 for width and 2 for offset; Compute and setInput read
        // them by these indexes. Defaults are a depth of 2, a width equal to the item's length and
        // an offset of 0.
        InputSeriesLength input = new InputSeriesLength("Enter lengths",
                new String[] { "Select the depth of the room.",
                        "Select the width of the room", "Select the offset of the room" },
                new String[] { "Add" });
        WallItem wi = getSelectedWallItem(board.getSelection());
        double distP0P1 = wi.getP0().distance(wi.getP1());
        input.getLengths().add(2.);
        input.getLengths().add(distP0P1);
        input.getLengths().add(0.);
        return input;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Append Room",
                "Append Room giving Depth, Width, and Offset",
                "Append a room beyond selected door, window, or wall opening. Depth, width, and offset need to be measured or entered.",
                "Select a door, window, or wall opening. If you want to select which side of the wall item to measure the offset from, select an end point of selected wall item.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at depth walls, width walls, and the offset points.",
                "TWgycJd7ibI");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // Without a pick context, one is made from the board and the entered input, so Compute
        // reads the selection and lengths the same way in both cases.
        ContextPick pc = c.getPickContext();
        if (pc == null) {
            pc = new ContextPick(c.getBoard(), c.getViewAndWindow(), this);
            pc.setInput(c.getInput());
        }
        Compute comp = new Compute(pc);
        // Nothing is added when any two consecutive points of the chain coincide. For example, a
        // zero depth with zero left widths for the item and the back donor makes p0 equal p1.
        if (comp.isInputValid()) {

            Layer l = c.getLayerHandler().getLayer("Wall Items");
            // The end walls p0c-p0 and p3-p3c take the item's widths; each other wall takes the
            // widths of its assigned donor.
            comp.w0c0 = new Wall(comp.p0c, comp.p0, comp.wi0c3c.getWidthLeft(),
                    comp.wi0c3c.getWidthRight(), l);
            addItem(comp.w0c0, c);

            comp.w01 = new Wall(comp.p0, comp.p1, comp.wiP01ToCopyWithFrom.getWidthLeft(),
                    comp.wiP01ToCopyWithFrom.getWidthRight(), l);
            addItem(comp.w01, c);
            comp.w12 = new Wall(comp.p1, comp.p2, comp.wiP12ToCopyWithFrom.getWidthLeft(),
                    comp.wiP12ToCopyWithFrom.getWidthRight(), l);
            addItem(comp.w12, c);
            comp.w23 = new Wall(comp.p2, comp.p3, comp.wiP23ToCopyWithFrom.getWidthLeft(),
                    comp.wiP23ToCopyWithFrom.getWidthRight(), l);
            addItem(comp.w23, c);
            comp.w33c = new Wall(comp.p3, comp.p3c, comp.wi0c3c.getWidthLeft(),
                    comp.wi0c3c.getWidthRight(), l);
            addItem(comp.w33c, c);
            if (c.getPickContext() != null) {
                // Kept only while picking, so createSupportLines can find the walls just built.
                c.getPickContext().getSessionStore().put("compute", comp);
            }

            // Both item ends and all four corners are scheduled for recomputation of induced
            // variables.
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p0c);
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p3c);
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p0);
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p1);
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p2);
            c.getScheduledRecomputeInducedVariablesForItemsWithPoint().add(comp.p3);
        
            splitAndRemoveOverlappingWalls(c, c.boardItems);
            c.selection.clear();
        }
        return null;
    }

    @Override
    public int getTouchDrawModeFirstTime() {
        return InteractionDraw.TOUCH_DRAW_MODE_CAMERA;
    }

    @Override
    public boolean takeDistanceInChain() {
        return false;
    }

    @Override
    public int getPickCountToDo(ContextPick pc) {
        // Three picks, matching pick counts 0, 1 and 2 in setInput and createSupportLines: depth,
        // then width, then offset.
        return 3;
    }

    @Override
    public void setInputValue(ContextPick pc) {
        // The constructor runs setInput, which writes the picked value into the input; the Compute
        // itself is discarded.
        new Compute(pc);
    }

    @Override
    public boolean inPickModeDrawBoardItemIfSelected() {
        return true;
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context, ViewAndWindow viewAndWindow,
            ContextPick pc, Selection selection) {
        // Without a stored Compute there are no walls to dimension, so nothing is drawn.
        Compute comp = (Compute) pc.getSessionStore().get("compute");
        if (comp == null) {
            return;
        }
        // Pick 0 shows the p0-p1 wall for depth and pick 1 the p1-p2 wall for width. Pick 2 shows
        // the end wall next to the selected measuring point, for offset.
        if (pc.getPickCount() == 0) {
            comp.w01.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
        } else if (pc.getPickCount() == 1) {
            comp.w12.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
        } else if (pc.getPickCount() == 2) {
            Point sp = getSelectedPoint(selection);
            if (sp.same(comp.p0c)) {
                comp.w0c0.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
            } else {
                comp.w33c.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
            }
        }
    }

    /**
     * By default every new wall copies the selected item's widths; subclasses reassign the donors.
     */
    protected void setWallToCopyFrom(ContextPick pc, ActionAppendRoomDWO.Compute comp) {
        comp.wiP01ToCopyWithFrom = comp.wi0c3c;
        comp.wiP12ToCopyWithFrom = comp.wi0c3c;
        comp.wiP23ToCopyWithFrom = comp.wi0c3c;
    }

    protected void setInput(ContextPick pc, ActionAppendRoomDWO.Compute comp) {
        Point manualRefPoint = pc.getManualRefPoint();
        int pickCount = pc.getPickCount();
        InputSeriesLength input = (InputSeriesLength) pc.getInput();
        // Values change only when a manual reference point exists; otherwise the default or typed
        // lengths stay as they are.
        if (manualRefPoint != null) {
            Point w90dP0c = comp.w90dRel.newAdd(comp.p0c);
            Point pd;
            if (pickCount == 0) {
                // Depth is the distance from p0c to the foot of the reference point on the line
                // through p0c along w90dRel.
                pd = manualRefPoint.closestPerpendicularPoint(comp.p0c, w90dP0c);
                input.setValue(pickCount, comp.p0c.distance(pd));
            } else if (pickCount == 1) {
                // Width is the larger distance from an item end to the reference foot on the item
                // line, plus the current offset. For example, feet 1.2 and 0.3 from the ends with
                // offset 0.5 give 1.7.
                pd = manualRefPoint.closestPerpendicularPoint(comp.p0c, comp.p3c);
                double offset = input.getLengths().get(2);
                input.setValue(pickCount,
                        Math.max(comp.p0c.distance(pd), comp.p3c.distance(pd)) + offset);
            } else if (pickCount == 2) {
                pd = manualRefPoint.closestPerpendicularPoint(comp.p0c, comp.p3c);
                Point p = getSelectedPoint(pc.selection);
                // The offset is measured from whichever item end is the selected point. A foot on
                // one side of the perpendicular through that end gives 0.
                if (comp.p0c.same(p)) {
                    if (pd.isOnRightSide(w90dP0c, comp.p0c) > 0) {
                        input.setValue(pickCount,
                                comp.p0c.distance(pd) - comp.wiP01ToCopyWithFrom.getWidthLeft());
                    } else {
                        input.setValue(pickCount, 0.);
                    }
                } else {
                    if (pd.isOnRightSide(comp.w90dRel.newAdd(comp.p3c), comp.p3c) > 0) {
                        input.setValue(pickCount, 0.);
                    } else {
                        input.setValue(pickCount, comp.p3c.distance(pd));
                    }
                }
            }
        }
    }

    protected Point getW90dRel(ContextPick context, Point p, Point w0dRel) {
        // Starts from a 0.1-long vector at +90° to w0dRel. The side is decided once and cached in
        // the session store. If an InducedRoom probed just beside p on the +90° side has walls,
        // onRightSide stays true and the vector flips to -90°; otherwise the +90° vector is kept.
        Point w90dRelLeft = w0dRel.newRotate(90. * Math.PI / 180.).newLength(0.1);
        Boolean onRightSide = (Boolean) context.getSessionStore().get("appendRoomOnRightSide");
        if (onRightSide == null) {
            onRightSide = true;
            InducedRoom leftRoom = new InducedRoom(p.newAdd(w90dRelLeft), context.board.getBoardItems());
            if (leftRoom.getWalls() == null) {
                onRightSide = false;
            }
            context.getSessionStore().put("appendRoomOnRightSide", onRightSide);
        }
        if (onRightSide) {
            w90dRelLeft = w0dRel.newRotate(-90. * Math.PI / 180.).newLength(0.1);
        }
        return w90dRelLeft;
    }

    public class Compute {

        /**
         * The selected measuring point, which is one of the item's ends.
         */
        public Point p;

        /**
         * The selected item; its ends become p0c and p3c.
         */
        public WallItem wi0c3c;

        /**
         * A 0.1-long direction from the item line toward the new room; p1 and p2 are offset along
         * it.
         */
        public Point w90dRel;

        public Point p0c;

        public Point p3c;

        /**
         * A 0.1-long direction from p0c toward p3c along the item.
         */
        public Point w0dRel;

        /**
         * p0 and p3 are room corners on the item line; p1 and p2 lie beyond them by the extended
         * depth.
         */
        public Point p0;

        public Point p3;

        public Point p1;

        public Point p2;

        /**
         * Width donors for walls p1-p2, p0-p1 and p2-p3, assigned by setWallToCopyFrom.
         */
        public WallItem wiP12ToCopyWithFrom;

        public WallItem wiP01ToCopyWithFrom;

        public WallItem wiP23ToCopyWithFrom;

        /**
         * The built walls, set only in performSubpart.
         */
        public Wall w0c0;

        public Wall w01;

        public Wall w12;

        public Wall w23;

        public Wall w33c;

        public Compute(ContextPick pc) {
            this.wi0c3c = getSelectedWallItem(pc.selection);
            this.p = getSelectedPoint(pc.selection);
            // The direction passed runs from the item's P1 toward its P0.
            this.w90dRel = getW90dRel(pc, wi0c3c.getP0(), wi0c3c.getP0().newSubtract(wi0c3c.getP1()));

            // The ends are ordered so that w90dRel rotated by 90° equals w0dRel: P1 is tried as
            // p0c first, and the ends swap if that fails.
            p0c = wi0c3c.getP1();
            p3c = wi0c3c.getP0();
            w0dRel = p3c.newSubtract(p0c).newLength(0.1);
            if (!w90dRel.newRotate(90. * Math.PI / 180.).same(w0dRel)) {
                p0c = wi0c3c.getP0();
                p3c = wi0c3c.getP1();
                w0dRel = p3c.newSubtract(p0c).newLength(0.1);
            }
            // Donors must be set before setInput, which reads wiP01ToCopyWithFrom's width.
            setWallToCopyFrom(pc, this);

            setInput(pc, this);
            InputSeriesLength input = (InputSeriesLength) pc.getInput();
            // When the measuring point is p3c, the offset is converted to a distance from p0c as
            // width − offset − item length. For example, width 3, offset 0.5 and item 0.9 give
            // 1.6. Negative results clamp to 0.
            double offset = input.getLengths().get(2);
            if (p.same(p3c)) {
                offset = input.getLengths().get(1) - offset - p3c.distance(p0c);
            }
            if (offset < 0.) {
                offset = 0.;
            }
            // p0 lies behind p0c along the item line by the p01 donor's left width plus the
            // offset.
            p0 = w0dRel.newLength(wiP01ToCopyWithFrom.getWidthLeft() + offset)
                    .newRotate(Math.PI).newAdd(p0c);
            // p3 lies beyond p0 by the width plus both side donors' left widths.
            p3 = p0.newAdd(w0dRel.newLength(input.getLengths().get(1)
                    + wiP23ToCopyWithFrom.getWidthLeft() + wiP01ToCopyWithFrom.getWidthLeft()));
            // Depth is extended by the left widths of the item and of the back donor.
            Point w90dRelSetLength = w90dRel
                    .newLength(input.getLengths().get(0) + wi0c3c.getWidthLeft()
                            + wiP12ToCopyWithFrom.getWidthLeft());
            p1 = p0.newAdd(w90dRelSetLength);
            p2 = p3.newAdd(w90dRelSetLength);
        }

        public boolean isInputValid() {
            return !p0c.same(p0) && !p0.same(p1) && !p1.same(p2) && !p2.same(p3) && !p3
                    .same(p3c);
        }

    }
}
