/*
 * Runs touch-screen pick mode while the selected pick-enabled action collects its points. A touch
 * either hits a button, which goes to the interaction, or becomes a board point. That point is
 * offset from the finger, optionally constrained orthogonally and snapped, then written into the
 * action's input through the shared ContextPick. Steps advance through the Done button or fast
 * pick, and the input's callback runs once all steps are done. Drawing shows the board, a preview
 * made by running the action's subpart on the pick items, support lines and buttons. setup must
 * run before any touch or draw, since it creates the ContextPick both use.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.privafen.action.Action;
import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.ActionSimple;
import se.privafen.action.Input;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.ViewAndWindowPoint;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;

public class TouchDrawControllerTouch extends TouchDrawController {

	/**
	 * Created anew in setup for the selected action; it holds the manual reference point, the
	 * input being filled and the step progress.
	 */
	private ContextPick pickContext;
	/**
	 * Flipped by the Ortho button; it starts off and setup never resets it, so it carries over
	 * when setup runs again.
	 */
	private boolean pickOrthoOn = false;
	/**
	 * Flipped by the Snap button; setup replaces this initial true with the action's own default.
	 */
	private boolean pickSnapOn = true;

	/**
	 * One list reused and refilled on every getActiveActions call.
	 */
	protected List<Action> actions = null;
	protected Action actionCancel;
	protected Action actionEnterValue;
	protected Action actionCapture;
	protected Action actionOrtho;
	protected Action actionSnap;
	protected Action actionDone;

	public TouchDrawControllerTouch(InteractionDraw interactionDraw) {
		super(interactionDraw);
		actions = new ArrayList<Action>();
		actionCancel = new ActionSimple(getContainer().getBrushSchema().getActionCancel(), "Cancel") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerTouch.this.getInteractionDraw().userSelectedCancelInPickMode();
				return null;
			}
		};
		actionEnterValue = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Enter Value Mode") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerTouch.this.getInteractionDraw().userSelectedEnterValueMode();
				return null;
			}
		};
		actionCapture = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Camera Mode") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerTouch.this.getInteractionDraw().userSelectedCaptureMode();
				return null;
			}
		};
		// The title follows the flag so the button shows its state; pressing only flips the flag,
		// which takes effect on the next board touch.
		actionOrtho = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Ortho") {

			@Override
			public String getTitle(Board board) {
				if (pickOrthoOn) {
					return "Ortho On";
				} else {
					return "Ortho Off";
				}
			}

			@Override
			public Action perform(ContextPerform c) {
				pickOrthoOn = !pickOrthoOn;
				return null;
			}
		};
		actionSnap = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Snap") {

			@Override
			public String getTitle(Board board) {
				if (pickSnapOn) {
					return "Snap On";
				} else {
					return "Snap Off";
				}
			}

			@Override
			public Action perform(ContextPerform c) {
				pickSnapOn = !pickSnapOn;
				return null;
			}
		};
		actionDone = new ActionSimple(getContainer().getBrushSchema().getActionAlter(), "Done") {

			@Override
			public String getTitle(Board board) {
				return "Done";
			}

			@Override
			public Action perform(ContextPerform c) {
				// Advances only if the input already holds usable defaults or a point has been
				// picked; otherwise the user gets a message and no step is taken. A callback
				// reached from here is logged.
				if (c.getInteractionDraw().getSelectedAction().inputIsPopulatedWithDefaultValues(c.getBoard())
						|| c.getPickContext().getManualRefPoint() != null) {
					TouchDrawControllerTouch.this.doneOneStepMore(true);
				} else {
					c.getViewAndWindow().messageToUser("Must select a point.");
				}
				return null;
			}
		};
	}

	public boolean isPickOrthoOn() {
		return pickOrthoOn;
	}

	public boolean isPickSnapOn() {
		return this.pickSnapOn;
	}

	@Override
	protected boolean allowTouchBetweenSelectedActionAndCallBack() {
		return true;
	}

	@Override
	public void setup() {
		super.setup();

		// The cast requires every action that enters pick mode to implement ActionPickModeEnabled;
		// any other action throws ClassCastException here.
		ActionPickModeEnabled action = (ActionPickModeEnabled) getInteractionDraw().getSelectedAction();

		this.pickSnapOn = action.getPickSnapOnDefault();
		this.pickContext = new ContextPick(getBoard(), getViewAndWindow(), action);
	}

	public ContextPick getPickContext() {
		return this.pickContext;
	}

	@Override
	protected List<Action> getActiveActions() {
		// Resulting order is Cancel, Done, then Enter Value and Camera only when the action allows
		// them, then the Ortho and Snap toggles; callers get the same list instance each time.
		this.actions.clear();
		this.actions.add(this.actionCancel);
		this.actions.add(this.actionDone);
		if (getInteractionDraw().getSelectedAction().isEnabledForEnterValueMode()) {
			this.actions.add(this.actionEnterValue);
		}
		if (getInteractionDraw().getSelectedAction().isEnabledForCameraMode()) {
			this.actions.add(this.actionCapture);
		}
		this.actions.add(this.actionOrtho);
		this.actions.add(this.actionSnap);
		return this.actions;
	}

	/**
	 * Synchronized with onDraw on this controller, so a touch cannot change the pick context in
	 * the middle of a draw. Only the start coordinates are used for picking; the end coordinates
	 * and view size are only logged. Always reports the touch as handled.
	 */
	@Override
	public synchronized boolean onTouch(int touchType, float startX, float startY, float endX, float endY,
			float viewWidth, float viewHeight) {
		ViewAndWindowPoint wp = new ViewAndWindowPoint(getViewAndWindow(), startX, startY);
		Action pickAction = onTouchInPickMode(wp, touchType);
		// Fast pick with a finger down and no button hit advances one step. The callback runs
		// unlogged and the touch is logged here instead.
		if (getContainer().useFastTouchPick() && touchType == TouchType.DOWN && pickAction == null) {
			doneOneStepMore(false);
			logOnTouchUserEvent(touchType, startX, startY, endX, endY, viewWidth, viewHeight);
		} else if (!getButtonLayoutEdgeAndHelp().hasFingerOnButton() && getPickContext().action.performOnFingerDown() && (touchType == TouchType.DOWN)) {
			getPickContext().getInput().performActionCallBack(getInteractionDraw(), false);
		} else {
			logOnTouchUserEvent(touchType, startX, startY, endX, endY, viewWidth, viewHeight);
		}
		return true;
	}

	private void doneOneStepMore(boolean logUserEvent) {
		// Done before any board touch commits the input's default values.
		if (getPickContext().getInput() == null) {
			getPickContext().setInput(getInteractionDraw().getSelectedAction().getInput(getBoard()));
		}
		getPickContext().doneOneStepMore();
		// The callback fires only on the call that completes the last step; earlier calls just
		// advance.
		if (getPickContext().isAllStepsDone()) {
			getPickContext().getInput().performActionCallBack(getInteractionDraw(), logUserEvent);
		}
	}

	/**
	 * Returns the button action that was hit, or null when the touch landed on the board or a
	 * button is still held.
	 */
	private Action onTouchInPickMode(ViewAndWindowPoint wp, int touchType) {
		Action pickAction = getButtonLayoutEdgeAndHelp().onTouch(getBoard(), wp, touchType);
		if (pickAction != null) {
			getContainer().log("TouchDrawControllerTouch.onTouchInPickMode before ...");
			getInteractionDraw().userSelectedActionInPickMode(pickAction);
		} else if (getButtonLayoutEdgeAndHelp().hasFingerOnButton()) {
			pickAction = null;
		} else {
			// The 5 mm offset lets the user see the picked point beside the finger.
			Point touchPoint = addPickOffset(wp).getBoardPoint();
			// The raw point is stored first, then replaced below by the ortho- and snap-adjusted
			// point.
			getPickContext().setManualRefPoint(touchPoint);
			Point firstRefPoint = getPickContext().getFirstRefPoint();

			if (isPickOrthoOn()) {
				// Keeps whichever axis moved more. For example, first point (0,0) and touch (2,5):
				// 2 < 5, so x is locked and the point becomes (0,5), a vertical line.
				if (Math.abs(touchPoint.x() - firstRefPoint.x()) < Math.abs(touchPoint.y() - firstRefPoint.y())) {
					touchPoint = new Point(firstRefPoint.x(), touchPoint.y());
				} else {
					touchPoint = new Point(touchPoint.x(), firstRefPoint.y());
				}
			}

			ActionPickModeEnabled actionPickModeEnabled = (ActionPickModeEnabled) getInteractionDraw()
					.getSelectedAction();
			// Snap runs on the point that ortho already constrained, with the first reference
			// point given as context.
			touchPoint = actionPickModeEnabled.getSnapPointAdjuster().adjustTouchPointForSnap(this, touchPoint,
					firstRefPoint);

			getPickContext().setManualRefPoint(touchPoint);
			if (getPickContext().getInput() == null) {
				getPickContext().setInput(getInteractionDraw().getSelectedAction().getInput(getBoard()));
			}
			actionPickModeEnabled.setInputValue(getPickContext());
			// Rebuilds the button list now that the input has changed.
			getInteractionDraw().getTouchDrawController().resetActiveActions();
			pickAction = null;
		}
		return pickAction;
	}

	@Override
	public synchronized void onDraw(ViewAndWindow viewAndWindow) {
		if (getInteractionDraw().getSelectedAction() != null) {
			Point pickPoint = this.pickContext.getManualRefPoint();
			// A clone, so highlighting the pick point leaves the board's real selection unchanged.
			Selection selection = getBoard().getSelection().cloneSelection();
			if (pickPoint != null) {
				selection.select(pickPoint);
			}

			Selection pickSelection = new Selection(getContainer());
			BoardItems pickItems = new BoardItems(getContainer());
			// Stored on the pick context so its users see this frame's preview items.
			this.pickContext.pickBoardItems = pickItems;

			Set<BoardItem> itemsAddedToPickSelectionOrPickItems = this.addItemsToThePickSubset(pickSelection, pickItems);
			addItemsToIgnoreWhenDraw(itemsAddedToPickSelectionOrPickItems);

			drawItemsAndSelection(viewAndWindow, getBoard().getBoardItems(), selection, false,
					itemsAddedToPickSelectionOrPickItems);

			boolean drawSelected = getInteractionDraw().getSelectedAction().inPickModeDrawBoardItemIfSelected();

			Input input = this.pickContext.getInput();
			viewAndWindow.getBoardWindowDimension().cloneDimension();
			ContextPerform pc = new ContextPerform(getContainer(), input, pickItems, pickSelection,
					getBoard().getBoardItems().getDimensionSurroundingAllItems().getDiagonal(), true);
			if (input != null) {
				// With no input there is nothing to preview, so only the selected items are shown.
				getInteractionDraw().getSelectedAction().performSubpart(pc);
				pickItems.notifyPointReplacementAndRecomputeInducedVariables(pc);
			}
			// Grows the preview's bounds so they are never smaller than those of all board items.
			pickItems.getDimensionSurroundingAllItemsNoClone()
					.expandToFit(getBoard().getBoardItems().getDimensionSurroundingAllItems());
			pickItems.recreateScreenItems(pc, selection);

			viewAndWindow.setupScreenCanvasForBoardItems(pc);

			for (BoardItem item : pickItems.getItems()) {
				// Items that are already selected are skipped unless the action asks to draw them.
				if (drawSelected || !selection.isSelected(item)) {
					item.drawScreenItem(pc, viewAndWindow, viewAndWindow.shouldSelectScreenItemsBeDrawn());
				}
			}
			if (this.pickContext.getInput() != null) {
				// Support lines are collected into the screen item of a dummy point
				Point screenItemHolder = new Point(0.0, 0.0);
				// Everything createSupportLines draws between start and done is gathered into the
				// holder's screen item, which is then drawn once.
				viewAndWindow.startCreatingScreenItem(screenItemHolder);
				ActionPickModeEnabled action = (ActionPickModeEnabled) getInteractionDraw().getSelectedAction();
				action.createSupportLines(getBoard(), pc, viewAndWindow, pickContext, selection);
				viewAndWindow.doneCreatingScreenItem(screenItemHolder);
				screenItemHolder.getScreenItem().draw(pc, screenItemHolder, viewAndWindow);
			}

			viewAndWindow.resetScreenCanvas();
			drawButtons(viewAndWindow);
		}
	}

	/**
	 * Hook left empty here; subclasses can act on the pick subset before the board is drawn.
	 */
	protected void addItemsToIgnoreWhenDraw(Set<BoardItem> itemsToIgnoreWhenDraw) {
	}

	/**
	 * Every selected item goes into the returned set and the pick selection, but only non-Point
	 * items join the pick items. onDraw passes the returned set to drawItemsAndSelection.
	 */
	protected Set<BoardItem> addItemsToThePickSubset(Selection pickSelection, BoardItems pickItems) {
		Set<BoardItem> addedItems = new HashSet<BoardItem>();
		for (BoardItem item : getBoard().getSelection().getSelectedBoardItems()) {
			addedItems.add(item);
			pickSelection.select(item);
			if (!(item instanceof Point)) {
				pickItems.getItems().add(item);
			}
		}
		return addedItems;
	}

	protected void drawButtons(ViewAndWindow viewAndWindow) {
		if (viewAndWindow.shouldButtonsBeDrawn()) {
			// Actions that perform on finger down show the item buttons instead of the edge and
			// help buttons.
			if (this.getPickContext().action.performOnFingerDown()) {
				getButtonLayoutItems().drawButtons(getBoard(), viewAndWindow);
			} else {
				getButtonLayoutEdgeAndHelp().drawButtons(getBoard(), viewAndWindow);
			}
		}
	}

	// Shifts the point 5 mm up and to the left of the finger
	public static ViewAndWindowPoint addPickOffset(ViewAndWindowPoint wp) {
		// For example, at 10 dots per mm the offset is 50, so (300,400) becomes (250,350).
		float offset = wp.getWindow().getDotsForOneMmOnScreen() * 5.0f;
		return new ViewAndWindowPoint(wp.getWindow(), wp.x() - offset, wp.y() - offset);
	}

	/**
	 * Inverse of addPickOffset: with the same window, (250,350) goes back to (300,400), up to
	 * float rounding.
	 */
	public static ViewAndWindowPoint removePickOffset(ViewAndWindowPoint wp) {
		float offset = wp.getWindow().getDotsForOneMmOnScreen() * 5.0f;
		return new ViewAndWindowPoint(wp.getWindow(), wp.x() + offset, wp.y() + offset);
	}
}
