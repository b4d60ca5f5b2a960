/*
 * Builds an axis-aligned rectangle from four lines, with one selected point as a corner. The input
 * gives the opposite corner relative to that point, and performSubpart derives the two other
 * corners by mixing the coordinates of these two. All four lines are added to the drawing layer
 * together, the view grows around them and existing items are split against the whole set. A zero
 * width or height creates nothing.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewRectangle extends ActionPickModeEnabled {
	public ActionNewRectangle(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Rectangle";
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		return new InputPoint("Enter width and height", "Create");
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Exactly one selected item, and it must be a point; it becomes the first corner.
		return selection.getCountItems() == 1 && selection.getFirstSelection() instanceof Point;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThreeIcon(this, "Line", 
				"Create Rectangle", 
				"Create four lines depicting a rectangle given a point and the relative height and width.",
				"Select a point which will be the one of the corners of the rectangle.", 
				"Touch the action button with a Rectangle on it and enter the width and height of the rectangle.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		List<BoardItem> newLines = new ArrayList<BoardItem>();
		Point p0 = (Point) c.selection.getFirstSelection();
		// p2 is the opposite corner: p0 (1,1) with input (4,2) gives p2 (5,3).
		Point p2 = p0.newAdd(((InputPoint) c.input).getPoint());

		// Either side being zero would give a degenerate rectangle. Tools.same decides whether
		// each coordinate difference counts as zero.
		if (Tools.same(p0.x() - p2.x(), 0) || Tools.same(p0.y() - p2.y(), 0)) {
			// The warning is skipped when the action only runs to build a touch-mode preview. The
			// selection is kept whenever nothing is created.
			if (!c.getPerformActionForPreviewInTouchMode()) {
				c.showUserMsg("Start and end point must be different");
			}
		} else {
			// Continuing the example, p1 is (1,3) and p3 is (5,1). Walking p0, p1, p2, p3 and back
			// to p0 traces the outline without crossing.
			Point p1 = new Point(p0.x(), p2.y());
			Point p3 = new Point(p2.x(), p0.y());
			Line l0 = new Line(p0, p1, c.layerHandler.getLayerDraw());
			Line l1 = new Line(p1, p2, c.layerHandler.getLayerDraw());
			Line l2 = new Line(p2, p3, c.layerHandler.getLayerDraw());
			Line l3 = new Line(p3, p0, c.layerHandler.getLayerDraw());
			newLines.add(l0);
			newLines.add(l1);
			newLines.add(l2);
			newLines.add(l3);
			c.addAllItems(newLines);
			c.expandWindowToFit(newLines);
			splitNewItems(c, newLines, c.boardItems);
			c.selection.clear();
		}
		return null;
	}

	@Override
	protected void createSupportLineSub(ContextDraw conextDraw, Point firstRefPoint, Point corner, Point manualReferencePoint) {
		// Unlike the line-by-coordinate action, here the direct guide from the reference point to
		// the picked point gets true as its first flag and the two corner legs get false.
		createSupportLine(conextDraw, firstRefPoint, manualReferencePoint, true, true);
		createSupportLine(conextDraw, firstRefPoint, corner, false, true);
		createSupportLine(conextDraw, corner, manualReferencePoint, false, true);
	}

	@Override
	public boolean useIconOnButton() {
		return true;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		drawIconRectangle(canvasScreen, 25, 35, 50, 30);
		drawIconSelectPoint(canvasScreen, 25, 65);
	}
}
