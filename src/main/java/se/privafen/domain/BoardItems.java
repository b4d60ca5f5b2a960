/*
 * Keeps the board's items in draw order and tracks how they change. Items are found by identity
 * (==), not by equals. replaceItem records each replacement, so a later call that holds an old
 * item still reaches its newest successor. Added or replaced items wait in changedItems until the
 * next recompute of induced variables. The surrounding dimension is cached and dropped on every
 * add, remove or replace, and screen items are rebuilt lazily once the flag is set and
 * recreateScreenItemsIfNeeded runs.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.privafen.ctrl.Container;
import se.privafen.ui.ContextPerform;

/**
 * The items of a board, the map from replaced items to their replacements, and the cached
 * dimension surrounding every item.
 */
public class BoardItems {

	private final Container container;
	private final List<BoardItem> items = new ArrayList<BoardItem>();
	/**
	 * An IdentityHashMap keeps two equal but distinct items apart; replaceItem rewrites older
	 * entries, so every value is the latest replacement.
	 */
	private final Map<BoardItem, BoardItem> mapFromReplacedToNewItem = new IdentityHashMap<BoardItem, BoardItem>();
	/**
	 * Items added or put in place of others since the last recompute of induced variables.
	 */
	private final Set<BoardItem> changedItems = new LinkedHashSet<BoardItem>();
	private Dimension dimensionSurroundingAllItems;
	/**
	 * Item count at the moment the cached dimension was built; -1 makes the first call compute it.
	 */
	private int itemCountAtDimension = -1;
	private boolean recreateScreenItems = false;

	public BoardItems(Container container) {
		this.container = container;
	}

	/**
	 * The list itself: changes to it change the board.
	 */
	public List<BoardItem> getItems() {
		return items;
	}

	public int getTotalItemCount() {
		return items.size();
	}

	public boolean removeItem(BoardItem item) {
		// Identity search, so an equal but different item is not removed; false when the item is
		// absent.
		int i = indexOf(item);
		if (i < 0) {
			return false;
		}
		items.remove(i);
		setRecomputeDimensionSurroundingAllItems();
		return true;
	}

	public void removeAllItems(List<BoardItem> itemsToRemove) {
		for (BoardItem item : itemsToRemove) {
			removeItem(item);
		}
	}

	public void addItem(ContextPerform c, BoardItem item) {
		items.add(item);
		changedItems.add(item);
		setRecomputeDimensionSurroundingAllItems();
	}

	public void addAllItems(ContextPerform c, List<BoardItem> itemsToAdd) {
		for (BoardItem item : itemsToAdd) {
			addItem(c, item);
		}
	}

	/**
	 * The new item takes the old one's place (or, when the old one was replaced already, the place
	 * of the item that replaced it; else it goes last), the map leads from the old item, and from
	 * items it replaced earlier, to the new one, and a selected old item gives its place in the
	 * selection to the new one.
	 */
	public void replaceItem(ContextPerform c, BoardItem oldItem, BoardItem newItem) {
		int i = indexOf(oldItem);
		// An old item that is no longer in the list may have been replaced already; its
		// successor's place is then used.
		if (i < 0 && mapFromReplacedToNewItem.containsKey(oldItem)) {
			oldItem = mapFromReplacedToNewItem.get(oldItem);
			i = indexOf(oldItem);
		}
		if (i >= 0) {
			items.set(i, newItem);
		} else {
			items.add(newItem);
		}
		// Example: after A was replaced by B the map holds A→B. Replacing A by C finds B through
		// the map and puts C where B was. This loop turns A→B into A→C and the put below adds B→C,
		// so both A and B lead to C.
		for (Map.Entry<BoardItem, BoardItem> entry : mapFromReplacedToNewItem.entrySet()) {
			if (entry.getValue() == oldItem) {
				entry.setValue(newItem);
			}
		}
		mapFromReplacedToNewItem.put(oldItem, newItem);
		changedItems.remove(oldItem);
		changedItems.add(newItem);
		if (c != null && c.selection != null) {
			c.selection.replace(oldItem, newItem);
		}
		setRecomputeDimensionSurroundingAllItems();
	}

	public Map<BoardItem, BoardItem> getMapFromReplacedToNewItem() {
		return mapFromReplacedToNewItem;
	}

