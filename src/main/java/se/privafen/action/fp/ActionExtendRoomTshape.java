/*
 * Replaces a selected wall with a run of walls that push a rectangular bay out to one side of it,
 * giving a T-shaped room. A wall and a point are selected: the wall end nearer the point is where
 * the offset is measured from, and the point's side of the wall decides where the bay goes. The
 * input holds depth, width and offset; in camera picking each pick fills the slot matching the
 * pick count. Compute turns these into four corners plus highlight points, used both by
 * performSubpart to build the walls and by createSupportLines to draw the dimension for the
 * current pick.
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
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionExtendRoomTshape extends ActionAppendRoomDWO {

    public ActionExtendRoomTshape(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Extend Room";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return selection.getCountItems() == 2 && selection.getCountEquals(Point.class) == 1 && selection.getCountExtends(Wall.class) == 1;
    }

    @Override
    public WallItem getSelectedWallItem(Selection selection) {
        // Returns the selected wall wherever the inherited code asks for the selected wall item.
        return getSelectedWall(selection);
    }

    public Wall getSelectedWall(Selection selection) {
        return selection.getItemExtends(Wall.class, 1);
    }

    @Override
    public Input getInput(Board board) {
        InputSeriesLength input = new InputSeriesLength("Enter lengths", new String[] { "Select the depth of the extended section.",
                "Select the width of the extended section", "Select the offset of the section" }, new String[] { "Add" });
        // Defaults need a wall already selected on the board: depth 1.0, width half the wall
        // length plus the default half width, offset 0; a 4 m wall gives width 2 plus that half
        // width.
        Wall wall = getSelectedWall(board.getSelection());
        double d = wall.getP0().distance(wall.getP1());
        input.getLengths().add(1.0);
        input.getLengths().add(d / 2 + Wall.DEFAULT_HALF_WIDTH_IN_METER);
        input.getLengths().add(0.0);

        return input;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Create/Extend Room", "Extend a Room", "Extend a room by adding a square area to selected room.",
                "Select a wall. If you want to measure the offset from a certain end of the wall, select a wall end point as well.",
                " and if using 'Camera Mode', aim and touch the horizontal screen line at wall corner, start of extended part of room, and end of extended room.",
                "AXj6VWUoQKk");
    }

    @Override
    public int getTouchDrawModeFirstTime() {
        return InteractionDraw.TOUCH_DRAW_MODE_CAMERA;
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        ContextPick pc = c.getPickContext();

        if (pc == null) {
            pc = new ContextPick(c.getBoard(), c.getViewAndWindow(), this);
            pc.setInput(c.getInput());
        }

        Compute comp = new Compute(pc);

        Wall wall = getSelectedWall(c.selection);
        // The original wall is removed before the replacement run is added.
        c.getBoardItems().removeItem(wall);
        Layer l = wall.getLayer();
        // With offset 0 the bay starts at the wall end, so a zero-length wall is skipped.
        if (!comp.wp0.same(comp.p0))
            addItem(new Wall(comp.wp0, comp.p0, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), l), c);
        addItem(new Wall(comp.p0, comp.p1, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), l), c);
        addItem(new Wall(comp.p1, comp.p2, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), l), c);
        addItem(new Wall(comp.p2, comp.p3, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), l), c);
        // Likewise skipped when the bay reaches the far wall end.
        if (!comp.wp1.same(comp.p3))
            addItem(new Wall(comp.p3, comp.wp1, comp.wi.getWidthLeft(), comp.wi.getWidthRight(), l), c);
        // Afterwards the board items get the inherited split and join passes.
        splitAndRemoveOverlappingWalls(c, c.boardItems);
        joinInLineWalls(c, c.boardItems);

        c.selection.clear();

        return null;
    }

    public class Compute {
        public WallItem wi;

        public Point wp0;
        public Point wp1;
        /**
         * Always 0.1 long; only its direction is used.
         */
        public Point w0dRel; // direction of wallItem(B)
        /**
         * Perpendicular to the wall, pointing to the bay side, also 0.1 long.
         */
        public Point w90dRel; // direction of wallItem(B) rotated part of pi/2
        public Point p0; // start for extended area
        public Point p3; // end for extended area
        public Point p1; // corner 3, go from bottom
        public Point p2; // corner 4, go from bottom
        /**
         * Corners moved inward by the wall half-width, used for the depth and width dimensions.
         */
        public Point p0In;
        public Point p1In;
        public Point p2In;
        public Point p3In;

        /**
         * Points beside the wall on the side away from the bay, used for the offset dimension.
         */
        public Point wp0Mess, p0Mess, p3Mess, wp1Mess;

        public Compute(ContextPick pc) {
            wi = getSelectedWallItem(pc.selection);
            // The right half-width is used as wall half thickness; entered depth and width each
            // get twice it added.
            double wdw = wi.getWidthRight();

            Point sp = pc.selection.getItemEquals(Point.class, 1);
            // The wall end nearer the selected point becomes wp0; on a tie, P1 does.
            if (sp.distance(wi.getP0()) < (sp.distance(wi.getP1()))) {
                wp0 = wi.getP0();
                wp1 = wi.getP1();
            } else {
                wp0 = wi.getP1();
                wp1 = wi.getP0();
            }
            w0dRel = wp1.newSubtract(wp0).newLength(0.1);

            // A point exactly on the wall line gives 0 and so takes the -pi/2 turn.
            if (sp.isOnRightSide(wp1, wp0) >= 0)
                w90dRel = w0dRel.newRotate(-Math.PI / 2).newLength(0.1);
            else
                w90dRel = w0dRel.newRotate(Math.PI / 2).newLength(0.1);

            Point manualRefPoint = pc.getManualRefPoint();
            int pickCount = pc.getPickCount();
            InputSeriesLength input = (InputSeriesLength) pc.getInput();
            if (manualRefPoint != null) {
                Point w90dWp0 = w90dRel.newAdd(wp0);
                // Pick 0 sets depth: distance from wp0 along the perpendicular to where the
                // reference point projects.
                if (pickCount == 0) {
                    Point pd = manualRefPoint.closestPerpendicularPoint(wp0, w90dWp0);
                    input.setValue(pickCount, wp0.distance(pd));
                } else if (pickCount == 1) {
                    Point pd = manualRefPoint.closestPerpendicularPoint(wp0, wp1);
                    // Pick 1 sets width, capped so width plus two half-widths fits the wall: a 5 m
                    // wall with half-width 0.1 caps width at 4.8.
                    input.setValue(pickCount, Math.min(wp0.distance(pd), wp0.distance(wp1) - 2 * wdw));
                } else if (pickCount == 2) {
                    Point pd = manualRefPoint.closestPerpendicularPoint(wp0, wp1);
                    double height = input.getLengths().get(1) + 2 * wdw;
                    double wLength = wp0.distance(wp1);
                    // Pick 2 sets offset: a reference point beyond wp0 gives 0, otherwise the
                    // distance is capped so the whole bay stays on the wall.
                    if (pd.isOnRightSide(w90dWp0, wp0) > 0)
                        input.setValue(pickCount, 0.0);
                    else
                        input.setValue(pickCount, Math.min(wp0.distance(pd), wLength - height));
                }
            }

            // Example: wp0=(0,0), wall along +x, bay toward +y, offset 1, width 2, depth 1,
            // half-width 0.1 give p0 (1,0), p3 (3.2,0), p1 (1,1.2), p2 (3.2,1.2).
            p0 = w0dRel.newLength(input.getLengths().get(2)).newAdd(wp0);
            p3 = p0.newAdd(w0dRel.newLength(input.getLengths().get(1) + 2 * wdw));
            Point w90dRelSetLength = w90dRel.newLength(input.getLengths().get(0) + 2 * wdw);
            p1 = p0.newAdd(w90dRelSetLength);
            p2 = p3.newAdd(w90dRelSetLength);

            // Create points for highlight. The quarter turn goes from w90dRel toward w0dRel, the
            // opposite way of the turn that gave w90dRel.
            double quarter = sp.isOnRightSide(wp1, wp0) >= 0 ? Math.PI / 2 : -Math.PI / 2;
            // A diagonal of length sqrt(2)*wdw shifts each corner by wdw along both axes; each
            // quarter turn keeps it pointing into the rectangle at the next corner.
            Point w45dRel = w90dRel.newRotate(quarter / 2).newLength(Math.sqrt(wdw * wdw * 2));
            p0In = p0.newAdd(w45dRel);
            w45dRel = w45dRel.newRotate(quarter);
            p1In = p1.newAdd(w45dRel);
            w45dRel = w45dRel.newRotate(quarter);
            p2In = p2.newAdd(w45dRel);
            w45dRel = w45dRel.newRotate(quarter);
            p3In = p3.newAdd(w45dRel);

            // A half turn flips the diagonal to the far side of the wall from the bay for the
            // offset measurement points.
            w45dRel = w45dRel.newRotate(Math.PI);
            wp0Mess = wp0.newAdd(w45dRel);
            p0Mess = p0.newAdd(w45dRel);
            w45dRel = w45dRel.newRotate(quarter);
            p3Mess = p3.newAdd(w45dRel);
            wp1Mess = wp1.newAdd(w45dRel);

        }

    }

    @Override
    public void setInputValue(ContextPick pc) {
        // Run for its writes into the input only.
        new Compute(pc);
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context, ViewAndWindow viewAndWindow, ContextPick pc, Selection selection) {
        // Each pick shows its own dimension: depth along p3In-p2In, width along p0In-p3In, then
        // offset.
        Compute comp = new Compute(pc);
        if (pc.getPickCount() == 0) {
            createDistance(comp.p3In, comp.p2In, comp.w90dRel, board, context, viewAndWindow);
        } else if (pc.getPickCount() == 1) {
            createDistance(comp.p0In, comp.p3In, comp.w0dRel, board, context, viewAndWindow);
        } else if (pc.getPickCount() == 2) {
            Point sp = getSelectedPoint(selection);
            // The offset is drawn from whichever wall end the selected point sits on.
            if (sp.same(comp.wp0))
                createDistance(comp.wp0Mess, comp.p0Mess, comp.w0dRel, board, context, viewAndWindow);
            else
                createDistance(comp.p3Mess, comp.wp1Mess, comp.w0dRel, board, context, viewAndWindow);
        }
    }
}
