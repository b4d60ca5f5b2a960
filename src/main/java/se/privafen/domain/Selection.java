/*
 * Keeps an ordered, duplicate-free list of selected items, found by identity, so two value-equal
 * items can be selected separately. Edits that replace an item call replace, so the new item keeps
 * the old one's place in the order. Readers either get a copy of the list or count and pick items
 * through a ValidCount filter. The Equals variants match the exact class, the Extends variants
 * also accept subclasses, and both build on getCount and getItem.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.Container;

/**
 * The selected items in the order they were selected. Items are compared by identity. The n of
 * the getItem methods counts from 1, and a missing item gives null.
 */
public class Selection {

	private final Container container;
	private final List<BoardItem> items = new ArrayList<BoardItem>();

	public Selection(Container container) {
		this.container = container;
	}

	public Selection cloneSelection() {
		// The clone shares the container and the item objects; only the list is new.
		Selection clone = new Selection(container);
		clone.items.addAll(items);
		return clone;
	}

	public void clear() {
		items.clear();
	}

	/**
	 * Adds the item last, unless it is already selected.
	 */
	public void select(BoardItem item) {
		if (!isSelected(item)) {
			items.add(item);
		}
	}

	public void unselect(BoardItem item) {
		int i = indexOf(item);
		if (i >= 0) {
			items.remove(i);
		}
	}

	/**
	 * A selected item gives its place to its replacement.
	 */
	public void replace(BoardItem oldItem, BoardItem newItem) {
		int i = indexOf(oldItem);
		if (i >= 0) {
			// If the replacement is already selected elsewhere, the old slot is removed instead,
			// so the list never holds an item twice.
			if (isSelected(newItem)) {
				items.remove(i);
			} else {
				items.set(i, newItem);
			}
		}
	}

	public boolean isSelected(BoardItem item) {
		return indexOf(item) >= 0;
	}

	private int indexOf(BoardItem item) {
		for (int i = 0; i < items.size(); i++) {
			// Uses == rather than equals, so items that compare equal by value are still told
			// apart.
			if (items.get(i) == item) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A copy, so the selection can change while the list is walked.
	 */
	public List<BoardItem> getSelectedBoardItems() {
		return new ArrayList<BoardItem>(items);
	}

	public BoardItem getFirstSelection() {
		return items.isEmpty() ? null : items.get(0);
	}

	public BoardItem getLastSelection() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	public int getCountItems() {
		return items.size();
	}

	public int getCount(Selection.ValidCount validCount) {
		int count = 0;
		for (BoardItem item : items) {
			if (validCount.shouldCount(item)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Items of exactly that class.
	 */
	public int getCountEquals(final Class<? extends BoardItem> clazz) {
		return getCount(new ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return item.getClass() == clazz;
			}
		});
	}

	/**
	 * Items of that class or a subclass.
	 */
	public int getCountExtends(final Class<? extends BoardItem> clazz) {
		return getCount(new ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return clazz.isInstance(item);
			}
		});
	}

	public BoardItem getItem(Selection.ValidCount validCount, int n) {
		int count = 0;
		for (BoardItem item : items) {
			// The pre-increment makes n count from 1, so an n of 0 or less never matches and gives
			// null.
			if (validCount.shouldCount(item) && ++count == n) {
				return item;
			}
		}
		return null;
	}

	public <T extends BoardItem> T getItemEquals(final Class<T> clazz, int n) {
		// Class.cast passes null through, so a missing item gives null rather than an exception.
		return clazz.cast(getItem(new ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return item.getClass() == clazz;
			}
		}, n));
	}

	public <T extends BoardItem> T getItemExtends(final Class<T> clazz, int n) {
		return clazz.cast(getItem(new ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return clazz.isInstance(item);
			}
		}, n));
	}

	/**
	 * The middle of the smallest dimension holding every selected item, or null when nothing is
	 * selected.
	 */
	public Point getCenterPointOfItems() {
		Dimension dimension = Dimension.surrounding(items);
		return dimension == null ? null : dimension.getMiddlePoint();
	}

	public interface ValidCount {

		boolean shouldCount(BoardItem item);
	}
}
