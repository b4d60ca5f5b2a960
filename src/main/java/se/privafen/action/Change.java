/*
 * Records one user action as a pair of snapshots. The constructor captures the state before the
 * action, and addAfterState captures the state after it, taking the selection from the board. Each
 * State keeps its own list of the board's items, a selection limited to items then on the board
 * plus any selected points, and the window dimension. setStateTo later writes these back into a
 * board and view, adding back layers that are missing.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Dimension;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;

/**
 * Class to handle the states of the items in the board, the window coordinate (zoom of the board), and the selection. 
 */
public class Change {

	/**
	 * Null until addAfterState is called; it is the only field set after construction.
	 */
	private State stateAfter;
	private final Action action;
	private final Input input;
	private final State stateBefore; 
	
	public Change(Action action, Input input, ViewAndWindow viewAndWindow, Board board, Selection selection) {
		this.action = action;
		this.input = input;

		this.stateBefore = new State(viewAndWindow, board, selection);
	}

	public Input getUserInput() {
		return input;
	}

	public Action getAction() {
		return action;
	}
	
	public void addAfterState(ViewAndWindow viewAndWindow, Board board) {
		this.stateAfter = new State(viewAndWindow, board);
	}

	public State getStateAfter() {
		return stateAfter;
	}
	
	public State getStateBefore() {
		return stateBefore;
	}

	public class State {

		private final List<BoardItem> items;
		
		private final Selection selection;
		
		private final Dimension windowDimension;
		
		
		public State(ViewAndWindow viewAndWindow, Board board) {
			this(viewAndWindow, board, board.getSelection());
		}
		
		/**
		 * Item references go into a new list, so later additions or removals on the board leave
		 * this snapshot's list unchanged; the item objects themselves are shared.
		 */
		public State(ViewAndWindow viewAndWindow, Board board, Selection selection) {
			this.windowDimension = viewAndWindow.getBoardWindowDimension().cloneDimension();
			this.items = new ArrayList<BoardItem>();
			this.selection = new Selection(viewAndWindow.getContainer());
			
			for (Iterator<BoardItem> iterator = board.getBoardItems().getItems().iterator(); iterator.hasNext();) {
				BoardItem item = iterator.next();
				items.add(item);
				// Only selected items that are on the board are carried over here; selected points
				// are added in the next loop.
				if (selection.isSelected(item)) {
					this.selection.select(item);
				}
			}
			
			for (Iterator<BoardItem> iterator = selection.getSelectedBoardItems().iterator(); iterator.hasNext();) {
				BoardItem item = iterator.next();
				// Selected points are kept as well, even if they are not board items
				if (item instanceof Point) {
					this.selection.select(item);	
				} 
			}
		}

		public void setStateTo(Board board, ViewAndWindow viewAndWindow) {
			
			// The board's item list is refilled in place with the saved items, replacing whatever
			// it held.
			board.getBoardItems().getItems().clear();
			board.getBoardItems().getItems().addAll(items);
			

			// The board receives the result of cloneSelection rather than this state's own
			// selection object.
			board.setSelection(this.selection.cloneSelection());
	
			// Restore the old window dimension only if its ratio is the same as the current one.
			if (viewAndWindow.getBoardWindowDimension().isRatioSame(windowDimension)) {
				viewAndWindow.setBoardWindowDimension(windowDimension.cloneDimension());
			}
			
			// Add layers if they are removed
			addLayerIfNotExists(board.getLayerHandler(), items);
		}
	
		
		private void addLayerIfNotExists(LayerHandler layerHandler, List<BoardItem> boardItems) {
			
			// Layers are gathered in a set so each is checked once; items without a layer
			// contribute null, which is skipped below.
			Set<Layer> layers = new HashSet<Layer>();
			for (Iterator<BoardItem> iterator = boardItems.iterator(); iterator.hasNext();) {
				BoardItem item = iterator.next();
				layers.add(item.getLayer());
			}
			
			for (Iterator<Layer> iterator = layers.iterator(); iterator.hasNext();) {
				Layer layer = iterator.next();
				if (layer != null && ! layerHandler.getLayers().contains(layer)) {
					layerHandler.getLayers().add(layer);
				}
			}	
		}

		
		
		public Selection getSelection() {
			return selection;
		}

		public List<BoardItem> getItems() {
			return items;
		}

		public Dimension getWindowDimension() {	
			return windowDimension;
		}
	}
}
