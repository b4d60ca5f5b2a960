/*
 * Defines the "Efficient" floor plan mode on top of ModeFloorPlanIntuitive, with identifier 1. It
 * starts from the superclass's common actions and common helps, then appends wall, window, door,
 * room, block, move and furniture actions, plus a furniture help and a guide help. The two
 * point-based move actions are anonymous subclasses that also draw frame dimensions for walls
 * touched by the move, through a private createSupportLines that reads walls scheduled for
 * recompute in a perform context. The one-point move also tidies walls after it runs. The guide
 * help installs an interactive guide and chooses where it starts based on whether the board
 * already has items.
 */
package se.privafen.action;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.privafen.action.fp.ActionAbstract;
import se.privafen.action.fp.ActionAddDoorToWall;
import se.privafen.action.fp.ActionAddRoomArea;
import se.privafen.action.fp.ActionAddWallOpeningToWall;
import se.privafen.action.fp.ActionAddWindowToWall;
import se.privafen.action.fp.ActionAppendRoomByExtendingWalls;
import se.privafen.action.fp.ActionAppendRoomD;
import se.privafen.action.fp.ActionAppendRoomDW;
import se.privafen.action.fp.ActionAppendRoomDWO;
import se.privafen.action.fp.ActionAppendRoomW;
import se.privafen.action.fp.ActionChangeWallItemWidth;
import se.privafen.action.fp.ActionCopyThickness;
import se.privafen.action.fp.ActionExtendRoomTshape;
import se.privafen.action.fp.ActionInsertFurniture;
import se.privafen.action.fp.ActionNewDoor;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.action.fp.ActionNewWall;
import se.privafen.action.fp.ActionNewWallOpening;
import se.privafen.action.fp.ActionNewWindow;
import se.privafen.action.help.Guide;
import se.privafen.action.help.GuideCreateFloorPlanEfficient;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpImpl;
import se.privafen.action.help.Option;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;

public class ModeFloorPlanEfficient extends ModeFloorPlanIntuitive {

	/**
	 * Passed with the label "Efficient" to the superclass constructor; ModeCad uses 0.
	 */
	public final static int ID = 1;

	public ModeFloorPlanEfficient(final Container c) {
		super(c, ID, "Efficient");
	}

	public boolean canSelectPointsInMainMode() {
		return true;
	}

