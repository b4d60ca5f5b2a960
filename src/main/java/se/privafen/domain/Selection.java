package se.privafen.domain;

import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;

public class Selection {

	public Selection(Container container) {
		throw new PrivafenException("not written: [board]");
	}

	public Selection cloneSelection() {
		throw new PrivafenException("not written: [board]");
	}

	public void clear() {
		throw new PrivafenException("not written: [board]");
	}

	public void select(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public void unselect(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isSelected(BoardItem item) {
		throw new PrivafenException("not written: [board]");
	}

	public List<BoardItem> getSelectedBoardItems() {
		throw new PrivafenException("not written: [board]");
	}

	public BoardItem getFirstSelection() {
		throw new PrivafenException("not written: [board]");
	}

	public BoardItem getLastSelection() {
		throw new PrivafenException("not written: [board]");
	}

	public int getCountItems() {
		throw new PrivafenException("not written: [board]");
	}

	public int getCount(Selection.ValidCount validCount) {
		throw new PrivafenException("not written: [board]");
	}

	public int getCountEquals(Class<? extends BoardItem> clazz) {
		throw new PrivafenException("not written: [board]");
	}

	public int getCountExtends(Class<? extends BoardItem> clazz) {
		throw new PrivafenException("not written: [board]");
	}

	public BoardItem getItem(Selection.ValidCount validCount, int n) {
		throw new PrivafenException("not written: [board]");
	}

	public <T extends BoardItem> T getItemEquals(Class<T> clazz, int n) {
		throw new PrivafenException("not written: [board]");
	}

	public <T extends BoardItem> T getItemExtends(Class<T> clazz, int n) {
		throw new PrivafenException("not written: [board]");
	}

	public Point getCenterPointOfItems() {
		throw new PrivafenException("not written: [board]");
	}

public interface ValidCount {


	boolean shouldCount(BoardItem item);
}
}
