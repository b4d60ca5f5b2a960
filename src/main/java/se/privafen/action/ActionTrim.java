package se.privafen.action;

import java.util.Iterator;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItemDraw;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionTrim extends Action {

	public ActionTrim(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Trim";
	}

	@Override
	public boolean needInput(Board board) {
		return false;
	}

	@Override
	public Input getInput(Board board) {
		return null;
	}

	/*
	 * User selects one board item that can be split and one point. The action can be performed if an item
	 * containing the selected point intercepts the selected item.
	 */
	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		boolean result = false;

		// One point plus exactly one other item, and that other item is the splittable cross item.
		if (selection.getCountEquals(Point.class) == 1 && selection.getCountItems() == 2) {

			Point point = selection.getItemEquals(Point.class, 1);

			// Get exactly one item that can be split
			BoardItem trimItem = selection.getItem(ActionSplit.countCanSplit, 1);
			if (trimItem != null) {

				// Get all items that is on the selected trimpoint
				List<BoardItem> cutItems = board.getBoardItems().getItemsContainingSelectPoint(point);

				// Items are checked in list order. The first one that intercepts allows the
				// action, but reaching the cross item first rejects it.
				for (Iterator<BoardItem> iterator = cutItems.iterator(); iterator.hasNext();) {
					BoardItem item = iterator.next();

					// The selected item to be trimmed is the cross item, so exit
					if (trimItem.equals(item)) {
						return result;
					}

					// If we can do an intercept with an item then success.
					List<Point> iPoints = trimItem.interceptPointsOn(item);
					if (iPoints != null && iPoints.size() > 0) {
						return true;
					}
				}
			}
		}
		return result;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(
				this,
				"Trim",
				"Trim Items by Intersection",
				"Split and remove selected parts of items by intersection.",
				"Select the item that will intercept items to be trimmed. Also, select the end points of the items that should be trimmed. Selected part will be removed.");
	}

	/*
	 * All items containing the selected point are split at their intercept points with the selected item, and
	 * the parts containing the selected point are removed.
	 */
	@Override
	public Action performSubpart(ContextPerform context) {

		Point point = context.selection.getItemEquals(Point.class, 1);
		BoardItem crossItem = context.selection.getItem(ActionSplit.countCanSplit, 1);

		List<BoardItem> trimItems = context.boardItems.getItemsContainingSelectPoint(point);

		for (BoardItem trimItem : trimItems) {

			// Items containing the point that do not meet the cross item are left untouched.
			List<Point> iPoints = trimItem.interceptPointsOn(crossItem);
			if (iPoints != null && iPoints.size() > 0) {

				List<? extends BoardItem> newItems = trimItem.split(iPoints);
				if (newItems != null) {
					for (BoardItem newItem : newItems) {

						// Put all split parts, except the part that contains the cut point, onto the board.
						if (!((BoardItemDraw) newItem).onLine(point)) {
							context.addItem(newItem);

							// remove the trimmed item from the board
							context.boardItems.removeItem(trimItem);
						}
					}
				}
			}

		}
		context.selection.clear();

		return null;
	}
}