	// Additional actions
	@Override
	protected List<Action> createActions(final Container c) {
		// Starts from the superclass's common list, which must accept add calls because every
		// further action is appended to it.
		final List<Action> actions = createCommonActions(c);
		actions.add(new ActionNewWall(c.getBrushSchema().getActionNew()));
		actions.add(new ActionNewWindow(c.getBrushSchema().getActionNew()));
		actions.add(new ActionNewWallOpening(c.getBrushSchema().getActionNew()));
		actions.add(new ActionNewDoor(c.getBrushSchema().getActionNew()));
		actions.add(new ActionNewRoom(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAddWindowToWall(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAddDoorToWall(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAddWallOpeningToWall(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomDWO(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomDW(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomD(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomW(c.getBrushSchema().getActionNew()));
		actions.add(new ActionExtendRoomTshape(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAddRoomArea(c.getBrushSchema().getActionNew()));
		actions.add(new ActionAppendRoomByExtendingWalls(c.getBrushSchema().getActionNew()));
		actions.add(new ActionBlock(c.getBrushSchema().getActionBlock()));
		actions.add(new ActionBlockBreak(c.getBrushSchema().getActionBlock()));
		// -- Aktion Move
		actions.add(new ActionMoveOnePoint(c.getBrushSchema().getActionMove()){
			@Override
			public Action performSubpart(ContextPerform c) {
				// The move is applied first; whatever super returns is dropped, and null is
				// returned below.
				super.performSubpart(c);
				// Wall cleanup runs only after super has moved the point: overlapping walls are
				// split and removed first, then walls lying in line are joined. Both helpers work
				// on c.boardItems of the perform context.
				ActionAbstract.splitAndRemoveOverlappingWalls(c,c.boardItems);
				ActionAbstract.joinInLineWalls(c,c.boardItems);
				return null;
			}
			@Override
			public void createSupportLines(final Board board,
					final ContextDraw context,
					final ViewAndWindow viewAndWindow,
					final ContextPick pc,
					final Selection selection) {
				// Keeps the inherited support lines and adds wall frame dimensions.
				// ModeFloorPlanEfficient.this is needed to reach the enclosing mode's private
				// method, because an unqualified call would recurse into this override.
				super.createSupportLines(board, context, viewAndWindow, pc, selection);
				ModeFloorPlanEfficient.this.createSupportLines(board, context, viewAndWindow, pc, selection);
			}
		});
		// Same support-line extension as the one-point move, but without the wall cleanup after
		// performing.
		actions.add(new ActionMoveByPoint(c.getBrushSchema().getActionMove()) {
			public void createSupportLines(final Board board,
					final ContextDraw context,
					final ViewAndWindow viewAndWindow,
					final ContextPick pc,
					final Selection selection) {
				super.createSupportLines(board, context, viewAndWindow, pc, selection);
				ModeFloorPlanEfficient.this.createSupportLines(board, context, viewAndWindow, pc, selection);
			}
		});
		actions.add(new ActionMoveTwoPoints(c.getBrushSchema().getActionMove()));
		actions.add(new ActionChangeWallItemWidth(c.getBrushSchema().getActionMove()));
		actions.add(new ActionCopyThickness(c.getBrushSchema().getActionMove()));
		actions.add(new ActionCopyTwoPoints(c.getBrushSchema().getActionMove()));
		actions.add(new ActionRotate(c.getBrushSchema().getActionMove()));
		actions.add(new ActionScale(c.getBrushSchema().getActionMove()));
		actions.add(new ActionScaleDirection(c.getBrushSchema().getActionMove()));
		// --- Furniture
		actions.add(new ActionInsertFurniture(c.getBrushSchema().getActionImport()));
		return actions;
	}
	
	/**
	 * Draws frame dimensions for walls only when the context is a ContextPerform; for any other
	 * context it does nothing.
	 */
	private void createSupportLines(final Board board,
			final ContextDraw context,
			final ViewAndWindow viewAndWindow,
			final ContextPick pc,
			final Selection selection
			) {
		// A HashSet drops duplicates, so a wall scheduled more than once is dimensioned only once.
		Set<WallItem> wallItems = new HashSet<WallItem>();  
		if (context instanceof ContextPerform) {
			ContextPerform cp = (ContextPerform)context;  
			for (Iterator<BoardItem> iterator = cp.getScheduledRecomputeInducedVariables().iterator(); iterator.hasNext();) {
				BoardItem item = iterator.next();
				if (item instanceof WallItem) {
					wallItems.add((WallItem) item);
				}
			}
			// Keeps only walls still present among the board items, so a wall that was scheduled
			// for recompute but is no longer on the board is skipped.
			wallItems.retainAll(context.boardItems.getItems());
			for (Iterator<WallItem> iterator = wallItems.iterator(); iterator.hasNext();) {
				WallItem wallItem = iterator.next();
				wallItem.createWallItemFrameDimension(context, viewAndWindow, true, true, false);
			}
		}
	}	

	/**
	 * Appends a furniture help and the floor plan guide to the superclass's common helps; the
	 * returned list must accept add calls.
	 */
	public List<Help>getExtraHelps() {
		final List<Help> helps = createCommonExtraHelps();
        Help help = new HelpImpl(
                "Add Furniture", 
                "Insert Furniture and Scale",
                "Insert a L-shape counter and scale it to fit.",
                "yRXrS3b0NUo");
		helps.add(help);
		helps.add(getGuideCreateFloorPlanHelp());
		return helps;
	}
	
	/**
	 * Returns an anonymous HelpImpl whose performHelp starts the interactive floor plan guide.
	 */
	public Help getGuideCreateFloorPlanHelp() {
        return new HelpImpl(
                "Guides", 
                "Create complete floor plan",
                "An interactive guide walking you through creating a complete floor plan. It can be started at any time.",
                null) {
                	public void performHelp(final InteractionDraw interactionDraw) {
                		// Each call creates a new guide and hands it to the edge-and-help button
                		// layout before the guide's starting part is chosen.
                		Guide guide = new GuideCreateFloorPlanEfficient(interactionDraw.getContainer());
                		interactionDraw.getTouchDrawController().getButtonLayoutEdgeAndHelp().setGuide(guide);
                		// Begin at once when the board is not brand new
                		if (interactionDraw.getBoard().getBoardItems().getTotalItemCount() > 0) {
							// When the board already has items, the part after the current one
							// becomes the next part.
							guide.setNextPart(guide.getNextPart());
                		} else {
							// On an empty board the current part is kept and its first option is
							// performed directly. getOptions().get(0) needs at least one option,
							// because List.get throws IndexOutOfBoundsException on an empty list.
							guide.setNextPart(guide.getCurrentPart());
                			Option option = guide.getCurrentPart().getOptions().get(0);
                			option.performAction(interactionDraw.getContainer(), guide);
                		}
                	}
        };		
	}
}
