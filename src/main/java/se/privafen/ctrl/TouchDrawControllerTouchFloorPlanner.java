/*
 * Extends touch pick mode for floor planning so that every wall on the board joins the pick
 * subset, along with the selected items, and is drawn through the pick preview.
 */
package se.privafen.ctrl;

import java.util.Set;

import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.WallItem;

public class TouchDrawControllerTouchFloorPlanner extends TouchDrawControllerTouch {

    public TouchDrawControllerTouchFloorPlanner(InteractionDraw interactionDraw) {
        super(interactionDraw);
    }

    @Override
    protected Set<BoardItem> addItemsToThePickSubset(Selection pickSelection, BoardItems pickItems) {
        Set<BoardItem> addedItems = super.addItemsToThePickSubset(pickSelection, pickItems);

        return addItemsToThePickSubset(getBoard(), addedItems, pickSelection, pickItems);
    }

    /**
     * Adds each WallItem to the returned set and to the pick items, but not to the pick selection.
     * Static, so it works on whatever board is passed in.
     */
    public static Set<BoardItem> addItemsToThePickSubset(Board board, Set<BoardItem> addedItems, Selection pickSelection,
            BoardItems pickItems) {
        for (BoardItem item : board.getBoardItems().getItems()) {
            if (item instanceof WallItem) {
                addedItems.add(item);
                pickItems.getItems().add(item);
            }
        }
        return addedItems;
    }
}
