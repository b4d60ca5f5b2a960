/*
 * Handles main mode. Every touch goes first to the edge and item button layouts, and only when
 * neither has a finger on a button does it pan, zoom or select on the board. movedSinceDown,
 * lastTapPoint and lastTapTime carry state between touches to tell taps from drags and single taps
 * from double taps. Each change of selection ends in resetActiveActions, which rebuilds the
 * buttons from the current mode's actions, filtered by the selection and any active guide. Locked
 * items are never candidates for selection here.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.Mode;
import se.privafen.action.help.Guide;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.ViewAndWindowPoint;
import se.privafen.ui.ContextDraw;

/**
 * The main-mode controller: selection by touch, pan and zoom, and the current mode's buttons.
 * A finger lifted where it went down is a tap; a drag pans and a pinch zooms. A tap selects the
 * select point under the finger, or else a new point there; the same select point tapped twice
 * within the fast double-touch time selects the items holding it instead. Two fingers select a
 * point between them: where two items cross, else where an item passes, else on the x or y axis
 * of a selected point.
 */
public class TouchDrawControllerMain extends TouchDrawController {

	/**
	 * A finger that moves less than this between down and up taps.
	 */
	private static final float TAP_MOVE_LIMIT_IN_MM = 2f;

	/**
	 * Path length, in view pixels, of all MOVE events since the last DOWN.
	 */
	private float movedSinceDown;
	/**
	 * Select point of the last single tap, or null when the next tap cannot be a double tap.
	 */
	private Point lastTapPoint;
	private long lastTapTime;

	public TouchDrawControllerMain(InteractionDraw interactionDraw) {
		super(interactionDraw);
	}

	@Override
	protected boolean allowTouchBetweenSelectedActionAndCallBack() {
		return false;
	}

	/**
	 * The current mode's actions that can perform on the selection, less those an active guide
	 * leaves out.
	 */
	@Override
	protected List<Action> getActiveActions() {
		Guide guide = getButtonLayoutEdgeAndHelp().getGuide();
		// A new list on each call.
		List<Action> active = new ArrayList<Action>();
		for (Action action : getMode().getActions()) {
			if (action.canPerformAction(getBoard(), getBoard().getSelection()) && (guide == null || guide.includeAction(action))) {
				active.add(action);
			}
		}
		return active;
	}

	private Mode getMode() {
		return getContainer().getActionModeOrDefaultIfNotExist(getBoard().getActionMode());
	}

	@Override
	public void onDraw(ViewAndWindow windowToDrawInto) {
		drawItemsAndSelection(windowToDrawInto, getBoard().getBoardItems(), getBoard().getSelection(), true);
		if (windowToDrawInto.shouldButtonsBeDrawn()) {
			getButtonLayoutItems().drawButtons(getBoard(), windowToDrawInto);
			getButtonLayoutEdgeAndHelp().drawButtons(getBoard(), windowToDrawInto);
		}
	}

	@Override
	public boolean onTouch(int touchType, float fromTouchX, float fromTouchY, float toTouchX, float toTouchY, float canvasWidth, float canvasHeight) {
		logOnTouchUserEvent(touchType, fromTouchX, fromTouchY, toTouchX, toTouchY, canvasWidth, canvasHeight);
		ViewAndWindow view = getViewAndWindow();
		ViewAndWindowPoint wp = new ViewAndWindowPoint(view, fromTouchX, fromTouchY);
		// Both layouts see every touch, so each knows where its fingers went down.
		Action action = getButtonLayoutEdgeAndHelp().onTouch(getBoard(), wp, touchType);
		Action itemAction = getButtonLayoutItems().onTouch(getBoard(), wp, touchType);
		// The edge layout's action wins when both layouts return one.
		if (action == null) {
			action = itemAction;
		}
		if (action != null) {
			getInteractionDraw().userSelectedAction(action);
		} else if (!getButtonLayoutEdgeAndHelp().hasFingerOnButton() && !getButtonLayoutItems().hasFingerOnButton()) {
			if (touchType == TouchType.DOWN) {
				movedSinceDown = 0f;
			} else if (touchType == TouchType.MOVE) {
				// Each move's length is added, so a finger that drifts out and back still counts
				// as a drag.
				movedSinceDown += (float) Math.hypot(toTouchX - fromTouchX, toTouchY - fromTouchY);
				view.pan(toTouchX - fromTouchX, toTouchY - fromTouchY);
			} else if (touchType == TouchType.UP) {
				// Example: at 10 dots per mm the limit is 20 pixels. An UP after 15 pixels of
				// movement is a tap; one after 25 pixels is not.
				if (movedSinceDown < TAP_MOVE_LIMIT_IN_MM * view.getDotsForOneMmOnScreen()) {
					tap(wp.getBoardPoint());
				}
			} else if (touchType == TouchType.TWO_FINGERS) {
				twoFingers(wp.getBoardPoint(), new ViewAndWindowPoint(view, toTouchX, toTouchY).getBoardPoint());
			} else if (touchType == TouchType.ZOOM) {
				view.zoom(fromTouchX, fromTouchY, toTouchX);
			}
		}
		return true;
	}

