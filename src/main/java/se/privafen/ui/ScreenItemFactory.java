/*
 * Contract for building a board item's drawing: start and done bracket the calls for one holder,
 * and each create method adds one shape in board coordinates, with the drawing context passed
 * along.
 */
package se.privafen.ui;

import java.util.List;

import se.privafen.domain.Arc;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;

/**
 * Builds the screen item of a board item. Calls between startCreatingScreenItem and
 * doneCreatingScreenItem add parts, in board coordinates, to the holder's screen item.
 */
public interface ScreenItemFactory {

	void startCreatingScreenItem(BoardItem holder);

	void doneCreatingScreenItem(BoardItem holder);

	void createLine(ContextDraw context, Point p0, Point p1, BrushLine brush);

	/**
	 * Takes an Arc whole, where the other methods take loose points and lengths.
	 */
	void createArc(ContextDraw context, Arc arc, BrushLine brush);

	void createCircle(ContextDraw context, Point center, double radius, BrushLine brush);

	void createEllipse(ContextDraw context, Point center, double radiusArcSpace, Point stretchUnit, BrushLine brush);

	void createArea(ContextDraw context, List<Point> points, BrushLine brush);

	void createTextOnLine(ContextDraw context, Point p0, Point p1, String text, BrushText brush);
}