	/**
	 * The items with a select point at the same place as p.
	 */
	public List<BoardItem> getItemsContainingSelectPoint(Point p) {
		List<BoardItem> result = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			if (holdsSelectPoint(item, p)) {
				result.add(item);
			}
		}
		return result;
	}

	private static boolean holdsSelectPoint(BoardItem item, Point p) {
		List<Point> points = item.getSelectPoints();
		if (points != null) {
			for (Point sp : points) {
				if (sp.same(p)) {
					return true;
				}
			}
		}
		return false;
	}

	private int indexOf(BoardItem item) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == item) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A copy of the smallest dimension holding every item; with no items, the board window.
	 */
	public Dimension getDimensionSurroundingAllItems() {
		return getDimensionSurroundingAllItemsNoClone().cloneDimension();
	}

	public Dimension getDimensionSurroundingAllItemsNoClone() {
		// Rebuilt when a change dropped it, or when the item count differs from the one it was
		// built at.
		if (dimensionSurroundingAllItems == null || itemCountAtDimension != items.size()) {
			Dimension dimension = Dimension.surrounding(items);
			if (dimension == null) {
				// An empty board falls back to a copy of the board window, so this method never
				// returns null.
				dimension = container.getInteractionDraw().getViewAndWindow().getBoardWindowDimension().cloneDimension();
			}
			dimensionSurroundingAllItems = dimension;
			itemCountAtDimension = items.size();
		}
		// The shared cached object: callers must not change it, while
		// getDimensionSurroundingAllItems hands out a copy that may be changed.
		return dimensionSurroundingAllItems;
	}

	public void setRecomputeDimensionSurroundingAllItems() {
		dimensionSurroundingAllItems = null;
	}

	public void setRecreateScreenItemsFlag() {
		recreateScreenItems = true;
	}

	/**
	 * Every item gets a new screen item when it is next drawn.
	 */
	public void recreateScreenItems(ContextPerform c, Selection selection) {
		// Nulling the cached screen items makes drawScreenItem build each one anew on its next
		// draw.
		recreateScreenItems = false;
		for (BoardItem item : items) {
			item.setScreenItem(null);
		}
	}

	/**
	 * When flagged, every item gets a new screen item; an item without one gets it when drawn.
	 */
	public void recreateScreenItemsIfNeeded(ContextPerform c, Selection selection) {
		if (recreateScreenItems) {
			recreateScreenItems(c, selection);
		}
	}

	/**
	 * Every item resets and computes its induced variables, as after a change of units.
	 */
	public void notifyPointReplacementAndRecomputeInducedVariables(Container container) {
		// Builds its own context from the board's selection and the current diagonal, then
		// recomputes every item over a copy of the list.
		ContextPerform c = new ContextPerform(container, null, this, container.getInteractionDraw().getBoard().getSelection(), getDimensionSurroundingAllItems().getDiagonal(), false);
		recompute(c, new ArrayList<BoardItem>(items));
	}

	/**
	 * The items scheduled in the context, the items holding a scheduled point, and the items added
	 * or put in place since the last call reset and compute their induced variables.
	 */
	public void notifyPointReplacementAndRecomputeInducedVariables(ContextPerform c) {
		Set<BoardItem> toCompute = new LinkedHashSet<BoardItem>();
		for (BoardItem item : c.getScheduledRecomputeInducedVariables()) {
			// A scheduled item may have been replaced meanwhile; map values are kept at the newest
			// successor, so one lookup is enough.
			BoardItem replacement = mapFromReplacedToNewItem.get(item);
			toCompute.add(replacement != null ? replacement : item);
		}
		for (Point p : c.getScheduledRecomputeInducedVariablesForItemsWithPoint()) {
			toCompute.addAll(getItemsContainingSelectPoint(p));
		}
		toCompute.addAll(changedItems);
		List<BoardItem> onBoard = new ArrayList<BoardItem>();
		// Items no longer on the board are skipped; the LinkedHashSet has already dropped
		// duplicates and kept scheduling order.
		for (BoardItem item : toCompute) {
			if (indexOf(item) >= 0) {
				onBoard.add(item);
			}
		}
		recompute(c, onBoard);
	}

	private void recompute(ContextPerform c, List<BoardItem> itemsToCompute) {
		// The queue is emptied whatever list is passed, so a full recompute also covers the queued
		// items.
		changedItems.clear();
		// Every item is reset before any item computes, so no computation runs while another
		// listed item still holds values from before.
		for (BoardItem item : itemsToCompute) {
			item.resetInducedVariables(c);
		}
		for (BoardItem item : itemsToCompute) {
			item.computeInducedVariables(c);
		}
	}
}