	private void tap(Point touchPoint) {
		Board board = getBoard();
		Selection selection = board.getSelection();
		// Reach of a tap in board units: the longer side of the visible board times the setting,
		// so it shrinks as the visible board shrinks.
		double maxDistance = getViewAndWindow().getBoardWindowDimension().getMaxSide() * getInteractionSettings().getMaxSelectAndSnapDistanceInPercentOfScreen();
		if (!getMode().canSelectPointsInMainMode()) {
			tapItem(touchPoint, maxDistance);
			return;
		}
		Point nearest = null;
		double nearestDistance = maxDistance;
		List<Point> candidates = new ArrayList<Point>();
		for (BoardItem item : board.getBoardItems().getItems()) {
			if (!item.isLocked()) {
				// Selected points are added too, so a point selected away from any item can be
				// tapped again.
				candidates.addAll(item.getSelectPoints());
			}
		}
		for (BoardItem item : selection.getSelectedBoardItems()) {
			if (item instanceof Point) {
				candidates.add((Point) item);
			}
		}
		for (Point p : candidates) {
			double d = p.distance(touchPoint);
			// Strict less: a candidate exactly at maxDistance is not picked, and the first of
			// equal candidates wins.
			if (d < nearestDistance) {
				nearest = p;
				nearestDistance = d;
			}
		}
		long now = System.currentTimeMillis();
		if (nearest == null) {
			// With no point in reach, a new point goes at the touch (snapped when the grid is on),
			// and any double tap in progress ends.
			selection.select(adjustTouchPointIfSnapToGridIsOn(touchPoint));
			lastTapPoint = null;
		} else if (lastTapPoint != null && lastTapPoint.same(nearest) && now - lastTapTime < getInteractionSettings().getFastDoubleTouchTimeToSelectItems()) {
			// The point selected by the first tap is dropped. Then every unlocked, unselected item
			// with a select point there is selected.
			unselectPointsAt(selection, nearest);
			for (BoardItem item : board.getBoardItems().getItems()) {
				if (!item.isLocked() && !selection.isSelected(item) && holdsSelectPoint(item, nearest)) {
					selection.select(item);
				}
			}
			// Cleared so a third tap starts a new sequence.
			lastTapPoint = null;
		} else {
			// A selected point tapped again is unselected.
			if (!unselectPointsAt(selection, nearest)) {
				// A fresh point at the same coordinates is selected, not the item's own select
				// point object.
				selection.select(new Point(nearest.x(), nearest.y()));
			}
			// Recorded even when the tap unselected, so a quick second tap still selects the items
			// there.
			lastTapPoint = nearest;
			lastTapTime = now;
		}
		resetActiveActions();
	}

	/**
	 * Where points are not selected, a tap toggles the nearest item.
	 */
	private void tapItem(Point touchPoint, double maxDistance) {
		ContextDraw context = new ContextDraw(getContainer(), getBoard().getBoardItems(), getViewAndWindow(), getViewAndWindow());
		BoardItem nearest = null;
		double nearestDistance = maxDistance;
		for (BoardItem item : getBoard().getBoardItems().getItems()) {
			// Locked items and items that give no select distance are skipped. The nearest item
			// under maxDistance is toggled.
			Double d = item.isLocked() ? null : item.getSelectDistance(touchPoint, context, null);
			if (d != null && d < nearestDistance) {
				nearest = item;
				nearestDistance = d;
			}
		}
		if (nearest != null) {
			Selection selection = getBoard().getSelection();
			if (selection.isSelected(nearest)) {
				selection.unselect(nearest);
			} else {
				selection.select(nearest);
			}
			resetActiveActions();
		}
	}

