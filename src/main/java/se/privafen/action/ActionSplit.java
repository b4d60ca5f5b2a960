package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionSplit extends Action {

	/**
	 * Counts only the selected items that can be split; ActionTrim uses it as well.
	 */
	public static final Selection.ValidCount countCanSplit = new Selection.ValidCount() {
		@Override
		public boolean shouldCount(BoardItem item) {
			return item.canSplit();
		}
	};

	public ActionSplit(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Split";
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}

	@Override
	public Input getInput(Board board) {
		return null;
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {

		int splitCount = selection.getCount(countCanSplit);

		// Every selected item must be splittable and a split must actually be possible. The check
		// runs on a copy so the selection is not changed.
		return splitCount >= 2 && selection.getCountItems() == splitCount
				&& splitItems(new ArrayList<BoardItem>(selection.getSelectedBoardItems()));
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this, "Trim",
				"Split Items by Intersection",
				"Split selected items by their intersection points. Circle, arcs, and lines are supported.",
				"Select at least two items.");
	}

	
	@Override
	public Action performSubpart(ContextPerform context) {

		// Make all items that has to be splitted, and remove from the board the items the original item that was splitted.
		List<BoardItem> toSplit = getSplitedItems(context.selection);
		context.boardItems.removeAllItems(context.selection.getSelectedBoardItems());
		
		// Add the new splited items to the board
		context.addAllItems(toSplit);
		
		context.selection.clear();
		return null;
	}
	
	private List<BoardItem> getSplitedItems(Selection selection) {
		List<BoardItem> toSplit = new ArrayList<BoardItem>();
		toSplit.addAll(selection.getSelectedBoardItems());
		
		boolean continueSplit = true;
		// Each pass does at most one split, so it repeats until a pass finds nothing left to
		// split.
		while (continueSplit) {
			continueSplit = splitItems(toSplit);
		} 
		
		return toSplit;
	}
	
	/** Split items in list. Return true if it was necessary to split an item. This method is called over and over
	 * again until there are no more splits for the items in the list to be made. The list is modified with each split done.
	 */
	private boolean splitItems(List<BoardItem> toSplit) {
		for (int i = 0; i < toSplit.size(); i++) {
			for (int k = 0; k < toSplit.size(); k++) {
				// Both orders of every pair are tried, since ci and ck are each split at the same
				// intercept points.
				if (i != k) {
					BoardItem ci = toSplit.get(i);
					BoardItem ck = toSplit.get(k);
					
					List<Point> iPoints = ci.interceptPointsOn(ck);
					if (iPoints != null && iPoints.size() > 0) {
						List<? extends BoardItem> ciSplits = ci.split(iPoints);
						boolean splitDone = false;
						if (ciSplits != null && ciSplits.size() > 0) {
							// An item whose split returns null or nothing is kept whole.
							toSplit.remove(ci);
							toSplit.addAll(ciSplits);
							splitDone = true;
						}
						List<? extends BoardItem> ckSplits = ck.split(iPoints);
						if (ckSplits != null && ckSplits.size() > 0) {
							toSplit.remove(ck);
							toSplit.addAll(ckSplits);
							splitDone = true;
						}
						if (splitDone) {
							// Returns right after a split because the list was just modified,
							// which makes the current indices stale.
							return true;
						}			
					}
				}
			}
		}
		return false;
	}
}
