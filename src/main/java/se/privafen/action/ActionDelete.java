/*
 * Deletes the selected items from the board. When the interaction settings allow it, it then
 * merges pairs of parallel lines that the deletion left joined end to end.
 * joinConnectedParallelLines counts how many items use each endpoint position, then calls
 * joinConnectedParallelLinesHelp over and over until no pair is merged. After that the selection
 * is cleared, and a Point at the origin is selected if the board is now empty.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.privafen.PrivafenException;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionDelete extends Action {

    public ActionDelete(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    public String getTitle(Board board) {
        return "Delete";
    }

    /**
     * The action is refused if the selection is empty or if any selected item is a Point. A single
     * Point in the selection is enough to disable it.
     */
    public boolean canPerformAction(Board board, Selection selection) {
        boolean result = false;
        if(selection.getCountItems() != 0) {
            for(BoardItem boardItem : selection.getSelectedBoardItems()) {
                if(boardItem instanceof Point) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this,
                "Other", "Delete Items", "Delete one or more items.",
                "Select one or more items. No point may be selected.");
    }

    public boolean needInput(Board board) {
        return false;
    }

    public Input getInput(Board board) {
        return null;
    }


    public Action performSubpart(ContextPerform c) {
    	List<BoardItem> itemsRemoved = new ArrayList<BoardItem>();
        for(BoardItem selectedItem : c.selection.getSelectedBoardItems()) {
            // Only items that removeItem reports as removed are added to itemsRemoved.
            if(c.boardItems.removeItem(selectedItem)) {
                itemsRemoved.add(selectedItem);
            }
        }
        
        // Joining runs after all removals so that the endpoint counts reflect the board without
        // the deleted items.
        if(c.getInteractionSettings().getUseAutomaticSplitAndJoin()) {
        	joinConnectedParallelLines(c.boardItems);
        }

        c.selection.clear();
        if(c.boardItems.getTotalItemCount() == 0) {
            // Always need one item in order to show something on board. 
            c.selection.select(new Point(0, 0));
        }
        
        return null;
    }

	/**
	 * Builds a map from each select point's XY id to the number of times it appears across all
	 * items. A position that two lines share gets a count of 2.
	 */
	private void joinConnectedParallelLines(BoardItems boardItems) {
		Map<String, Integer> pointIdToCount = new HashMap<String, Integer>();
		for(BoardItem i : boardItems.getItems()) {
			if(i instanceof Point) {
				// The board is not expected to contain Point items here, so finding one throws
				// rather than being counted.
				throw new PrivafenException("not possible");
			}
			for(Point p : i.getSelectPoints()) {
				Integer pc = pointIdToCount.get(p.getXYId());
				if(pc == null) {
					pc = 0;
				}
				pc += 1;
				pointIdToCount.put(p.getXYId(), pc);
			}
		}
		// Each successful merge changes the item list and returns true, so the scan starts again
		// from the beginning. The loop ends on the first full pass that merges nothing.
		while(joinConnectedParallelLinesHelp(boardItems, pointIdToCount)) {
			;
		}
	}


	/**
	 * Tries every ordered pair of distinct items and merges the first suitable pair it finds. Both
	 * items must be unlocked Lines, they must be parallel and share an endpoint, that endpoint's
	 * count must be 2, and they must be on layers with the same name.
	 */
	private boolean joinConnectedParallelLinesHelp(BoardItems boardItems, Map<String, Integer> pointIdToCount) {
		List<BoardItem> items = boardItems.getItems();
		for(int i = 0; i < items.size(); i++) {
			for(int k = 0; k < items.size(); k++) {
				if(i == k) {
					continue;
				}
				if(items.get(i).isLocked()) {
					continue;
				}
				if(items.get(k).isLocked()) {
					continue;
				}
				if(!(items.get(i) instanceof Line)) {
					continue;
				}
				if(!(items.get(k) instanceof Line)) {
					continue;
				}
				Line l1 = (Line) items.get(i);
				Line l2 = (Line) items.get(k);
				Point p1 = null;
				Point p2 = null;
				Point pr = null;
				// The four checks cover every way the two lines' endpoints can meet. pr is the
				// shared point, and p1 and p2 are the far ends. Example: (0,0)-(1,0) and
				// (1,0)-(3,0) meet where l1.P1 equals l2.P0, giving pr=(1,0), p1=(0,0), p2=(3,0).
				if(l1.isParallel(l2)) {
					if(l1.getP0().getXYId().equals(l2.getP0().getXYId())) {
						pr = l1.getP0();
						p1 = l1.getP1();
						p2 = l2.getP1();
					}
					if(l1.getP0().getXYId().equals(l2.getP1().getXYId())) {
						pr = l1.getP0();
						p1 = l1.getP1();
						p2 = l2.getP0();
					}
					if(l1.getP1().getXYId().equals(l2.getP0().getXYId())) {
						pr = l1.getP1();
						p1 = l1.getP0();
						p2 = l2.getP1();
					}
					if(l1.getP1().getXYId().equals(l2.getP1().getXYId())) {
						pr = l1.getP1();
						p1 = l1.getP0();
						p2 = l2.getP0();
					}
				}
				// A null p1 means the lines are not parallel or share no endpoint, so the pair is
				// skipped.
				if(p1 == null) {
					continue;
				}
				Integer count = pointIdToCount.get(pr.getXYId());
				// A count of 2 means no other item touches the shared point. A junction where a
				// third item meets is therefore kept.
				if(count == 2) {
					if(l1.getLayer().getName().equals(l2.getLayer().getName())) {
						// Both lines are removed from the list returned by getItems, and one line
						// from p1 to p2 is added in their place. It is built through l1.newLine on
						// l1's layer, so in the example it becomes (0,0)-(3,0).
						items.remove(l1);
						items.remove(l2);
						items.add(l1.newLine(p1, p2, l1.getLayer(), l1));
						return true;
					}
				}
			}
		}
		return false;
	}

    
}
