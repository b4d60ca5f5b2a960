/*
 * Moves a point shared by two lines through ContextPerform. Both lines are replaced by new lines
 * ending at the new position, while an unrelated line keeps its identity. The selection swaps old
 * items for their replacements in place, and later replaceItem calls chain through the
 * replaced-to-new map.
 */
package se.privafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

import se.privafen.TestContainer;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Line;
import se.privafen.domain.Point;

public class ContextPerformTest {

	private final TestContainer t = new TestContainer().meters();

	private Line line(double x0, double y0, double x1, double y1) {
		Line line = new Line(new Point(x0, y0), new Point(x1, y1), null);
		t.items().add(line);
		return line;
	}

	@Test
	public void aMovedPointReplacesEveryItemHoldingItAndTheSelectionFollows() {
		Line l = line(0, 0, 2, 0);
		Line m = line(2, 0, 2, 3);
		Line n = line(5, 5, 6, 6);
		// Selection order is n then l, and that order must survive the replacement.
		t.select(n, l);
		ContextPerform c = t.draw().createContextPerform(null);
		c.pointMoved(new Point(2, 0), new Point(3, 1));

		BoardItems items = t.board().getBoardItems();
		// Replacements keep the list positions of the items they replace.
		Line l2 = (Line) t.items().get(0);
		Line m2 = (Line) t.items().get(1);
		assertEquals("(3.0, 1.0)", l2.getP1().toString());
		assertEquals("(3.0, 1.0)", m2.getP0().toString());
		assertSame(n, t.items().get(2));
		assertEquals(Arrays.asList(n, l2), t.selection().getSelectedBoardItems());
		assertEquals(Arrays.<BoardItem>asList(l2, m2), items.getItemsContainingSelectPoint(new Point(3, 1)));
		// Two recomputes are scheduled, one for each line that held the moved point.
		assertEquals(2, c.getScheduledRecomputeInducedVariables().size());

		Line l3 = new Line(new Point(9, 9), new Point(3, 1), null);
		c.replaceItem(l2, l3);
		// The map sends the first replaced line straight to the newest item, not only to the
		// intermediate one.
		assertSame(l3, items.getMapFromReplacedToNewItem().get(l));
		assertSame(l3, items.getMapFromReplacedToNewItem().get(l2));
		assertSame(l3, t.selection().getLastSelection());
		// Before this the rightmost x was 6, at the end of n; l3 reaches x = 9, so the surrounding
		// bounds grow to 9.
		assertEquals(9.0, items.getDimensionSurroundingAllItems().getRightUpX(), 0);
	}
}
