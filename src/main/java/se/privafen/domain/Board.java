package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.action.Change;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.TouchDrawController;
import se.privafen.ui.ContextPerform;

/**
 * A drawing: its items, layers, selection, history and current action mode.
 */
public class Board {

	/**
	 * A new, empty board with the default layers.
	 */
	public Board(Container container) {
		throw new PrivafenException("not written: [board]");
	}

	public Board(Container container, LayerHandler layerHandler) {
		throw new PrivafenException("not written: [board]");
	}

	public Container getContainer() {
		throw new PrivafenException("not written: [board]");
	}

	public BoardItems getBoardItems() {
		throw new PrivafenException("not written: [board]");
	}

	public LayerHandler getLayerHandler() {
		throw new PrivafenException("not written: [board]");
	}

	public Selection getSelection() {
		throw new PrivafenException("not written: [board]");
	}

	public void setSelection(Selection selection) {
		throw new PrivafenException("not written: [board]");
	}

	public TouchDrawController getTouchDrawController() {
		throw new PrivafenException("not written: [board]");
	}

	public List<Change> getChanges() {
		throw new PrivafenException("not written: [board]");
	}

	public void addChange(Change change) {
		throw new PrivafenException("not written: [board]");
	}

	public boolean canUndo() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean canRedo() {
		throw new PrivafenException("not written: [board]");
	}

	public void undoLastChange(ContextPerform c) {
		throw new PrivafenException("not written: [board]");
	}

	public void redoNextChange(ContextPerform c) {
		throw new PrivafenException("not written: [board]");
	}

	public int getActionMode() {
		throw new PrivafenException("not written: [board]");
	}

	public void setActionMode(int modeId) {
		throw new PrivafenException("not written: [board]");
	}
}
