package se.privafen.ui;

import java.util.List;
import java.util.Set;
import se.privafen.PrivafenException;
import se.privafen.action.Input;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.InteractionSettings;
import se.privafen.ctrl.TouchDrawController;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;

public class ContextPerform extends ContextDraw {

	public Container container;

	public Input input;

	public Selection selection;

	public LayerHandler layerHandler;

	public ContextPerform(Container container, Input input, BoardItems boardItems, Selection selection, double diagonalOfDimensionSurroundingAllItems, boolean performActionForPreviewInTouchMode) {
		super(container, boardItems, null, null);
		throw new PrivafenException("not written: [board]");
	}

	public ContextPerform(Container container, Board board, Input input, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory, LayerHandler layerHandler, BoardItems boardItems, Selection selection, double diagonalOfDimensionSurroundingAllItems) {
		super(container, boardItems, viewAndWindow, screenItemFactory);
		throw new PrivafenException("not written: [board]");
	}

	public Container getContainer() {
		throw new PrivafenException("not written: [board]");
	}

	public Board getBoard() {
		throw new PrivafenException("not written: [board]");
	}

	public Input getInput() {
		throw new PrivafenException("not written: [board]");
	}

	public Selection getSelection() {
		throw new PrivafenException("not written: [board]");
	}

	public LayerHandler getLayerHandler() {
		throw new PrivafenException("not written: [board]");
	}

	public InteractionDraw getInteractionDraw() {
		throw new PrivafenException("not written: [board]");
	}

	public InteractionSettings getInteractionSettings() {
		throw new PrivafenException("not written: [board]");
	}

	public TouchDrawController getTouchDrawController() {
		throw new PrivafenException("not written: [board]");
	}

	public ContextPick getPickContext() {
		throw new PrivafenException("not written: [board]");
	}

	public ScreenItemFactory getScreenItemFactory() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean getPerformActionForPreviewInTouchMode() {
		throw new PrivafenException("not written: [board]");
	}

	public double getDiagonalOfDimensionSurroundingAllItems() {
		throw new PrivafenException("not written: [board]");
	}

	public List<BoardItem> getExpandWindowToFitItems() {
		throw new PrivafenException("not written: [board]");
	}

	public Set<BoardItem> getScheduledRecomputeInducedVariables() {
		throw new PrivafenException("not written: [board]");
	}

	public Set<Point> getScheduledRecomputeInducedVariablesForItemsWithPoint() {
		throw new PrivafenException("not written: [board]");
	}

	public void scheduleRecomputeInducedVariables(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void scheduleRecomputeInducedVariablesForItemsWithPoint(Point p) {
		throw new PrivafenException("not written: [board]");
	}

	public void addItem(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void addAllItems(List<BoardItem> items) {
		throw new PrivafenException("not written: [board]");
	}

	public void removeItem(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void replaceItem(BoardItem oldItem, BoardItem newItem) {
		throw new PrivafenException("not written: [board]");
	}

	public void pointMoved(Point from, Point to) {
		throw new PrivafenException("not written: [board]");
	}

	public void expandWindowToFit(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void expandWindowToFit(List<BoardItem> items) {
		throw new PrivafenException("not written: [board]");
	}

	public void showUserMsg(String msg) {
		throw new PrivafenException("not written: [board]");
	}
}
