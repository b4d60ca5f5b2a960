/*
 * A board item that can tell whether a point lies on its drawn outline.
 */
package se.privafen.domain;

public interface BoardItemDraw {


	boolean onLine(Point p);
}
