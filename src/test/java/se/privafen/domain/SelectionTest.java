/*
 * Builds Selection objects by calling select for each item, and checks counting, 1-based lookups,
 * identity matching, replacement and the centre of the selected items. Two points and two lines
 * cover both exact-class and subclass queries.
 */
package se.privafen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SelectionTest {

	private final Point a = new Point(0, 0);
	private final Point b = new Point(4, 2);
	private final Line l = new Line(new Point(1, 1), new Point(3, 1), null);
	private final Line m = new Line(new Point(1, 5), new Point(3, 6), null);

	private Selection selection(BoardItem... items) {
		Selection s = new Selection(null);
		for (BoardItem item : items) {
			s.select(item);
		}
		return s;
	}

	@Test
	public void countsTellExactClassesFromSubclasses() {
		// a is selected twice but counted once, so selecting an item that is already selected adds
		// nothing.
		Selection s = selection(a, l, b, m, a);
		assertEquals(4, s.getCountItems());
		assertEquals(2, s.getCountEquals(Point.class));
		// getCountEquals matches the exact class, and no item is a plain BoardItem.
		// getCountExtends takes all four.
		assertEquals(0, s.getCountEquals(BoardItem.class));
		assertEquals(4, s.getCountExtends(BoardItem.class));
		assertEquals(2, s.getCount(new Selection.ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return item instanceof Line;
			}
		}));
	}

	@Test
	public void lookupsCountFromOneInSelectionOrderAndGiveNullWhenMissing() {
		Selection s = selection(a, l, b, m);
		assertSame(a, s.getItemEquals(Point.class, 1));
		assertSame(b, s.getItemEquals(Point.class, 2));
		assertNull(s.getItemEquals(Point.class, 3));
		// Positions start at 1, so 0 finds nothing, as does a position past the last match.
		assertNull(s.getItemEquals(Point.class, 0));
		assertNull(s.getItemEquals(BoardItem.class, 1));
		// In selection order, the second item of any BoardItem kind is l.
		assertSame(l, s.getItemExtends(BoardItem.class, 2));
		assertSame(m, s.getItem(new Selection.ValidCount() {
			@Override
			public boolean shouldCount(BoardItem item) {
				return item instanceof Line;
			}
		}, 2));
		assertSame(a, s.getFirstSelection());
		assertSame(m, s.getLastSelection());
		assertNull(selection().getFirstSelection());
	}

	@Test
	public void itemsAreSelectedByIdentityAndAPointOfEqualValueIsAnother() {
		Selection s = selection(a, l);
		Point same = new Point(0, 0);
		// Selection goes by object identity: an equal point is not selected, and unselecting it
		// changes nothing.
		assertEquals(false, s.isSelected(same));
		s.unselect(same);
		assertEquals(2, s.getCountItems());
		s.unselect(a);
		assertEquals(1, s.getCountItems());
	}

	@Test
	public void aReplacementTakesTheReplacedItemsPlace() {
		Selection s = selection(a, l, b);
		s.replace(l, m);
		assertSame(m, s.getSelectedBoardItems().get(1));
		// b is already selected, so replacing a with it drops a without adding a second b, and m
		// becomes first.
		s.replace(a, b);
		assertEquals(2, s.getCountItems());
		assertSame(m, s.getFirstSelection());
	}

	@Test
	public void theCenterPointIsTheMiddleOfTheDimensionOfAllItems() {
		Point center = selection(a, m).getCenterPointOfItems();
		// a and m give the box (0,0)-(3,6), whose middle is (1.5,3).
		assertEquals(1.5, center.x(), 1e-12);
		assertEquals(3.0, center.y(), 1e-12);
		// An empty selection has no centre.
		assertNull(selection().getCenterPointOfItems());
	}
}
