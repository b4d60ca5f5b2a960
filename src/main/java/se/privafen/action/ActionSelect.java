/*
 * Toggles the selection of every unlocked board item that lies inside or on the edge of a
 * rectangle whose opposite corners are the two selected points. canPerformAction enables it only
 * when the selection counts two points. performSubpart then picks those points out, drops them
 * from the selection, builds the rectangle and flips each matching item between selected and
 * unselected.
 */
package se.privafen.action;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Dimension;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionSelect extends Action {

	public ActionSelect(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Select Area";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		return selection.getCountEquals(Point.class) == 2;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpTwo(this, "Select", "Select Items by Rectangle",
				"Select all items within a given rectangle.",
				"Select two points which are the opposite corners of the rectangle marking the edges of the selection.");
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
	public Action performSubpart(ContextPerform context) {

		Point p1 = null;
		Point p2 = null;

		// The first point found becomes p1 and any later one overwrites p2, so with exactly two
		// points each corner is taken once.
		for (Iterator<BoardItem> iterator = context.selection.getSelectedBoardItems().iterator(); iterator.hasNext();) {
			BoardItem item = iterator.next();
			if (item instanceof Point) {
				if (p1 == null) {
					p1 = (Point) item;
				} else {
					p2 = (Point) item;
				}
			}
		}
		// The corner points are unselected first, since they only mark the rectangle.
		context.selection.unselect(p1);
		context.selection.unselect(p2);

		// Corners are ordered into min and max per axis, so either diagonal works: (5, 2) and (1,
		// 8) give the rectangle from 1, 2 to 5, 8.
		Dimension dim = new Dimension(Math.min(p1.x(), p2.x()), Math.min(p1.y(), p2.y()), Math.max(p1.x(),
				p2.x()), Math.max(p1.y(), p2.y()));

		// Matches are collected before any selection changes, so the toggling below cannot affect
		// the search.
		Set<BoardItem> items = new HashSet<BoardItem>();

		for (Iterator<BoardItem> iterator = context.boardItems.getItems().iterator(); iterator
				.hasNext();) {
			BoardItem item = iterator.next();
			if (!item.isLocked() && item.isInOrOnEdge(dim)) {
				items.add(item);
			}
		}

		// Toggle the selection of every item inside the rectangle
		for (Iterator<BoardItem> iterator = items.iterator(); iterator
				.hasNext();) {
			BoardItem item = iterator.next();
			if (context.selection.isSelected(item)) {
				context.selection.unselect(item);
			} else {
				context.selection.select(item);
			}
		}
		return null;
	}
}
