/*
 * Bundles the board items, the view and the screen item factory that drawing reads, and caches the
 * diagonal of the box around all items. The diagonal is found lazily: NaN marks it as not yet
 * known, and the first call to its getter works it out and stores it.
 */
package se.privafen.ui;

import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.BoardItems;

/**
 * What drawing needs: the items, the view and the factory of screen items.
 */
public class ContextDraw {

	/**
	 * Public and not final, so the items can be swapped; a diagonal already worked out is not
	 * recomputed when they are.
	 */
	public BoardItems boardItems;

	private final ViewAndWindow viewAndWindow;
	private final ScreenItemFactory screenItemFactory;
	private double diagonalOfDimensionSurroundingAllItems;

	/**
	 * The diagonal of the dimension surrounding all items is computed when first asked for.
	 */
	public ContextDraw(Container container, BoardItems boardItems, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory) {
		this(container, boardItems, viewAndWindow, screenItemFactory, Double.NaN);
	}

	/**
	 * Passing a known diagonal skips the computation; passing NaN defers it until first asked for.
	 */
	public ContextDraw(Container container, BoardItems boardItems, ViewAndWindow viewAndWindow, ScreenItemFactory screenItemFactory, double diagonalOfDimensionSurroundingAllItems) {
		this.boardItems = boardItems;
		this.viewAndWindow = viewAndWindow;
		this.screenItemFactory = screenItemFactory;
		this.diagonalOfDimensionSurroundingAllItems = diagonalOfDimensionSurroundingAllItems;
	}

	public ViewAndWindow getViewAndWindow() {
		return viewAndWindow;
	}

	public BoardItems getBoardItems() {
		return boardItems;
	}

	public ScreenItemFactory getScreenItemFactory() {
		return screenItemFactory;
	}

	public double getDiagonalOfDimensionSurroundingAllItems() {
		if (Double.isNaN(diagonalOfDimensionSurroundingAllItems)) {
			diagonalOfDimensionSurroundingAllItems = boardItems.getDimensionSurroundingAllItems().getDiagonal();
		}
		return diagonalOfDimensionSurroundingAllItems;
	}
}
