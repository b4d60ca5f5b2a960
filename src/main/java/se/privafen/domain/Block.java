/*
 * Groups items so they act as one. Every edit builds a new list of parts, changes only the parts
 * whose can-check allows it, keeps the rest as they are, and wraps them in a new Block that shares
 * the margins. direction follows the block's x axis through turning, mirroring and scaling.
 * Drawing uses it to turn a frame around the parts. Select distance, select points, snap points,
 * dimension and induced variables are all gathered from the parts.
 */
package se.privafen.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.privafen.ctrl.ViewAndWindow;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

/**
 * A group of items that is selected, moved, turned, scaled, mirrored, copied and drawn as one
 * item; every edit does the same to each part. It lies on its first part's layer.
 */
public class Block extends BoardItem {

	private final List<BoardItem> items;
	private final Point direction;
	/**
	 * The array is shared between a block and every block derived from it; the shown code never
	 * writes to it after construction.
	 */
	private final int[] frameMargins;

	/**
	 * The parts, the block's x axis ((1, 0) as made; turning and mirroring the block turn it with
	 * the parts), and the margins in millimetres on screen (left, bottom, right, top) between the
	 * parts and the frame drawn around the block when its select items are drawn.
	 */
	public Block(List<BoardItem> items, Point direction, int marginLeft, int marginBottom, int marginRight, int marginTop) {
		this(items, direction, new int[] { marginLeft, marginBottom, marginRight, marginTop });
	}

	private Block(List<BoardItem> items, Point direction, int[] frameMargins) {
		// An empty list throws here. After newBoardItem, the block's layer comes from its first
		// new part.
		super(items.get(0).getLayer());
		this.items = Collections.unmodifiableList(new ArrayList<BoardItem>(items));
		this.direction = direction;
		this.frameMargins = frameMargins;
	}

	public List<BoardItem> getBlockItems() {
		return items;
	}

	public Point getDirection() {
		return direction;
	}

	@Override
	public boolean canSplit() {
		return false;
	}

	@Override
	public BoardItem copyItem(Point copyRel, BoardItems boardItems, LayerHandler layerHandler) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			// A part that cannot be copied goes into the copy as the same object.
			parts.add(item.canCopy() ? item.copyItem(copyRel, boardItems, layerHandler) : item);
		}
		return new Block(parts, direction, frameMargins);
	}

	@Override
	public BoardItem mirrorItem(Point p0, Point p1, BoardItems boardItems, LayerHandler layerHandler) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			parts.add(item.canMirror() ? item.mirrorItem(p0, p1, boardItems, layerHandler) : item);
		}
		// direction is a vector, so it is mirrored in a line through the origin parallel to p0 to
		// p1, not in the mirror line itself.
		return new Block(parts, direction.mirror(new Point(0, 0), p1.newSubtract(p0)), frameMargins);
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			parts.add(item.canMove() ? item.moveItem(moveRel, c) : item);
		}
		return new Block(parts, direction, frameMargins);
	}

	@Override
	public BoardItem rotateItem(Point rotationRef, double radianAngle, ContextPerform c) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			parts.add(item.canRotate() ? item.rotateItem(rotationRef, radianAngle, c) : item);
		}
		// Only the turn angle matters for a direction, so rotationRef is not used here.
		return new Block(parts, direction.newRotate(radianAngle), frameMargins);
	}

	@Override
	public BoardItem scaleItem(Point origo, double scale, Point scaleDirection, ContextPerform c) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			parts.add(item.canScale() ? item.scaleItem(origo, scale, scaleDirection, c) : item);
		}
		return new Block(parts, direction.newScale(new Point(0, 0), scale, scaleDirection), frameMargins);
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		for (BoardItem item : items) {
			parts.add(item.newBoardItem(layer));
		}
		return new Block(parts, direction, frameMargins);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		List<BoardItem> parts = new ArrayList<BoardItem>();
		boolean moved = false;
		for (BoardItem item : items) {
			BoardItem part = item.movePoint(from, to, c);
			// A part answers null when the point is not one of its own. The block returns null
			// only when no part moved.
			moved |= part != null;
			parts.add(part != null ? part : item);
		}
		return moved ? new Block(parts, direction, frameMargins) : null;
	}

	@Override
	public Double getSelectDistance(Point p, ContextDraw context, Object arg2) {
		// Stays null when there are no parts or when every part answers null.
		Double min = null;
		for (BoardItem item : items) {
			Double d = item.getSelectDistance(p, context, arg2);
			if (d != null && (min == null || d < min)) {
				min = d;
			}
		}
		return min;
	}

	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		for (BoardItem item : items) {
			points.addAll(item.getSelectPoints());
		}
		return points;
	}

	@Override
	public List<Point> getSnapToPoints() {
		List<Point> points = new ArrayList<Point>();
		for (BoardItem item : items) {
			points.addAll(item.getSnapToPoints());
		}
		return points;
	}

	@Override
	public Dimension getDimension() {
		return Dimension.surrounding(items);
	}

	@Override
	public void resetInducedVariables(ContextPerform c) {
		for (BoardItem item : items) {
			item.resetInducedVariables(c);
		}
	}

	@Override
	public void computeInducedVariables(ContextPerform c) {
		for (BoardItem item : items) {
			item.computeInducedVariables(c);
		}
	}

	/**
	 * The parts, and with the select items a frame along the block's x axis around the parts'
	 * dimensions, its margins converted from millimetres on the view's screen.
	 */
	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean drawSelectScreenItems) {
		for (BoardItem item : items) {
			item.createScreenItem(context, screenItemFactory, drawSelectScreenItems);
		}
		// The frame is drawn only when the factory is a ViewAndWindow, because the margins need
		// its screen-to-board conversion.
		if (drawSelectScreenItems && screenItemFactory instanceof ViewAndWindow) {
			ViewAndWindow view = (ViewAndWindow) screenItemFactory;
			// mm is the board length of one millimetre on screen, so a margin of 2 widens the
			// frame by 2 * mm.
			double mm = view.convertToBoardLength(view.getDotsForOneMmOnScreen());
			double angle = Math.atan2(direction.y(), direction.x());
			Point origo = new Point(0, 0);
			List<Point> turned = new ArrayList<Point>();
			for (BoardItem item : items) {
				Dimension d = item.getDimension();
				for (Point corner : new Point[] { new Point(d.getLeftDownX(), d.getLeftDownY()), new Point(d.getRightUpX(), d.getLeftDownY()),
						new Point(d.getRightUpX(), d.getRightUpY()), new Point(d.getLeftDownX(), d.getRightUpY()) }) {
					// Turning the corners by -angle puts them in the block's own axes, so the box
					// found there is aligned with direction. For example, direction (0, 1) gives
					// an angle of PI/2.
					turned.add(corner.newRotate(origo, -angle));
				}
			}
			Dimension d = Dimension.surrounding(turned);
			double left = d.getLeftDownX() - frameMargins[0] * mm;
			double bottom = d.getLeftDownY() - frameMargins[1] * mm;
			double right = d.getRightUpX() + frameMargins[2] * mm;
			double top = d.getRightUpY() + frameMargins[3] * mm;
			Point[] frame = { new Point(left, bottom), new Point(right, bottom), new Point(right, top), new Point(left, top) };
			for (int i = 0; i < 4; i++) {
				// Each frame corner is turned back by angle, and (i + 1) % 4 closes the fourth
				// edge to the first corner.
				screenItemFactory.createLine(context, frame[i].newRotate(origo, angle), frame[(i + 1) % 4].newRotate(origo, angle), getLayer().getBrushLine());
			}
		}
	}
}
