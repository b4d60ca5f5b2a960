package se.privafen.domain;

import java.util.List;
import java.util.Map;
import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ui.ContextPerform;

public class BoardItems {

	public BoardItems(Container container) {
		throw new PrivafenException("not written: [board]");
	}

	public List<BoardItem> getItems() {
		throw new PrivafenException("not written: [board]");
	}

	public int getTotalItemCount() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean removeItem(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void removeAllItems(List<BoardItem> items) {
		throw new PrivafenException("not written: [board]");
	}

	public void addItem(ContextPerform c, BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void addAllItems(ContextPerform c, List<BoardItem> items) {
		throw new PrivafenException("not written: [board]");
	}

	public void replaceItem(ContextPerform c, BoardItem oldItem, BoardItem newItem) {
		throw new PrivafenException("not written: [board]");
	}

	public Map<BoardItem,BoardItem> getMapFromReplacedToNewItem() {
		throw new PrivafenException("not written: [board]");
	}

	public List<BoardItem> getItemsContainingSelectPoint(Point p) {
		throw new PrivafenException("not written: [board]");
	}

	public Dimension getDimensionSurroundingAllItems() {
		throw new PrivafenException("not written: [board]");
	}

	public Dimension getDimensionSurroundingAllItemsNoClone() {
		throw new PrivafenException("not written: [board]");
	}

	public void setRecomputeDimensionSurroundingAllItems() {
		throw new PrivafenException("not written: [board]");
	}

	public void setRecreateScreenItemsFlag() {
		throw new PrivafenException("not written: [board]");
	}

	public void recreateScreenItems(ContextPerform c, Selection selection) {
		throw new PrivafenException("not written: [board]");
	}

	public void recreateScreenItemsIfNeeded(ContextPerform c, Selection selection) {
		throw new PrivafenException("not written: [board]");
	}

	public void notifyPointReplacementAndRecomputeInducedVariables(Container container) {
		throw new PrivafenException("not written: [board]");
	}

	public void notifyPointReplacementAndRecomputeInducedVariables(ContextPerform c) {
		throw new PrivafenException("not written: [board]");
	}
}
