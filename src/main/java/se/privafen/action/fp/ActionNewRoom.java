/*
 * Creates a stand-alone rectangular room of four walls from one selected point, which becomes
 * corner p0. The two lengths come from an InputSeriesLength that starts at 1.0 each. When the user
 * picks instead, setInputValue turns the picked far corner back into lengths. Compute converts the
 * corner and lengths into outer corners p0 to p3 and inner corners p0In to p3In. The lengths are
 * inner distances, so Compute adds two default half widths to each one. performSubpart adds the
 * walls on the "Wall Items" layer, splits overlaps, and clears the selection. A degenerate
 * rectangle adds nothing and leaves the selection in place.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.action.Tools;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionNewRoom extends ActionAbstract {

    public ActionNewRoom(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Create Room";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // Exactly one item, and it must be a Point, because Compute casts the first selection to
        // Point.
        return selection.getCountItems() == 1 && selection.getCountEquals(Point.class) == 1;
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
    public int getTouchDrawModeFirstTime() {
        // getPickCountToDo asks for one pick in touch mode and for two picks otherwise.
        return InteractionDraw.TOUCH_DRAW_MODE_CAMERA;
    }

    @Override
    public Input getInput(Board board) {
        InputSeriesLength input = new InputSeriesLength("Enter lengths", new String[] {
                "Select the depth of the room.", "Select the width of the room"
        }, new String[] {
            "Add"
        });
        // Default inner lengths of 1.0 each. Compute then puts p2 at p0 plus 1.0 + 2h on both
        // axes, where h is the default half width.
        input.getLengths().add(1.0);
        input.getLengths().add(1.0);
        return input;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Create/Extend Room", "Create Room",
                "Create a stand alone room by giving width and depth.",
                "Select a point which will be the left bottom corner of the room.", " and if using 'Camera Mode', aim and touch the horizontal screen line at wall sides of the width and depth.", "RgkhQSrMtLM");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Compute c2 = new Compute(c.getSelection(), (InputSeriesLength) c.getInput());
        // When p2 shares an x or y with p0, no walls are added and the selection is kept.
        if (c2.isInputValid()) {
            Layer l = c.getLayerHandler().getLayer("Wall Items");
            // p1 shares p0's x and p2's y, and p3 shares p2's x and p0's y, so the four walls
            // close the loop p0, p1, p2, p3, p0.
            addItem(new Wall(c2.p0, c2.p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
            addItem(new Wall(c2.p1, c2.p2, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
            addItem(new Wall(c2.p2, c2.p3, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
            addItem(new Wall(c2.p3, c2.p0, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
            // Called once, after all four new walls are on the board.
            splitAndRemoveOverlappingWalls(c, c.boardItems);
            c.selection.clear();
        }
        return null;
    }

    @Override
    public boolean takeDistanceInChain() {
        return false;
    }

    @Override
    public int getPickCountToDo(ContextPick pc) {
        // In touch mode one pick, the far corner, sets both lengths. Otherwise two picks are
        // taken.
        return pc.board.getContainer().getInteractionDraw().isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_TOUCH) ? 1 : 2;
    }

    @Override
    public Point getFirstReferencePickPoint(ContextPick co) {
        // Picks are measured from the selected point, which Compute treats as p0.
        return co.selection.getItemEquals(Point.class, 1);
    }

    @Override
    public void setInputValue(ContextPick pc) {
        InputSeriesLength input = (InputSeriesLength) pc.getInput();
        // The manual reference point is taken as the outer far corner p2.
        ActionNewRoom.Compute c2 = new ActionNewRoom.Compute(pc.selection, pc.getManualRefPoint());
        // Index 0 is the x extent and index 1 the y extent, the same order Compute reads them in.
        // Both are inner lengths, so Compute's two half widths put the far corner on the touch.
        input.setValue(0, c2.getWidth() - Wall.DEFAULT_HALF_WIDTH_IN_METER * 2.);
        // Example with p0 (0,0) and a pick at (4,3): getWidth is 4 and the stored value is 4 − 2h.
        // Rebuilding Compute from the input adds 2h back, so p2 lands on x 4 again.
        input.setValue(1, c2.getHeight() - Wall.DEFAULT_HALF_WIDTH_IN_METER * 2.);
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context, ViewAndWindow viewAndWindow, ContextPick pc, Selection selection) {
        Compute c2 = new Compute(selection, (InputSeriesLength) pc.getInput());
        // Touch mode shows both inner dimensions at once. Otherwise the first length (x) is shown
        // before any pick, and the second (y) after the first pick.
        if (getPickCountToDo(pc) == 1) {
            createDistance(c2.p1In, c2.p2In, board, context, viewAndWindow);
            createDistance(c2.p0In, c2.p1In, board, context, viewAndWindow);
        } else if (pc.getPickCount() >= 1) {
            createDistance(c2.p0In, c2.p1In, board, context, viewAndWindow);
        } else {
            createDistance(c2.p1In, c2.p2In, board, context, viewAndWindow);
        }
    }

    /**
     * Holds the outer corners that the walls are drawn through, and the inner corners inset by one
     * half width on each axis, which are used for dimension lines.
     */
    public static class Compute {

        public Point p0;
        public Point p0In;
        public Point p1;
        public Point p1In;
        public Point p2;
        public Point p2In;
        public Point p3;
        public Point p3In;

        public Compute(Selection selection, Point manualRefPoint) {
            // The first selection must be a Point, or the cast fails.
            p0 = (Point) selection.getFirstSelection();
            p2 = manualRefPoint;
            setRest();
        }

        public Compute(Selection selection, InputSeriesLength input) {
            p0 = (Point) selection.getFirstSelection();
            // The defaults cover an input holding fewer than two lengths: a missing length acts as
            // 1.0.
            p2 = new Point(p0.x() + 1.0 + Wall.DEFAULT_HALF_WIDTH_IN_METER * 2., p0.y() + 1.0 + Wall.DEFAULT_HALF_WIDTH_IN_METER * 2.);
            if (input.getLengths().size() > 0) {
                p2 = new Point(p0.x() + input.getLengths().get(0) + Wall.DEFAULT_HALF_WIDTH_IN_METER * 2., p2.y());
            }
            if (input.getLengths().size() > 1) {
                p2 = new Point(p2.x(), p0.y() + input.getLengths().get(1) + Wall.DEFAULT_HALF_WIDTH_IN_METER * 2.);
            }
            setRest();
        }

        private void setRest() {
            p1 = new Point(p0.x(), p2.y());
            p3 = new Point(p2.x(), p0.y());
            p0In = new Point(p0.x() + Wall.DEFAULT_HALF_WIDTH_IN_METER, p0.y() + Wall.DEFAULT_HALF_WIDTH_IN_METER);
            // Example with p0 (0,0), lengths 3 and 2, and half width h: p2 is (3 + 2h, 2 + 2h),
            // p0In is (h,h) and p2In is (3 + h, 2 + h). The inner span is exactly 3 by 2.
            p2In = new Point(p2.x() - Wall.DEFAULT_HALF_WIDTH_IN_METER, p2.y() - Wall.DEFAULT_HALF_WIDTH_IN_METER);
            p1In = new Point(p0In.x(), p2In.y());
            p3In = new Point(p2In.x(), p0In.y());
        }

        /**
         * Unsigned, since p1 and p2 differ only in x. A pick to the left of p0 gives the same
         * value as its mirror image.
         */
        public double getWidth() {
            return p1.distance(p2);
        }

        public double getHeight() {
            return p0.distance(p1);
        }

        public boolean isInputValid() {
            // Rejects a zero-width or zero-depth rectangle, for example a pick straight above p0.
            if (Tools.same(p0.x(), p2.x()) || Tools.same(p0.y(), p2.y())) {
                return false;
            }
            return true;
        }
    }
}
