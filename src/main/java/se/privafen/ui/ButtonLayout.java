/*
 * Keeps the actions for a set of buttons, draws each action's button and turns touches into the
 * action to run. A subclass places the buttons through getButtons, which both drawing and onTouch
 * ask afresh, so a touch is tested against the boxes for the current view. onTouch remembers the
 * action hit at finger down until finger up. An up therefore runs only the button the gesture
 * began on, whatever the finger crossed in between.
 */
package se.privafen.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.privafen.action.Action;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.TouchType;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.ViewAndWindowPoint;

/**
 * Buttons of actions drawn on the board. A button runs its action when the finger is lifted on the
 * button it went down on, or at once on finger down for actions that perform on finger down.
 */
public abstract class ButtonLayout {

	private static final RgbColor TITLE_COLOR = new RgbColor(1.0, 1.0, 1.0, 1.0, false);

	protected final Container container;
	private List<Action> actions = new ArrayList<Action>();
	private Action actionFingerDown;
	private boolean fingerOnButton;

	protected ButtonLayout(Container container) {
		this.container = container;
	}

	public void addingActions(List<Action> actions, ViewAndWindow viewAndWindow, Board board) {
		// Stores a copy, so later changes to the caller's list don't alter the buttons.
		this.actions = new ArrayList<Action>(actions);
	}

	protected List<Action> getActions() {
		return actions;
	}

	/**
	 * Each action with its button as the view shows it now, in drawing order.
	 */
	protected abstract Map<Action, Button> getButtons(Board board, ViewAndWindow viewAndWindow);

	public void drawButtons(Board board, ViewAndWindow viewAndWindow) {
		CanvasScreen canvas = viewAndWindow.getCanvasScreen();
		for (Map.Entry<Action, Button> entry : getButtons(board, viewAndWindow).entrySet()) {
			drawButton(canvas, board, viewAndWindow, entry.getKey(), entry.getValue());
		}
	}

	/**
	 * The face in the action's colour, then its icon, or its title where it has no icon.
	 */
	protected void drawButton(CanvasScreen canvas, Board board, ViewAndWindow viewAndWindow, Action action, Button button) {
		button.drawShape(canvas, action.getButtonBrush());
		if (action.useIconOnButton()) {
			action.drawIcon(new ButtonIcon(canvas, button), button);
		} else {
			drawTitle(canvas, viewAndWindow, action.getTitle(board), button, TITLE_COLOR);
		}
	}

	/**
	 * One word a line, centred in the box, as high as the setting allows while the longest word
	 * fits the width (a letter taken as 0.6 of the height).
	 */
	protected void drawTitle(CanvasScreen canvas, ViewAndWindow viewAndWindow, String title, Button button, RgbColor color) {
		String[] words = title.trim().split("\\s+");
		// Starts at 1, so an empty title, which splits into one empty word, never divides by zero
		// below.
		int longest = 1;
		for (String word : words) {
			longest = Math.max(longest, word.length());
		}
		float height = container.getInteractionSettings().getActionBottomMaxTextHeight() * viewAndWindow.getDotsForOneMmOnScreen();
		// Example: a 60 pixel wide box whose longest word has 5 letters caps the height at 60 *
		// 0.9 / (0.6 * 5) = 18 pixels.
		height = Math.min(height, button.getWidth() * 0.9f / (0.6f * longest));
		// Lines are 1.2 heights apart, so all the words together fill at most 0.9 of the box
		// height.
		height = Math.min(height, button.getHeight() * 0.9f / (1.2f * words.length));
		float lineHeight = 1.2f * height;
		// Centres the block of lines vertically; each baseline then sits one text height below the
		// top of its line.
		float top = button.getTop() + (button.getHeight() - lineHeight * words.length) / 2f;
		float x = button.getLeft() + button.getWidth() / 2f;
		for (int i = 0; i < words.length; i++) {
			canvas.drawText(words[i], x, top + lineHeight * i + height, 0f, height, 0, color);
		}
	}

	/**
	 * The action whose button the touch runs, or null. Where buttons overlap, the one drawn last,
	 * on top, is hit.
	 */
	public Action onTouch(Board board, ViewAndWindowPoint wp, int touchType) {
		Action hit = null;
		// Later entries overwrite hit, so the last matching button in the map's order wins.
		for (Map.Entry<Action, Button> entry : getButtons(board, wp.getWindow()).entrySet()) {
			if (entry.getValue().contains(wp.x(), wp.y())) {
				hit = entry.getKey();
			}
		}
		Action result = null;
		if (touchType == TouchType.DOWN) {
			actionFingerDown = hit;
			fingerOnButton = hit != null;
			if (hit != null && hit.performOnFingerDown()) {
				result = hit;
			}
		} else if (touchType == TouchType.UP) {
			// Moves and other touches keep reporting a finger on a button for as long as the
			// finger-down action is remembered.
			fingerOnButton = actionFingerDown != null;
			if (hit != null && hit == actionFingerDown && hit.performOnFingerUp()) {
				result = hit;
			}
			// Cleared so the next gesture starts fresh; an up that follows no down finds null here
			// and runs nothing.
			actionFingerDown = null;
		} else {
			fingerOnButton = actionFingerDown != null;
		}
		return result;
	}

	/**
	 * True while the touch last given to onTouch belongs to a finger that went down on a button.
	 */
	public boolean hasFingerOnButton() {
		return fingerOnButton;
	}
}
