/*
 * Carries what an action needs while it performs: the container, board, input, selection, layer
 * handler and the items it edits. Edits go straight to the board items, with this context passed
 * along. Windowing and recomputing are only recorded here: items to fit the window to, and items
 * or points whose induced variables need recomputing, collect in a list and in insertion-ordered
 * sets. The caller reads them through the getters after the action. The interaction draw, settings
 * and touch-draw controller are always reached through the container.
 */
package se.privafen.ui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import se.privafen.action.Input;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.InteractionSettings;
import se.privafen.ctrl.TouchDrawController;
import se.privafen.ctrl.TouchDrawControllerCamera;
import se.privafen.ctrl.TouchDrawControllerTouch;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;

/**
 * What an action works on while it performs: the board's items (or the pick preview's), the
 * selection, the input, and what it schedules for after.
 */
public class ContextPerform extends ContextDraw {

	public Container container;

	public Input input;

	public Selection selection;

	public LayerHandler layerHandler;

	private final Board board;
	private final boolean performActionForPreviewInTouchMode;
	/**
	 * A list, so an item given twice is kept twice.
	 */
	private final List<BoardItem> expandWindowToFitItems = new ArrayList<BoardItem>();
	/**
	 * Insertion-ordered sets, so an item scheduled twice is kept once, in the order it was first
	 * scheduled.
	 */
	private final Set<BoardItem> scheduledRecomputeInducedVariables = new LinkedHashSet<BoardItem>();
	private final Set<Point> scheduledRecomputeInducedVariablesForItemsWithPoint = new LinkedHashSet<Point>();

	/**
	 * On the container's board and view, with other items and selection, e.g. the pick preview's.
	 */
	public ContextPerform(Container container, Input input, BoardItems boardItems, Selection selection, double diagonalOfDimensionSurroundingAllItems, boolean performActionForPreviewInTouchMode) {
		super(container, boardItems, container.getInteractionDraw().getViewAndWindow(), container.getInteractionDraw().getViewAndWindow(), diagonalOfDimensionSurroundingAllItems);
		this.container = container;
		// Board and layer handler come from the container's current board, while the items and
		// selection are the ones passed in.
		this.board = container.getInteractionDraw().getBoard();
		this.input = input;
		this.selection = selection;
		this.layerHandler = board.getLayerHandler();
		this.performActionForPreviewInTouchMode = performActionForPreviewInTouchMode;
	}

	public ContextPerform(Container container, Board board, Input input, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory, LayerHandler layerHandler, BoardItems boardItems, Selection selection, double diagonalOfDimensionSurroundingAllItems) {
		super(container, boardItems, viewAndWindow, screenItemFactory, diagonalOfDimensionSurroundingAllItems);
		this.container = container;
		this.board = board;
		this.input = input;
		this.selection = selection;
		this.layerHandler = layerHandler;
		// Contexts made this way never perform for a pick preview.
		this.performActionForPreviewInTouchMode = false;
	}

	public Container getContainer() {
		return container;
	}

	public Board getBoard() {
		return board;
	}

	public Input getInput() {
		return input;
	}

	public Selection getSelection() {
		return selection;
	}

	public LayerHandler getLayerHandler() {
		return layerHandler;
	}

	public InteractionDraw getInteractionDraw() {
		return container.getInteractionDraw();
	}

	public InteractionSettings getInteractionSettings() {
		return container.getInteractionSettings();
	}

	public TouchDrawController getTouchDrawController() {
		return container.getInteractionDraw().getTouchDrawController();
	}

	/**
	 * The pick session when the action runs in pick mode, else null.
	 */
	public ContextPick getPickContext() {
		// Only the touch and camera controllers have a pick session; any other controller gives
		// null.
		TouchDrawController controller = getTouchDrawController();
		if (controller instanceof TouchDrawControllerTouch) {
			return ((TouchDrawControllerTouch) controller).getPickContext();
		}
		if (controller instanceof TouchDrawControllerCamera) {
			return ((TouchDrawControllerCamera) controller).getPickContext();
		}
		return null;
	}

	public boolean getPerformActionForPreviewInTouchMode() {
		return performActionForPreviewInTouchMode;
	}

	public List<BoardItem> getExpandWindowToFitItems() {
		return expandWindowToFitItems;
	}

	public Set<BoardItem> getScheduledRecomputeInducedVariables() {
		return scheduledRecomputeInducedVariables;
	}

	public Set<Point> getScheduledRecomputeInducedVariablesForItemsWithPoint() {
		return scheduledRecomputeInducedVariablesForItemsWithPoint;
	}

	public void scheduleRecomputeInducedVariables(BoardItem item) {
		scheduledRecomputeInducedVariables.add(item);
	}

	public void scheduleRecomputeInducedVariablesForItemsWithPoint(Point p) {
		scheduledRecomputeInducedVariablesForItemsWithPoint.add(p);
	}

	public void addItem(BoardItem item) {
		boardItems.addItem(this, item);
	}

	public void addAllItems(List<BoardItem> items) {
		boardItems.addAllItems(this, items);
	}

	public void removeItem(BoardItem item) {
		boardItems.removeItem(item);
	}

	/**
	 * A selected old item gives its place in the selection to the new one.
	 */
	public void replaceItem(BoardItem oldItem, BoardItem newItem) {
		boardItems.replaceItem(this, oldItem, newItem);
	}

	/**
	 * Every item holding from is replaced by its copy holding to; the copies are scheduled for
	 * recompute and take the selected items' places in the selection.
	 */
	public void pointMoved(Point from, Point to) {
		// Iterates over a copy, since replaceItem changes the items during the loop.
		for (BoardItem item : new ArrayList<BoardItem>(boardItems.getItems())) {
			BoardItem moved = item.movePoint(from, to, this);
			// A null result leaves the item as it is.
			if (moved != null) {
				replaceItem(item, moved);
				// The new item is scheduled, not the one it replaced.
				scheduleRecomputeInducedVariables(moved);
			}
		}
	}

	public void expandWindowToFit(BoardItem item) {
		expandWindowToFitItems.add(item);
	}

	public void expandWindowToFit(List<BoardItem> items) {
		expandWindowToFitItems.addAll(items);
	}

	public void showUserMsg(String msg) {
		// Goes straight to the platform at the moment of the call, not after the action.
		container.getInteractionDraw().getPlatform().showUserMsg(msg);
	}
}
