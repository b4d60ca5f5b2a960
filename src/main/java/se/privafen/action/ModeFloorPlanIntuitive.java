/*
 * Builds the action list and extra helps for the floor plan mode whose rooms are made without
 * dimensions. createActions starts from createCommonActions, which a subclass built with its own
 * ID and name can also call. It then appends the room, wall and furniture actions in a fixed
 * order. Which actions the common list holds depends on canSelectPointsInMainMode, which this mode
 * answers false. getExtraHelps likewise joins the common double-touch selection help with a guide
 * help that starts GuideCreateFloorPlanIntuitive.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.fp.ActionAddWallItemToWallFromList;
import se.privafen.action.fp.ActionAdjustWallItemLength;
import se.privafen.action.fp.ActionAppendRoomNoDimension;
import se.privafen.action.fp.ActionChangeDoorHanging;
import se.privafen.action.fp.ActionChangeRoomAreaName;
import se.privafen.action.fp.ActionChangeRoomAreaShowComputedArea;
import se.privafen.action.fp.ActionChangeThickness;
import se.privafen.action.fp.ActionExtendRoomTshapeNoInput;
import se.privafen.action.fp.ActionInsertFurnitureMidSceen;
import se.privafen.action.fp.ActionJoinWallItem;
import se.privafen.action.fp.ActionMoveAlongWall;
import se.privafen.action.fp.ActionMoveOneTouch;
import se.privafen.action.fp.ActionMoveWallItemEnd;
import se.privafen.action.fp.ActionNewRoomNoDimension;
import se.privafen.action.fp.ActionOffsetWallOneTouch;
import se.privafen.action.fp.ActionSplitWallItem;
import se.privafen.action.help.Condition;
import se.privafen.action.help.Guide;
import se.privafen.action.help.GuideCreateFloorPlanIntuitive;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpImpl;
import se.privafen.action.help.Option;
import se.privafen.action.help.StepImpl;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.ui.ContextPerform;

/**
 * Floor plan mode with ID 2 named "Intuitive": rooms are made and changed without entering
 * dimensions, by lists and by touches on the selected items. Points are not selected in the main
 * mode.
 */
public class ModeFloorPlanIntuitive extends Mode {

	public static final int ID = 2;

	public ModeFloorPlanIntuitive(Container container) {
		this(container, ID, "Intuitive");
	}

	/**
	 * Lets a subclass reuse this mode's actions and helps under another ID and name.
	 */
	public ModeFloorPlanIntuitive(Container container, int id, String name) {
		super(container, id, name);
	}

	@Override
	public boolean canSelectPointsInMainMode() {
		// Answering false leaves ActionSelect out of createCommonActions.
		return false;
	}

