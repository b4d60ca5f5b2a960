/*
 * Holds one drawing's state: its items, layers, a replaceable selection, the undo history and the
 * current action mode. The history is the changes list with the cursor changeCount. addChange
 * drops the redo tail before appending; undo steps the cursor back and runs the change's own undo;
 * redo runs the change and steps forward. Both undo and redo then flag the items to recompute
 * their bounds and induced variables and to recreate their screen items.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Change;
import se.privafen.action.ModeCad;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.TouchDrawController;
import se.privafen.ui.ContextPerform;

/**
 * A drawing: its items, layers, selection, history and current action mode.
 */
public class Board {

	private final Container container;
	private final BoardItems boardItems;
	private final LayerHandler layerHandler;
	private Selection selection;
	/**
	 * Every recorded change; the first changeCount of them are done, the rest can be redone.
	 */
	private final List<Change> changes = new ArrayList<Change>();
	private int changeCount = 0;
	private int actionMode = ModeCad.ID;

	/**
	 * A new, empty board with the default layers.
	 */
	public Board(Container container) {
		this(container, LayerHandler.createDefault());
	}

	public Board(Container container, LayerHandler layerHandler) {
		this.container = container;
		this.layerHandler = layerHandler;
		this.boardItems = new BoardItems(container);
		this.selection = new Selection(container);
	}

	public Container getContainer() {
		return container;
	}

	public BoardItems getBoardItems() {
		return boardItems;
	}

	public LayerHandler getLayerHandler() {
		return layerHandler;
	}

	public Selection getSelection() {
		return selection;
	}

	public void setSelection(Selection selection) {
		this.selection = selection;
	}

	public TouchDrawController getTouchDrawController() {
		return container.getInteractionDraw().getTouchDrawController();
	}

	/**
	 * The changes done, oldest first; undone changes are left out.
	 */
	public List<Change> getChanges() {
		// The copy keeps callers from changing the history.
		return new ArrayList<Change>(changes.subList(0, changeCount));
	}

	/**
	 * Records a change done; the undone changes can no longer be redone.
	 */
	public void addChange(Change change) {
		// With five changes of which three are done, entries 3 and 4 are dropped, the new change
		// becomes entry 3, and changeCount is 4.
		changes.subList(changeCount, changes.size()).clear();
		changes.add(change);
		changeCount = changes.size();
	}

	public boolean canUndo() {
		return changeCount > 0;
	}

	public boolean canRedo() {
		return changeCount < changes.size();
	}

	/**
	 * The last change done is undone by its action; every item then computes its induced
	 * variables again, as the restored items may hold values computed after the change.
	 */
	public void undoLastChange(ContextPerform c) {
		// Needs canUndo: with changeCount at 0 the index would be -1 and get would throw.
		// Decrementing first makes the index point at the last change done.
		changeCount--;
		Change change = changes.get(changeCount);
		change.getAction().undo(c, change);
		afterUndoOrRedo();
	}

	public void redoNextChange(ContextPerform c) {
		// The change is read before the increment, so it is the first undone one; needs canRedo.
		Change change = changes.get(changeCount);
		changeCount++;
		change.getAction().redo(c, change);
		afterUndoOrRedo();
	}

	private void afterUndoOrRedo() {
		boardItems.setRecomputeDimensionSurroundingAllItems();
		boardItems.notifyPointReplacementAndRecomputeInducedVariables(container);
		boardItems.setRecreateScreenItemsFlag();
	}

	public int getActionMode() {
		return actionMode;
	}

	public void setActionMode(int modeId) {
		this.actionMode = modeId;
	}
}
