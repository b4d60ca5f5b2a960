/*
 * Base class for board commands. Each subclass says when it may run (canPerformAction and the
 * per-mode flags), what input it needs, and what it does in performSubpart. perform wraps that
 * work: it snapshots the board and view into a Change before performSubpart runs. Afterwards it
 * recomputes dependent values, grows the window, records the after-state and pushes the Change
 * onto the board, so undo and redo can restore either snapshot. Subclasses also get shared helpers
 * that split new items where they cross existing ones, and helpers that draw button icons with
 * fixed brushes.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.Rectangle;
import se.privafen.domain.Selection;
import se.privafen.ui.BrushLine;
import se.privafen.ui.Button;
import se.privafen.ui.ButtonIcon;
import se.privafen.ui.ButtonLayoutItems;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public abstract class Action implements ButtonIcon.IconDrawer {

	/**
	 * Static counter shared by all Action instances. Each construction takes the current value and
	 * then increments it, so sequence ids run 1, 2, 3 in creation order.
	 */
	private static int NEXT_SEQUENCE_ID = 1;
	/**
	 * Alpha handed to newBrush for every button brush given to the constructor.
	 */
	private static double BUTTON_BRUSH_ALPHA = 0.8;

	/**
	 * Brushes used by the drawIcon helpers. ICON_WHITE_FILLED differs from ICON_WHITE only by the
	 * two trailing true flags, and it serves the filled arc and area helpers.
	 */
	protected final BrushLine ICON_YELLOW = new BrushLine(RgbColor.YELLOW_LIGHT, 1.0, LineType.LINE_TYPE_CONTINUOUS, 0.0f, true, true);
	protected final BrushLine ICON_WHITE = new BrushLine(RgbColor.newBrush255(200, 200, 200), 3.0, LineType.LINE_TYPE_CONTINUOUS, 0.0f);
	protected final BrushLine ICON_WHITE_FILLED = new BrushLine(RgbColor.newBrush255(200, 200, 200), 3.0, LineType.LINE_TYPE_CONTINUOUS, 0.0f, true, true);
	protected final BrushLine ICON_WHITE_DOTED = new BrushLine(RgbColor.newBrush255(200, 200, 200), 3.0, LineType.LINE_TYPE_CUTTING_PLANE, 0.0f);
	protected final BrushLine ICON_GREEN = new BrushLine(RgbColor.GREEN, 2.0, LineType.LINE_TYPE_CUTTING_PLANE, 0.0f);
	private Input input = null;

	private int sequenceId = NEXT_SEQUENCE_ID++;
	private RgbColor buttonBrush;

	public Action(RgbColor buttonBrush) {
		// Keeps the brush derived with BUTTON_BRUSH_ALPHA, not the one passed in.
		this.buttonBrush = buttonBrush.newBrush(BUTTON_BRUSH_ALPHA);
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public RgbColor getButtonBrush() {
		return buttonBrush;
	}

	/**
	 * Provides a unique id for the class.
	 */
	public String getActionId() {
		// Uses the fully qualified class name, so two instances of one subclass share this id
		// while their sequenceId values differ.
		return getClass().getName();
	}

	public String getPositionKeyPrefix(Board board) {
		// By default the prefix is the title, so a title that depends on the board also gives a
		// prefix that depends on it.
		return getTitle(board);
	}

	public boolean isEnabledForMode(int touchDrawMode) {
		boolean result;
		// Dispatches on the three known touch-draw modes, and any other value throws
		// PrivafenException. With the defaults below, an action is enabled only in enter-value
		// mode.
		if (InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE == touchDrawMode) {
			result = isEnabledForEnterValueMode();
		} else if (InteractionDraw.TOUCH_DRAW_MODE_TOUCH == touchDrawMode) {
			result = isEnabledForTouchMode();
		} else if (InteractionDraw.TOUCH_DRAW_MODE_CAMERA == touchDrawMode) {
			result = isEnabledForCameraMode();
		} else {
			throw new PrivafenException("Should not happend.");
		}
		return result;
	}

	/**
	 * Should indicate whether the command is available in camera mode.
	 */
	public boolean isEnabledForCameraMode() {
		return false;
	}

	/**
	 * Should indicate whether the command is available in input mode.
	 */
	public boolean isEnabledForEnterValueMode() {
		return true;
	}

	/**
	 * Should indicate whether the command is available in draw mode.
	 */
	public boolean isEnabledForTouchMode() {
		return false;
	}

	public int getTouchDrawModeFirstTime() {
		// Defaults to enter-value mode, which is the only mode enabled by default.
		return InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE;
	}

	public boolean inPickModeDrawBoardItemIfSelected() {
		return true;
	}

	public boolean isPlacedOnEdge() {
		return true;
	}

	public boolean isPlacedOnItem() {
		return false;
	}

	public boolean performOnFingerDown() {
		return false;
	}

	public boolean performOnFingerUp() {
		return true;
	}

	public ButtonLayoutItems.Button getOnItemButton(Selection selection, ViewAndWindow viewAndWindow) {
		return null;
	}

	public abstract boolean canPerformAction(Board board, Selection selection);

	/**
	 * The title should be relatively short. Use the Help if the title says
	 * nothing clear.
	 */
	public abstract String getTitle(Board board);

	public abstract boolean needInput(Board board);

	/**
	 * Indicates whether the input is populated with default values.
	 */
	public boolean inputIsPopulatedWithDefaultValues(Board board) {
		return false;
	}

	/**
	 * The method gets the same instance of Input from createInput so creation
	 * is only performed once.
	 */
	public Input getInput(Board board) {
		// When createInput returns null, the cache stays null and createInput runs again on the
		// next call.
		if (input == null) {
			input = createInput(board);
		}
		return input;
	}

	protected Input createInput(Board board) {
		return null;
	}

	public Help getHelp(HelpFactory hf) {
		return null;
	}

	public Action perform(ContextPerform c) {
		// The before-state is captured before performSubpart changes anything, and undo restores
		// exactly this snapshot.
		Change change = new Change(this, c.getInput(), c.getViewAndWindow(), c.getBoard(), c.getSelection());

		// The subclass does its work here. Its return value is handed back unchanged as the next
		// action, and every subclass shown returns null.
		Action nextAction = performSubpart(c);

		// Dependent values are recomputed and the window is expanded before the after-state is
		// taken, so redo restores the fully updated board and view.
		c.boardItems.notifyPointReplacementAndRecomputeInducedVariables(c);
		c.getViewAndWindow().expandWindowToFit(c.getExpandWindowToFitItems());
		change.addAfterState(c.getViewAndWindow(), c.getBoard());
		c.getBoard().addChange(change);

		// Active actions are reset first. Screen items are then recreated only if needed, using
		// the selection as performSubpart left it.
		c.getTouchDrawController().resetActiveActions();

		c.boardItems.recreateScreenItemsIfNeeded(c, c.selection);

		return nextAction;
	}

	public abstract Action performSubpart(ContextPerform c);

	public void addItem(BoardItem item, ContextPerform c) {
		c.addItem(item);
		c.expandWindowToFit(item);
	}

	public void undo(ContextPerform c, Change change) {

		// Restores the snapshot taken in perform before performSubpart ran, then resets active
		// actions just as perform does.
		change.getStateBefore().setStateTo(c.getBoard(), c.getViewAndWindow());
		c.getTouchDrawController().resetActiveActions();
	}

	public void redo(ContextPerform c, Change change) {

		// Restores the snapshot taken after the recompute and window expansion in perform.
		change.getStateAfter().setStateTo(c.getBoard(), c.getViewAndWindow());
		c.getTouchDrawController().resetActiveActions();

	}

	protected void splitNewItems(ContextPerform performContext, BoardItem changedItem, BoardItems boardItems) {
		// The screen-items flag is set only when automatic split-and-join is on, which is the only
		// case in which the list overload changes anything.
		if (splitNewItems(performContext, changedItem, boardItems.getItems())) {
			boardItems.setRecreateScreenItemsFlag();
		}
	}

	private boolean splitNewItems(ContextPerform performContext, BoardItem changedItem, List<BoardItem> boardItems) {
		boolean wasUsed = false;
		if (performContext.getInteractionSettings().getUseAutomaticSplitAndJoin()) {
			ArrayList<BoardItem> changed = new ArrayList<BoardItem>();
			// Wraps the single item in a list so the list overload does the splitting.
			changed.add(changedItem);
			splitNewItems(performContext, changed, boardItems);
			wasUsed = true;
		}
		return wasUsed;
	}

	protected void splitNewItems(ContextPerform performContext, List<BoardItem> changed, BoardItems boardItems) {
		if (splitNewItems(performContext, changed, boardItems.getItems())) {
			boardItems.setRecreateScreenItemsFlag();
		}
	}

	/**
	 * Splits each changed item and each existing item at the points where they intercept. Example:
	 * changed line A crosses board line B once. A becomes A1 and A2, B becomes B1 and B2, and the
	 * board ends with B1, B2, A1, A2.
	 */
	private boolean splitNewItems(ContextPerform performContext, List<BoardItem> changed, List<BoardItem> boardItems) {
		boolean wasUsed = false;
		if (performContext.getInteractionSettings().getUseAutomaticSplitAndJoin()) {

			// Changed items are taken out first so none is intersected with itself, and so the
			// addAll at the end does not duplicate them.
			boardItems.removeAll(changed);
			for (int i = 0; i < changed.size(); i++) {
				for (int k = 0; k < boardItems.size(); k++) {
					BoardItem cbi = changed.get(i);
					BoardItem bk = boardItems.get(k);
					// A locked item is never split, and it also never causes the other item to
					// split.
					if (cbi.isLocked() || bk.isLocked()) {
						/*
						 * Do not perform any split.
						 */
					} else {
						// A null or empty list means the two items do not cross.
						List<Point> iPoints = cbi.interceptPointsOn(bk);
						if (iPoints != null && iPoints.size() > 0) {
							List<? extends BoardItem> cbiSplits = cbi.split(iPoints);
							if (cbiSplits != null && cbiSplits.size() > 0) {
								// The first piece replaces the original in place, so the remaining
								// inner iterations test that piece. Further pieces are appended,
								// and the outer loop reaches them because changed.size() is read
								// again on each pass.
								changed.set(i, cbiSplits.get(0));
								for (int p = 1; p < cbiSplits.size(); p++) {
									changed.add(cbiSplits.get(p));
								}
							}
							// The same intercept points split the board item. Its extra pieces are
							// appended, so later changed items are also tested against them.
							List<? extends BoardItem> bkSplits = bk.split(iPoints);
							if (bkSplits != null && bkSplits.size() > 0) {
								boardItems.set(k, bkSplits.get(0));
								for (int p = 1; p < bkSplits.size(); p++) {
									boardItems.add(bkSplits.get(p));
								}
							}
						}
					}
				}
			}
			// Puts the changed items back, now including every piece produced above.
			boardItems.addAll(changed);
			wasUsed = true;
		}
		return wasUsed;
	}

	public boolean useIconOnButton() {
		// Buttons show text by default. A subclass returning true here has to override drawIcon.
		return false;
	}

	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		throw new PrivafenException("Default is still text so this method should be called if useIconOnButton() return false.");
	}

	protected void drawIconLine(CanvasScreen canvasScreen, float x0, float y0, float x1, float y1, boolean isGreen) {
		// Lines flagged green are drawn with the green brush.
		if (!isGreen) {
			canvasScreen.drawLine(x0, y0, x1, y1, ICON_WHITE);
		} else {
			canvasScreen.drawLine(x0, y0, x1, y1, ICON_GREEN);
		}
	}

	protected void drawIconSelectPoint(CanvasScreen canvasScreen, float x, float y) {
		// A selection point is always a yellow circle with radius 3.
		canvasScreen.drawCircle(x, y, 3.0f, ICON_YELLOW);
	}

	protected void drawIconCircle(CanvasScreen canvasScreen, float x, float y, float r) {
		canvasScreen.drawCircle(x, y, r, ICON_WHITE);
	}

	protected void drawIconRectangle(CanvasScreen canvasScreen, float leftUpx, float leftUpy, float width, float height) {
		canvasScreen.drawBox(new Rectangle(leftUpx, leftUpy, width, height), ICON_WHITE);
	}

	protected void drawIconArc(CanvasScreen canvasScreen, float x, float y, float radius, float startAngle, float sweepAngle) {
		canvasScreen.drawArc(x, y, radius, startAngle, sweepAngle, ICON_WHITE);
	}

	protected void drawIconArcFill(CanvasScreen canvasScreen, float x, float y, float radius, float startAngle, float sweepAngle) {
		canvasScreen.drawArc(x, y, radius, startAngle, sweepAngle, ICON_WHITE_FILLED);
	}

	protected void drawIconEllipse(CanvasScreen canvasScreen, float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle, float startArcSpaceAngle, float sweepArcSpaceAngle) {
		canvasScreen.drawEllipse(xCenter, yCenter, radiusArcSpace, stretchUnitLength, stretchUnitAngle, startArcSpaceAngle, sweepArcSpaceAngle, ICON_WHITE);
	}

	protected void drawIconArea(CanvasScreen canvasScreen, float[] x, float[] y) {
		canvasScreen.drawArea(x, y, ICON_WHITE);
	}

	protected void drawIconAreaFilled(CanvasScreen canvasScreen, float[] x, float[] y) {
		canvasScreen.drawArea(x, y, ICON_WHITE_FILLED);
	}

	protected void drawIconAreaDoted(CanvasScreen canvasScreen, float[] x, float[] y) {
		canvasScreen.drawArea(x, y, ICON_WHITE_DOTED);
	}

}