	private static boolean unselectPointsAt(Selection selection, Point p) {
		boolean found = false;
		// Iterates over a copy because unselect changes the selection during the loop. Every
		// selected point at that spot goes, duplicates included.
		for (BoardItem item : new ArrayList<BoardItem>(selection.getSelectedBoardItems())) {
			if (item instanceof Point && ((Point) item).same(p)) {
				selection.unselect(item);
				found = true;
			}
		}
		return found;
	}

	private static boolean holdsSelectPoint(BoardItem item, Point p) {
		for (Point sp : item.getSelectPoints()) {
			if (sp.same(p)) {
				return true;
			}
		}
		return false;
	}

	private void twoFingers(Point a, Point b) {
		if (!getMode().canSelectPointsInMainMode()) {
			return;
		}
		Point mid = a.newMidPoint(b);
		// Only points within half the finger distance of the middle count, that is, inside the
		// circle whose diameter joins the fingers.
		double reach = a.distance(b) / 2.0;
		// The segment between the fingers finds which items pass between them.
		Line between = new Line(a, b, null);
		List<BoardItem> crossed = new ArrayList<BoardItem>();
		List<Point> crossings = new ArrayList<Point>();
		for (BoardItem item : getBoard().getBoardItems().getItems()) {
			if (!item.isLocked()) {
				List<Point> points = item.interceptPointsOn(between);
				if (points != null && !points.isEmpty()) {
					crossed.add(item);
					crossings.addAll(points);
				}
			}
		}
		List<Point> intersections = new ArrayList<Point>();
		// Each pair of crossed items is tested once, so n crossed items make n(n-1)/2 tests.
		for (int i = 0; i < crossed.size(); i++) {
			for (int k = i + 1; k < crossed.size(); k++) {
				List<Point> points = crossed.get(i).interceptPointsOn(crossed.get(k));
				if (points != null) {
					intersections.addAll(points);
				}
			}
		}
		Point chosen = nearest(intersections, mid, reach);
		// The fallbacks come in turn: crossings of items with each other, then with the finger
		// segment, then an axis point.
		if (chosen == null) {
			chosen = nearest(crossings, mid, reach);
		}
		if (chosen == null) {
			chosen = orthoPoint(a, b, mid);
		}
		if (chosen != null) {
			getBoard().getSelection().select(new Point(chosen.x(), chosen.y()));
			resetActiveActions();
		}
	}

	private static Point nearest(List<Point> points, Point mid, double reach) {
		Point nearest = null;
		double nearestDistance = reach;
		for (Point p : points) {
			double d = p.distance(mid);
			// Less or equal: a point exactly at reach counts, and the later of equal points wins.
			if (d <= nearestDistance) {
				nearest = p;
				nearestDistance = d;
			}
		}
		return nearest;
	}

	/**
	 * Where a to b crosses the vertical or horizontal line through a selected point, the last
	 * selected first; of two crossings the one nearer the middle of the fingers.
	 */
	private Point orthoPoint(Point a, Point b, Point mid) {
		List<BoardItem> selected = getBoard().getSelection().getSelectedBoardItems();
		for (int i = selected.size() - 1; i >= 0; i--) {
			if (selected.get(i) instanceof Point) {
				Point s = (Point) selected.get(i);
				List<Point> points = new ArrayList<Point>();
				// A negative product means a and b lie strictly on opposite sides of s.x, so b.x()
				// - a.x() is never zero in the division. Example: a (0, 0), b (4, 2), s (1, 5)
				// gives (1, 0.5), while the y test gives (0 - 5)(2 - 5) = 15, so there is no
				// second crossing.
				if ((a.x() - s.x()) * (b.x() - s.x()) < 0) {
					points.add(new Point(s.x(), a.y() + (b.y() - a.y()) * (s.x() - a.x()) / (b.x() - a.x())));
				}
				if ((a.y() - s.y()) * (b.y() - s.y()) < 0) {
					points.add(new Point(a.x() + (b.x() - a.x()) * (s.y() - a.y()) / (b.y() - a.y()), s.y()));
				}
				// No reach limit here, unlike the other two fallbacks.
				Point p = nearest(points, mid, Double.MAX_VALUE);
				if (p != null) {
					return p;
				}
			}
		}
		// When no selected point has an axis passing between the fingers, nothing is selected.
		return null;
	}
}
