/*
 * Holds the board window as four edges in board units and the view size in pixels, and converts
 * positions and lengths between them with one scale: view width over window width. Until
 * setViewSize gives both view sides a positive size, setWindow stores a window unchanged and
 * getScale returns 0, so conversions need a view size first. Pan and zoom move the edges in
 * proportion, while setWindow is the one path that reshapes the window to the view's aspect ratio.
 * The create methods add shapes to screenItemCreated, so they must run between
 * startCreatingScreenItem and the matching doneCreatingScreenItem.
 */
package se.privafen.ctrl;

import java.util.List;

import se.privafen.domain.Arc;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Dimension;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItem;
import se.privafen.ui.ScreenItemFactory;

/**
 * Maps the board window (board lengths, y up) onto the view (pixels, y down). The window always has
 * the view's aspect ratio, so one scale serves both axes.
 */
public class ViewAndWindow implements ScreenItemFactory {

	/**
	 * Part of the window added on each side when it grows to fit new items.
	 */
	private static final double EXPAND_MARGIN = 0.05;

	private final Container container;
	private CanvasScreen canvasScreen;
	private float viewWidth;
	private float viewHeight;
	/**
	 * Stays 1 until setViewSize supplies the screen's real density.
	 */
	private float dotsForOneMmOnScreen = 1f;
	/**
	 * The starting window spans 0 to 10 on both axes; the first setViewSize widens one side of it
	 * to the view's aspect ratio.
	 */
	private double left = 0.0;
	private double down = 0.0;
	private double right = 10.0;
	private double up = 10.0;
	/**
	 * Shared by nested starts; screenItemCreatedDepth counts how many starts are still open.
	 */
	private ScreenItem screenItemCreated;
	private int screenItemCreatedDepth;

	public ViewAndWindow(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}

	public void setCanvasScreen(CanvasScreen canvasScreen) {
		this.canvasScreen = canvasScreen;
	}

	public CanvasScreen getCanvasScreen() {
		return canvasScreen;
	}