	/**
	 * The common actions, then the actions that need no dimensions and the ones done by a touch on
	 * the selected item.
	 */
	@Override
	protected List<Action> createActions(Container c) {
		// Actions are kept in insertion order, with the common ones first.
		List<Action> actions = createCommonActions(c);
		// The room and wall actions use the new and move brushes; the furniture ones below use the
		// import and move brushes.
		actions.add(new ActionNewRoomNoDimension(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomNoDimension(c.getBrushSchema().getActionNew()));
		actions.add(new ActionExtendRoomTshapeNoInput(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAddWallItemToWallFromList(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAdjustWallItemLength(c.getBrushSchema().getActionMove()));
		actions.add(new ActionOffsetWallOneTouch(c.getBrushSchema().getActionMove()));
		// Added twice, once with true and once with false, as two separate actions.
		actions.add(new ActionMoveWallItemEnd(c.getBrushSchema().getActionMove(), true));
		actions.add(new ActionMoveWallItemEnd(c.getBrushSchema().getActionMove(), false));
		actions.add(new ActionMoveAlongWall(c.getBrushSchema().getActionMove()));
		// --- Furniture
		actions.add(new ActionInsertFurnitureMidSceen(c.getBrushSchema().getActionImport()));
		// These four share ActionScaleOneTouch.canPerformOneTouch, so each needs a selection with
		// no points and no wall items.
		actions.add(new ActionMoveOneTouch(c.getBrushSchema().getActionMove()));
		actions.add(new ActionRotateOneTouch(c.getBrushSchema().getActionMove()));
		actions.add(new ActionScaleOneTouch(c.getBrushSchema().getActionMove()));
		actions.add(new ActionScaleDirectionOneTouch(c.getBrushSchema().getActionMove()));
		return actions;
	}

	/**
	 * The actions both floor plan modes offer. None of them is, or extends, an action a guide looks
	 * up in the Efficient mode's own list, so the guides keep finding those.
	 */
	protected List<Action> createCommonActions(Container c) {
		List<Action> actions = new ArrayList<Action>();
		// Cancel Help, Menu and the mode switch head the list in every mode built on this method.
		actions.add(new ActionCancelHelp(c.getBrushSchema().getActionCancel()));
		actions.add(new ActionMenu(c.getBrushSchema().getActionMenu()));
		actions.add(new ActionChangeActionMode(c.getBrushSchema().getActionMove()));
		// Alter
		actions.add(new ActionChangeThickness(c.getBrushSchema().getActionAlter()));
		actions.add(new ActionChangeDoorHanging(c.getBrushSchema().getActionAlter()));
		actions.add(new ActionJoinWallItem(c.getBrushSchema().getActionAlter()));
		actions.add(new ActionSplitWallItem(c.getBrushSchema().getActionAlter()));
		actions.add(new ActionChangeRoomAreaName(c.getBrushSchema().getActionAlter()));
		actions.add(new ActionChangeRoomAreaShowComputedArea(c.getBrushSchema().getActionAlter()));
		// Delete
		actions.add(new ActionDelete(c.getBrushSchema().getActionDelete()) {
			@Override
			public Action performSubpart(ContextPerform cp) {
				// The items left at the removed items' points, and the room areas, compute how
				// they meet anew.
				for (BoardItem item : cp.selection.getSelectedBoardItems()) {
					for (Point p : item.getSelectPoints()) {
						// A point shared by several selected items is scheduled once for each item
						// holding it.
						cp.scheduleRecomputeInducedVariablesForItemsWithPoint(p);
					}
				}
				ActionOneTouchAbstract.setRecomputeAllRoomAreas(cp);
				return super.performSubpart(cp);
			}
		});
		// UndoRedo
		actions.add(new ActionUndo(c.getBrushSchema().getActionUndoRedo()));
		actions.add(new ActionRedo(c.getBrushSchema().getActionUndoRedo()));
		// Select Area takes two selected points, so only a mode selecting points offers it.
		if (canSelectPointsInMainMode()) {
			actions.add(new ActionSelect(c.getBrushSchema().getActionUndoRedo()));
		}
		actions.add(new ActionClearSelection(c.getBrushSchema().getActionUndoRedo()));
		return actions;
	}

	/**
	 * The common helps and the guide over this mode.
	 */
	@Override
	public List<Help> getExtraHelps() {
		// The common helps come first and the guide last.
		List<Help> helps = createCommonExtraHelps();
		helps.add(getGuideCreateFloorPlanHelp());
		return helps;
	}

	/**
	 * Walls, wall items and room areas are selected by touching one of their select points twice.
	 */
	protected List<Help> createCommonExtraHelps() {
		List<Help> helps = new ArrayList<Help>();
		// The last argument, null, is the video ID that HelpImpl also takes; this help has none.
		HelpImpl help = new HelpImpl(
				"Select",
				"Select Item by Double Touch",
				"Selecting a wall, a door, a window, a wall opening, or a room area by double touching a select point belonging to it.",
				null);
		// An empty selection, or one of points only, keeps the step open.
		help.addStep(new StepImpl(new Condition() {
			public boolean conditionValid(Help self, Board board) {
				// Done once something other than a point is selected.
				for (BoardItem selected : board.getSelection().getSelectedBoardItems()) {
					if (!(selected instanceof Point)) {
						return true;
					}
				}
				return false;
			}
		}, "Select the same select point connected to one or more items twice within half a second."));
		helps.add(help);
		return helps;
	}

	@Override
	public Help getGuideCreateFloorPlanHelp() {
		// Each call to performHelp builds a new guide and hands it to the edge and help layout.
		return new HelpImpl(
				"Guides",
				"Create complete floor plan",
				"An interactive guide walking you through creating a complete floor plan. It can be started at any time.",
				null) {
			public void performHelp(InteractionDraw interactionDraw) {
				Guide guide = new GuideCreateFloorPlanIntuitive(interactionDraw.getContainer());
				interactionDraw.getTouchDrawController().getButtonLayoutEdgeAndHelp().setGuide(guide);
				// As in the Efficient mode: a drawing already begun goes on with the next part, an
				// empty one starts the first option at once.
				if (interactionDraw.getBoard().getBoardItems().getTotalItemCount() > 0) {
					// setNextPart is given the part after the current one, which moves the guide
					// one part ahead.
					guide.setNextPart(guide.getNextPart());
				} else {
					guide.setNextPart(guide.getCurrentPart());
					// The first option of the current part is run at once, so that part must offer
					// at least one option.
					Option option = guide.getCurrentPart().getOptions().get(0);
					option.performAction(interactionDraw.getContainer(), guide);
				}
			}
		};
	}
}
