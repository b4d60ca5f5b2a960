/*
 * Defines the general CAD editing mode. It registers its identifier and label with the Mode base,
 * builds the list of drawing actions the mode offers, and supplies extra help entries about
 * selecting points. Each action is built with a brush taken from the container's brush schema, and
 * the actions are grouped by kind of operation. Each extra help is a HelpImpl with one step that
 * carries a Condition. The condition inspects the board's current selection and board items, and
 * reports true once the user has made the kind of selection that the help describes. One condition
 * keeps counts between calls in the help's session values, so its result depends on the previous
 * call.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Condition;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpImpl;
import se.privafen.action.help.StepImpl;
import se.privafen.ctrl.Container;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.ui.ContextDraw;

public class ModeCad extends Mode {

    /**
     * Mode identifier handed to the Mode constructor together with the label;
     * ModeFloorPlanEfficient uses 1 for its own identifier.
     */
    public final static int ID = 0;


    public ModeCad(final Container c) {
        super(c, ID, "CAD");
    }

    /**
     * Overrides the Mode hook that supplies this mode's actions; ModeFloorPlanCad calls it through
     * super and appends one more action to the result.
     */
    @Override
    protected List<Action> createActions(final Container c) {
        // A new ArrayList is built on every call, so a subclass can append to the returned list
        // without touching the list of any other mode instance.
        List<Action> actions = new ArrayList<Action>();
        // Every constructor receives a brush fetched from the container's brush schema through a
        // group getter (cancel, menu, new, move, alter, delete, distance, block, import,
        // undo/redo), and the entries are added to the list in the order written here.
        actions.add(new ActionCancelHelp(c.getBrushSchema().getActionCancel()));
        actions.add(new ActionMenu(c.getBrushSchema().getActionMenu()));
        actions.add(new ActionOffsetTouch(c.getBrushSchema().getActionNew()));
        actions.add(new ActionOffsetTouchCircle(c.getBrushSchema().getActionNew()));
        actions.add(new ActionOffsetTouchArc(c.getBrushSchema().getActionNew()));
        // New
        actions.add(new ActionNewLineInput(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewLinePoints(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewLinePointLine(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewCircle(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewCircleRadius(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewCircleDiameter(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArc(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArcExtendLine(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArcExtendLineTwoPoint(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArcExtendArc(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArcExtendArcTwoPoint(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewEllipseRadiuses(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewRectangle(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewText(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewArea(c.getBrushSchema().getActionNew()));
        // Move
        actions.add(new ActionMoveOnePoint(c.getBrushSchema().getActionMove()));
        actions.add(new ActionMoveTwoPoints(c.getBrushSchema().getActionMove()));
        actions.add(new ActionCopyOnePoints(c.getBrushSchema().getActionMove()));
        actions.add(new ActionCopyTwoPoints(c.getBrushSchema().getActionMove()));
        actions.add(new ActionRotate(c.getBrushSchema().getActionNew()));
        actions.add(new ActionRotateThreePoints(c.getBrushSchema().getActionMove()));
        actions.add(new ActionRotateAndCopy(c.getBrushSchema().getActionMove()));
        actions.add(new ActionScale(c.getBrushSchema().getActionMove()));
        actions.add(new ActionScaleDirection(c.getBrushSchema().getActionMove()));
        // Alter
        actions.add(new ActionFillArc(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionOffset(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionOffsetCircle(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionOffsetArc(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionExtend(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionFillet(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionFilletOnePoint(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionMirror(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionSplit(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionJoinLines(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionTrim(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionChangeBoardItemProperties(c.getBrushSchema().getActionAlter()));
        // Delete
        actions.add(new ActionDelete(c.getBrushSchema().getActionDelete()));
        // Distance
        actions.add(new ActionNewAngle(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewAnglePoints(c.getBrushSchema().getActionNew()));
        actions.add(new ActionNewDistance(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceFlip(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceVertical(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceHorizontal(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceAlign(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceDecreaseOffset(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionDistanceIncreaseOffset(c.getBrushSchema().getActionDistance()));
        actions.add(new ActionNewTextArrow(c.getBrushSchema().getActionDistance()));
        // Block
        actions.add(new ActionBlock(c.getBrushSchema().getActionBlock()));
        actions.add(new ActionBlockBreak(c.getBrushSchema().getActionBlock()));
        // Import
        actions.add(new ActionInsertDrawing(c.getBrushSchema().getActionImport()));
        // UndoRedo
        actions.add(new ActionUndo(c.getBrushSchema().getActionNew()));
        actions.add(new ActionRedo(c.getBrushSchema().getActionNew()));
        actions.add(new ActionSelect(c.getBrushSchema().getActionUndoRedo()));
        actions.add(new ActionSelectLast(c.getBrushSchema().getActionUndoRedo()));
        actions.add(new ActionClearSelection(c.getBrushSchema().getActionUndoRedo()));
        actions.add(new ActionChangeLayer(c.getBrushSchema().getActionUndoRedo()));
        actions.add(new ActionOrtho(c.getBrushSchema().getActionUndoRedo()));
        // Align text
        actions.add(new ActionTextAlignLeft(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionTextAlignCenter(c.getBrushSchema().getActionAlter()));
        actions.add(new ActionTextAlignRight(c.getBrushSchema().getActionAlter()));
        return actions;
    }

    @Override
    public List<Help>getExtraHelps() {
        // Builds four help entries, each with "Select" as its first argument and one step; the
        // list and all four anonymous conditions are created fresh on each call.
        final List<Help> helps = new ArrayList<>();
        // The last constructor argument is null for all four helps here, while
        // ModeFloorPlanEfficient passes a string in that position for its furniture help.
        HelpImpl help = new HelpImpl(
                "Select", 
                "Select a Near point",
                "Selects a point on a line, arc, or circle.",
                null);
        helps.add(help);
        // Condition for the near point help: true as soon as some selected Point has a select
        // distance of zero, as judged by Tools.same, to some board item. The nested loops test
        // every selected point against every item and return at the first hit; a selection with no
        // points gives false.
        Condition condition = new Condition() {
            public boolean conditionValid(final Help help, final Board board) {
                // getSelectDistance needs a draw context, so one is built from the board's
                // container and items, with the interaction's view-and-window passed for both view
                // arguments.
                ContextDraw context = new ContextDraw(
                        board.getContainer(), 
                        board.getBoardItems(), 
                        board.getContainer().getInteractionDraw().getViewAndWindow(), 
                        board.getContainer().getInteractionDraw().getViewAndWindow());
 
                for (BoardItem selected : board.getSelection().getSelectedBoardItems()) {
                    if (selected instanceof Point) {
                        Point p = (Point)selected;
                        for (BoardItem item : board.getBoardItems().getItems()) {
                            Double d = item.getSelectDistance(p, context, null);
                            if (Tools.same(d, 0.0)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        };
        help.addStep(new StepImpl(condition, "Use two fingers to touch on each side of an item."));
        // ---
        help = new HelpImpl(
                "Select", 
                "Select an Intersection point",
                "Selects a point on an intersection between two or items.",
                null);
        helps.add(help);
        // Condition for the intersection help: true when a single selected Point lies at zero
        // select distance from at least two board items. For example, at a point where a line
        // crosses a circle, the line gives distance 0 (ic becomes 1) and the circle gives distance
        // 0 (ic becomes 2), so the method returns true.
        condition = new Condition() {
            public boolean conditionValid(final Help help, final Board board) {
                ContextDraw context = new ContextDraw(
                        board.getContainer(), 
                        board.getBoardItems(), 
                        board.getContainer().getInteractionDraw().getViewAndWindow(), 
                        board.getContainer().getInteractionDraw().getViewAndWindow());
 
                for (BoardItem selected : board.getSelection().getSelectedBoardItems()) {
                    if (selected instanceof Point) {
                        Point p = (Point)selected;
                        // Count the items passing through this one point
                        int ic = 0;
                        // ic is declared inside the point loop, so hits counted for different
                        // selected points never add up to two.
                        for (BoardItem item : board.getBoardItems().getItems()) {
                            Double d = item.getSelectDistance(p, context, null);
                            if (Tools.same(d, 0.0)) {
                                ++ic;
                                if (ic >= 2) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        };
        help.addStep(new StepImpl(condition, "Use two fingers to touch on each side of two items for which you want to select the intersection."));
        // ---
        help = new HelpImpl(
                "Select", 
                "Select Item by Double Touch",
                "Selecting one or more items by double touching the same select point belonging to the item.",
                null);
        helps.add(help);
        // Condition for the double touch help: it counts the selected Points and the other
        // selected items, stores both counts in the help's session values, and compares them with
        // the counts stored by the previous call.
        condition = new Condition() {
            public boolean conditionValid(final Help help, final Board board) {
                int pointCount = 0;
                int itemCount = 0;
                for (BoardItem selected : board.getSelection().getSelectedBoardItems()) {
                    if (selected instanceof Point) {
                        ++pointCount;
                    } else {
                        ++itemCount;
                    }
                }
                // On the first call both previous values are null, so the result is false and only
                // the counts are recorded; the new counts are stored before the comparison, so the
                // next call always sees this call's values.
                Integer previousPointCount = (Integer)help.getSessionValue("pointCount");
                help.setSessionValue("pointCount", pointCount);
                Integer previousItemCount = (Integer)help.getSessionValue("itemCount");
                help.setSessionValue("itemCount", itemCount);
                if (previousPointCount != null && previousItemCount != null) {
                    // Both counts must differ from the previous call. Example: 1 point and 2 items
                    // before, then 0 points and 3 items now, gives true; 1 point and 3 items now
                    // gives false because the point count is unchanged.
                    if (previousPointCount.intValue() != pointCount && previousItemCount.intValue() != itemCount) {
                        return true;
                    }
                }
                return false;
            }
        };
        help.addStep(new StepImpl(condition, "Select the same select point connected to one or more items twice within half a second."));
        // ---
        help = new HelpImpl(
                "Select", 
                "Select an Ortho Point",
                "Selecting a point with the same x or y value as an point already selected.",
                null);
        helps.add(help);
        // Condition for the ortho point help: it takes the most recent selection and, if that is a
        // Point, looks for another selected Point that shares its x value or its y value.
        condition = new Condition() {
            public boolean conditionValid(final Help help, final Board board) {
                // A last selection that is not a Point, including null (which fails instanceof),
                // gives false.
                BoardItem item = board.getSelection().getLastSelection();
                if (item instanceof Point) {
                    Point p = (Point)item;
 
                    for (BoardItem selected : board.getSelection().getSelectedBoardItems()) {
                        if (selected instanceof Point) {
                            // The reference comparison skips the last point itself if it appears
                            // in the list, because that point would always match its own
                            // coordinates.
                            if (p == selected) continue;
                            Point pi = (Point)selected;
                            // Example: a last point (2, 5) and another selected point (2, 9) share
                            // x, so the result is true; a point at (3, 9) shares neither
                            // coordinate and does not match.
                            if (Tools.same(p.x(), pi.x()) || Tools.same(p.y(), pi.y())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        };
        help.addStep(new StepImpl(condition, "Use two fingers to touch on each side of the x or y axis of the selected point you want to copy x or y value from."));
        return helps;
    }
}
