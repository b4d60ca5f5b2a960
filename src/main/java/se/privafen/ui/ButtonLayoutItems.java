/*
 * Shows the round buttons that actions place on the current selection. addingActions asks each
 * action once for its on-item button and keeps the buttons in order. getButtons hands out a copy
 * of that map. Its buttons work out their view boxes from a board point and the live view, so they
 * track panning and zooming between refills. An arrow button without an icon has its title drawn
 * in a box below the circle.
 */
package se.privafen.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.privafen.action.Action;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;

/**
 * The round buttons that one-touch actions place on the selected item.
 */
public class ButtonLayoutItems extends ButtonLayout {

	private Map<Action, Button> buttons = new LinkedHashMap<Action, Button>();

	public ButtonLayoutItems(Container container) {
		super(container);
	}

	/**
	 * Each action places its button for the selection of the moment.
	 */
	@Override
	public void addingActions(List<Action> actions, ViewAndWindow viewAndWindow, Board board) {
		super.addingActions(actions, viewAndWindow, board);
		buttons = new LinkedHashMap<Action, Button>();
		for (Action action : actions) {
			// Actions that return null get no button here, yet remain in the action list.
			Button button = action.getOnItemButton(board.getSelection(), viewAndWindow);
			if (button != null) {
				buttons.put(action, button);
			}
		}
	}

	@Override
	protected Map<Action, se.privafen.ui.Button> getButtons(Board board, ViewAndWindow viewAndWindow) {
		// A copy, so callers can't change the stored buttons.
		return new LinkedHashMap<Action, se.privafen.ui.Button>(buttons);
	}

	/**
	 * The arrows fill the face of an arrow button, so its title goes under it.
	 */
	@Override
	protected void drawButton(CanvasScreen canvas, Board board, ViewAndWindow viewAndWindow, Action action, se.privafen.ui.Button button) {
		if (((Button) button).kind == Button.ARROWS && !action.useIconOnButton()) {
			button.drawShape(canvas, action.getButtonBrush());
			// The title box is twice the circle's width, centred under it, and half its height
			// tall.
			se.privafen.ui.Button below = new se.privafen.ui.Button(button.getLeft() - button.getWidth() / 2f, button.getTop() + button.getHeight(), 2f * button.getWidth(), button.getHeight() / 2f);
			drawTitle(canvas, viewAndWindow, action.getTitle(board), below, action.getButtonBrush().newBrush(1.0));
		} else {
			super.drawButton(canvas, board, viewAndWindow, action, button);
		}
	}

	/**
	 * A round button around a board point, sized in millimetres on the screen, so it follows the
	 * item when the view pans or zooms.
	 */
	public static class Button extends se.privafen.ui.Button {

		public static final double LARGE_BUTTON_RADIUS_IN_MM_ON_SCREEN = 5.0;

		/**
		 * Shows a double arrow along the angle, the way the touch moves the item.
		 */
		public static final int ARROWS = 3;

		private static final RgbColor MARK_COLOR = new RgbColor(1.0, 1.0, 1.0, 1.0, false);

		private final Point center;
		private final double radiusInMmOnScreen;
		private final double angle;
		private final int kind;
		private final ViewAndWindow viewAndWindow;

		/**
		 * angle in radians on the board; kind ARROWS, or 1 for no arrow.
		 */
		public Button(Point center, double radiusInMmOnScreen, double angle, int kind, ViewAndWindow viewAndWindow) {
			// The stored box is all zero; every getter is overridden to work out the box from the
			// centre, the radius and the current view.
			super(0f, 0f, 0f, 0f);
			this.center = center;
			this.radiusInMmOnScreen = radiusInMmOnScreen;
			this.angle = angle;
			this.kind = kind;
			this.viewAndWindow = viewAndWindow;
		}

		private float getRadius() {
			// Example: a 5 mm radius at 10 dots per mm is 50 pixels.
			return (float) (radiusInMmOnScreen * viewAndWindow.getDotsForOneMmOnScreen());
		}

		private float getCenterX() {
			return viewAndWindow.convertToViewX(center.x());
		}

		private float getCenterY() {
			return viewAndWindow.convertToViewY(center.y());
		}

		@Override
		public float getLeft() {
			return getCenterX() - getRadius();
		}

		@Override
		public float getTop() {
			return getCenterY() - getRadius();
		}

		@Override
		public float getWidth() {
			return 2 * getRadius();
		}

		@Override
		public float getHeight() {
			return 2 * getRadius();
		}

		@Override
		public boolean contains(float x, float y) {
			float dx = x - getCenterX();
			float dy = y - getCenterY();
			// Tests against the circle rather than the square box, so the box's corners miss.
			return dx * dx + dy * dy <= getRadius() * getRadius();
		}

		@Override
		public void drawShape(CanvasScreen canvas, RgbColor color) {
			float r = getRadius();
			float x = getCenterX();
			float y = getCenterY();
			canvas.drawCircle(x, y, r, new BrushLine(color, 0.0, LineType.LINE_TYPE_CONTINUOUS, 0f, true, false));
			if (kind == ARROWS) {
				BrushLine mark = new BrushLine(MARK_COLOR, 2.0, LineType.LINE_TYPE_CONTINUOUS, null);
				// View y points down, so the board angle turns the other way.
				float dx = (float) Math.cos(angle) * r * 0.8f;
				float dy = (float) -Math.sin(angle) * r * 0.8f;
				// The shaft reaches 0.8 of the radius each way from the centre, with a head at
				// each end.
				canvas.drawLine(x - dx, y - dy, x + dx, y + dy, mark);
				drawArrowHead(canvas, x + dx, y + dy, dx, dy, mark);
				drawArrowHead(canvas, x - dx, y - dy, -dx, -dy, mark);
			}
		}

		private static void drawArrowHead(CanvasScreen canvas, float tipX, float tipY, float dx, float dy, BrushLine mark) {
			// Two strokes back from the tip, at 30 degrees each side of the shaft.
			double back = Math.atan2(-dy, -dx);
			// Each head stroke is 0.4 of the half-shaft length.
			double length = Math.sqrt(dx * dx + dy * dy) * 0.4;
			for (double side : new double[] {-Math.PI / 6, Math.PI / 6}) {
				canvas.drawLine(tipX, tipY, (float) (tipX + Math.cos(back + side) * length), (float) (tipY + Math.sin(back + side) * length), mark);
			}
		}
	}
}