	/**
	 * The first size fits the window into the view; later sizes keep the scale and the window's
	 * centre.
	 */
	public void setViewSize(float viewWidth, float viewHeight, float dotsForOneMmOnScreen) {
		// First is decided before the fields change, because getScale reads the old viewWidth.
		boolean first = this.viewWidth <= 0 || this.viewHeight <= 0;
		double scale = first ? 0 : getScale();
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.dotsForOneMmOnScreen = dotsForOneMmOnScreen;
		if (first) {
			setWindow(left, down, right, up);
		} else {
			// The new half sizes come from the old scale, so pixels per unit stay the same; for
			// example, at 50 pixels per unit a 1000 by 500 view gives a window 20 by 10 around the
			// old centre.
			double cx = (left + right) / 2.0;
			double cy = (down + up) / 2.0;
			double halfWidth = viewWidth / scale / 2.0;
			double halfHeight = viewHeight / scale / 2.0;
			setWindow(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
		}
	}

	public float getViewWidth() {
		return viewWidth;
	}

	public float getViewHeight() {
		return viewHeight;
	}

	public Dimension getBoardWindowDimension() {
		return new Dimension(left, down, right, up);
	}

	/**
	 * The window grows on its shorter side, around its centre, to the view's aspect ratio.
	 */
	public void setBoardWindowDimension(Dimension dimension) {
		setWindow(dimension.getLeftDownX(), dimension.getLeftDownY(), dimension.getRightUpX(), dimension.getRightUpY());
	}

	private void setWindow(double left, double down, double right, double up) {
		// With no view size there is no ratio to fit, so the window is stored exactly as given.
		if (viewWidth > 0 && viewHeight > 0) {
			double width = right - left;
			double height = up - down;
			double viewRatio = viewWidth / (double) viewHeight;
			// The window is too narrow for the view, so width grows; for example, a 10 by 10
			// window in an 800 by 400 view (ratio 2) gets grow 5, so it spans 20 units wide.
			if (width < height * viewRatio) {
				double grow = (height * viewRatio - width) / 2.0;
				left -= grow;
				right += grow;
			} else {
				// Otherwise height grows, possibly by 0 when the ratio already matches; the window
				// never shrinks here.
				double grow = (width / viewRatio - height) / 2.0;
				down -= grow;
				up += grow;
			}
		}
		this.left = left;
		this.down = down;
		this.right = right;
		this.up = up;
	}

	/**
	 * Grows the window, with a margin, until it holds every item; a window that holds them all is
	 * kept.
	 */
	public void expandWindowToFit(List<BoardItem> items) {
		// Starting from the current edges means the union can only grow.
		double l = left;
		double d = down;
		double r = right;
		double u = up;
		for (BoardItem item : items) {
			Dimension dim = item.getDimension();
			l = Math.min(l, dim.getLeftDownX());
			d = Math.min(d, dim.getLeftDownY());
			r = Math.max(r, dim.getRightUpX());
			u = Math.max(u, dim.getRightUpY());
		}
		// Only an item beyond an edge changes the window; the margin is 5% of the union's size on
		// each side, so a union 100 wide gets 5 added left and right before the aspect fit.
		if (l < left || d < down || r > right || u > up) {
			double marginX = (r - l) * EXPAND_MARGIN;
			double marginY = (u - d) * EXPAND_MARGIN;
			setWindow(l - marginX, d - marginY, r + marginX, u + marginY);
		}
	}

	/**
	 * Moves the window so that the board follows a finger moved dx, dy pixels.
	 */
	public void pan(float dx, float dy) {
		// Board y runs opposite to view y, so a finger moved down (dy above 0) raises both
		// vertical edges and the board moves down with it.
		double bx = dx / getScale();
		double by = dy / getScale();
		left -= bx;
		right -= bx;
		down += by;
		up += by;
	}

	/**
	 * Zooms by scale (above 1 zooms in) keeping the board point under the view point (x, y) in
	 * place.
	 */
	public void zoom(float x, float y, float scale) {
		// The board point under the pointer is read before any edge moves, since the conversions
		// use the edges.
		double bx = convertToBoardX(x);
		double by = convertToBoardY(y);
		// Each edge's distance from the fixed point is divided by scale; for example, scale 2 with
		// bx 4 turns left 0 and right 10 into 2 and 7, and 4 stays 40% across. All edges shrink
		// alike, so the aspect ratio is kept.
		left = bx - (bx - left) / scale;
		right = bx + (right - bx) / scale;
		down = by - (by - down) / scale;
		up = by + (up - by) / scale;
	}

	public Point getCenterPoint() {
		return new Point((left + right) / 2.0, (down + up) / 2.0);
	}

	public float getDotsForOneMmOnScreen() {
		return dotsForOneMmOnScreen;
	}

	public float getViewDiagonal() {
		return (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
	}

	public float getMaxViewSide() {
		return Math.max(viewWidth, viewHeight);
	}

	/**
	 * Pixels for one board length unit.
	 */
	private double getScale() {
		// Width alone is enough because every path keeps the window at the view's aspect ratio.
		return viewWidth / (right - left);
	}

	public double convertToBoardLength(float viewLength) {
		return viewLength / getScale();
	}

	public float convertToViewLength(double boardLength) {
		return (float) (boardLength * getScale());
	}

	public float convertToViewX(double x) {
		return (float) ((x - left) * getScale());
	}

	public float convertToViewY(double y) {
		// The window's up edge maps to view y 0, and lower board y gives larger view y.
		return (float) ((up - y) * getScale());
	}

	public double convertToBoardX(float x) {
		return left + x / getScale();
	}

	public double convertToBoardY(float y) {
		// Inverse of convertToViewY, so a view y round trips to the same board y.
		return up - y / getScale();
	}

	/**
	 * A brush of a screen item, its width and dash length turned into pixels.
	 */
	public BrushLine toViewBrush(BrushLine brush) {
		return brush.newScaled(getScale());
	}

	/**
	 * A line in view coordinates with a board brush.
	 */
	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		// The coordinates are already pixels; only the brush needs converting. Needs
		// setCanvasScreen to have been called.
		canvasScreen.drawLine(x0, y0, x1, y1, toViewBrush(brush));
	}

	/**
	 * Starts the screen item of holder. A start inside another start adds to the outer screen item,
	 * so what an item creates while support lines are built is drawn with them.
	 */
	public void startCreatingScreenItem(BoardItem holder) {
		// Only the outermost start makes a new ScreenItem; nested starts keep adding to the same
		// one.
		if (screenItemCreatedDepth == 0) {
			screenItemCreated = new ScreenItem();
		}
		screenItemCreatedDepth++;
	}

	public void doneCreatingScreenItem(BoardItem holder) {
		// Every done, inner or outer, hands its holder the one shared item, so nested holders and
		// the outer holder end up with the same ScreenItem.
		holder.setScreenItem(screenItemCreated);
		screenItemCreatedDepth--;
		// The shared item is dropped only when the last open start is done, so starts and dones
		// must pair up.
		if (screenItemCreatedDepth == 0) {
			screenItemCreated = null;
		}
	}

	public void createLine(ContextDraw context, Point p0, Point p1, BrushLine brush) {
		screenItemCreated.addLine(p0, p1, brush);
	}

	public void createArc(ContextDraw context, Arc arc, BrushLine brush) {
		screenItemCreated.addArc(arc.getCenter(), arc.getRadius(), arc.getStartAngle(), arc.getSweepAngle(), brush);
	}

	public void createCircle(ContextDraw context, Point center, double radius, BrushLine brush) {
		screenItemCreated.addCircle(center, radius, brush);
	}

	public void createEllipse(ContextDraw context, Point center, double radiusArcSpace, Point stretchUnit, BrushLine brush) {
		screenItemCreated.addEllipse(center, radiusArcSpace, stretchUnit, brush);
	}

	public void createArea(ContextDraw context, List<Point> points, BrushLine brush) {
		screenItemCreated.addArea(points, brush);
	}

	/**
	 * The text is centred on the middle of p0 to p1, its baseline running from p0 towards p1.
	 */
	public void createTextOnLine(ContextDraw context, Point p0, Point p1, String text, BrushText brush) {
		screenItemCreated.addTextOnLine(p0, p1, text, brush);
	}

	/**
	 * Screen items map their own parts, so the canvas needs no setup for board items.
	 */
	public void setupScreenCanvasForBoardItems(ContextDraw context) {
	}

	public void resetScreenCanvas() {
	}

	public boolean shouldGridBeDrawn() {
		return true;
	}

	public boolean shouldButtonsBeDrawn() {
		return true;
	}

	public boolean shouldSelectScreenItemsBeDrawn() {
		return true;
	}

	public void messageToUser(String msg) {
		container.getInteractionDraw().getPlatform().showUserMsg(msg);
	}
}
