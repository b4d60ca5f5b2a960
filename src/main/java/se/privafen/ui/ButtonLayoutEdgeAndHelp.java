/*
 * Lays out action buttons in columns along the right edge. In the main layout it also adds guide
 * options and a Help button and draws the active help's text. Touches go through the base onTouch;
 * an action that runs is stored in the active help's session, then checkActiveHelp passes every
 * step whose condition holds and drops the help after its last one. getActions builds the list
 * afresh on each call, so getButtons and onTouch see the options as they are now. Setting a help
 * or a guide asks the touch-draw controller to reset its active actions, but only when this object
 * is that controller's layout.
 */
package se.privafen.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.privafen.action.Action;
import se.privafen.action.ActionCancelHelp;
import se.privafen.action.help.ActionGuideOption;
import se.privafen.action.help.ActionShowHelps;
import se.privafen.action.help.Guide;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.action.help.Option;
import se.privafen.action.help.Step;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.TouchDrawController;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.ViewAndWindowPoint;

/**
 * The action buttons on the right edge, in columns from the edge inwards, top to bottom. A button
 * is a square as wide as the actionBottomWidth setting in millimetres, with a millimetre between
 * buttons; a guide option's button is as tall as its title's lines need.
 * In the main controller it also holds the helps: a Help button, the active help with its current
 * step's text at the top left, and the guide with its current part's options as buttons after
 * Cancel Help. The options are hidden while a help is active.
 */
public class ButtonLayoutEdgeAndHelp extends ButtonLayout {

	private static final RgbColor HELP_TEXT_COLOR = new RgbColor(1.0, 1.0, 1.0, 1.0, false);
	private static final RgbColor HELP_PANEL_COLOR = new RgbColor(0.0, 0.0, 0.3, 0.7, false);

	private Help activeHelp;
	private Guide guide;
	private final Action actionShowHelps;
	/**
	 * One button an option, so a touch finds the same action at finger down and up.
	 */
	private final Map<Option, Action> optionActions = new HashMap<Option, Action>();

	public ButtonLayoutEdgeAndHelp(Container container) {
		super(container);
		// One Help action for the layout's whole life, so finger down and finger up match it by
		// identity.
		actionShowHelps = new ActionShowHelps(container.getBrushSchema().getActionMenu());
	}

	/**
	 * Checks the active help's steps on the refilled board.
	 */
	@Override
	public void addingActions(List<Action> actions, ViewAndWindow viewAndWindow, Board board) {
		super.addingActions(actions, viewAndWindow, board);
		checkActiveHelp(board);
	}

	/**
	 * A touched button is told to the active help, whose steps are then checked.
	 */
	@Override
	public Action onTouch(Board board, ViewAndWindowPoint wp, int touchType) {
		Action action = super.onTouch(board, wp, touchType);
		// Only an action that actually ran is reported; touches that run nothing leave the help as
		// it was.
		if (action != null && activeHelp != null) {
			activeHelp.setSessionValue(HelpFactory.TOUCHED_ACTION, action);
			checkActiveHelp(board);
		}
		return action;
	}

	/**
	 * Each step whose condition holds is done; the help ends after its last step.
	 */
	private void checkActiveHelp(Board board) {
		// Loops so that several steps whose conditions already hold are all passed in one call.
		while (activeHelp != null && activeHelp.hasCurrentStep() && activeHelp.getCurrentStep().getCondition().conditionValid(activeHelp, board)) {
			// A false result from moveToNextStep is taken as the end of the help.
			if (!activeHelp.moveToNextStep()) {
				activeHelp = null;
				// Cancel Help is no longer offered.
				for (int i = super.getActions().size() - 1; i >= 0; i--) {
					Action action = super.getActions().get(i);
					// Walks backwards so that removals don't shift the indices still to be
					// visited. It edits the stored list itself, since the base getActions returns
					// that list and not a copy. Only Cancel Help actions that can no longer
					// perform are removed.
					if (action instanceof ActionCancelHelp && !action.canPerformAction(board, board.getSelection())) {
						super.getActions().remove(i);
					}
				}
			}
		}
	}

	/**
	 * The given actions; in the main controller with the guide's options after Cancel Help and the
	 * Help button last.
	 */
	@Override
	protected List<Action> getActions() {
		// A copy, so adding options and the Help button never grows the stored list.
		List<Action> actions = new ArrayList<Action>(super.getActions());
		if (!isMainLayout()) {
			return actions;
		}
		if (activeHelp == null && guide != null) {
			int at = 0;
			// Options go after any leading Cancel Help actions; when there are none they start at
			// index 0.
			while (at < actions.size() && actions.get(at) instanceof ActionCancelHelp) {
				at++;
			}
			for (Option option : guide.getCurrentPart().getOptions()) {
				Action action = optionActions.get(option);
				// Created on first use and reused until setGuide clears the cache.
				if (action == null) {
					action = new ActionGuideOption(container.getBrushSchema().getActionMenu(), option, guide);
					optionActions.put(option, action);
				}
				actions.add(at++, action);
			}
		}
		actions.add(actionShowHelps);
		return actions;
	}

	private boolean isMainLayout() {
		InteractionDraw draw = container.getInteractionDraw();
		// The layout counts as main only while values are being entered and only when it is this
		// very object the controller holds; any other layout shows just the given actions.
		return draw.isCurrentTouchDrawMode(InteractionDraw.TOUCH_DRAW_MODE_ENTER_VALUE) && draw.getTouchDrawController().getButtonLayoutEdgeAndHelp() == this;
	}

	@Override
	public void drawButtons(Board board, ViewAndWindow viewAndWindow) {
		super.drawButtons(board, viewAndWindow);
		if (activeHelp != null) {
			drawActiveHelp(board, viewAndWindow);
		}
	}

	/**
	 * The help's title and its current step, or its description when it has no steps, wrapped in
	 * a panel at the top left as wide as half the view.
	 */
	private void drawActiveHelp(Board board, ViewAndWindow viewAndWindow) {
		float dots = viewAndWindow.getDotsForOneMmOnScreen();
		float height = container.getInteractionSettings().getActionBottomMaxTextHeight() * dots;
		float lineHeight = 1.4f * height;
		float width = viewAndWindow.getViewWidth() / 2f;
		// A letter is taken as 0.6 of the height, with a millimetre margin each side and a floor
		// of 10. Example: width 500, 10 dots per mm and height 30 give (500 - 20) / 18 = 26
		// characters.
		int maxChars = Math.max(10, (int) ((width - 2 * dots) / (0.6f * height)));
		List<String> lines = new ArrayList<String>();
		lines.add(activeHelp.getTitle());
		Step step = activeHelp.getCurrentStep();
		// Steps are shown numbered from 1, so a step count of 0 reads Step 1.
		String text = step == null ? activeHelp.getDescription() : "Step " + (activeHelp.getCurrentStepCount() + 1) + ": " + step.getText(board);
		wrap(text, maxChars, lines);
		CanvasScreen canvas = viewAndWindow.getCanvasScreen();
		// The panel sits one millimetre in from the top left, tall enough for all lines plus a
		// millimetre above and below.
		new Button(dots, dots, width, lines.size() * lineHeight + 2 * dots).drawShape(canvas, HELP_PANEL_COLOR);
		for (int i = 0; i < lines.size(); i++) {
			// Left-aligned at 2 mm from the edge, each baseline one line height below the one
			// before.
			canvas.drawText(lines.get(i), 2 * dots, dots + (i + 1) * lineHeight, 0f, height, -1, HELP_TEXT_COLOR);
		}
	}

	/**
	 * Greedy word wrap: a word starts a new line when adding it with its space would pass
	 * maxChars. A single word longer than maxChars still gets its own unbroken line. An empty text
	 * adds one empty line.
	 */
	private static void wrap(String text, int maxChars, List<String> lines) {
		StringBuilder line = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			if (line.length() > 0 && line.length() + 1 + word.length() > maxChars) {
				lines.add(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
		}
		lines.add(line.toString());
	}

	@Override
	protected Map<Action, Button> getButtons(Board board, ViewAndWindow viewAndWindow) {
		float dots = viewAndWindow.getDotsForOneMmOnScreen();
		// Example: a width setting of 12 at 10 dots per mm gives 120 pixel square buttons with 10
		// pixel gaps.
		float size = container.getInteractionSettings().getActionBottomWidth() * dots;
		float gap = dots;
		float lineHeight = 1.2f * container.getInteractionSettings().getActionBottomMaxTextHeight() * dots;
		Map<Action, Button> buttons = new LinkedHashMap<Action, Button>();
		// The first column sits one gap in from the right edge; each later column steps left by a
		// button width plus a gap.
		float left = viewAndWindow.getViewWidth() - size - gap;
		float top = gap;
		for (Action action : getActions()) {
			// An option's button leaves one spare line of room beyond its wrapped title and is
			// never shorter than the square size.
			float height = action instanceof ActionGuideOption ? Math.max(size, (optionLines(action, board).size() + 1) * lineHeight) : size;
			// A new column starts only once the current one holds a button, so a button taller
			// than the view is still placed at the top.
			if (top > gap && top + height + gap > viewAndWindow.getViewHeight()) {
				left -= size + gap;
				top = gap;
			}
			buttons.put(action, new Button(left, top, size, height));
			top += height + gap;
		}
		return buttons;
	}

	/**
	 * An option's title in lines of as many words as fit 0.9 of the button's width at the
	 * setting's text height, a letter taken as 0.6 of the height.
	 */
	private List<String> optionLines(Action action, Board board) {
		// Both settings are in millimetres, so the ratio is the same at any screen density.
		// Example: width 12 and text height 3 give 0.9 * 12 / 1.8 = 6 letters.
		float letters = 0.9f * container.getInteractionSettings().getActionBottomWidth() / (0.6f * container.getInteractionSettings().getActionBottomMaxTextHeight());
		List<String> lines = new ArrayList<String>();
		wrap(action.getTitle(board), (int) letters, lines);
		return lines;
	}

	/**
	 * A guide option's lines at the setting's text height, centred in its button.
	 */
	@Override
	protected void drawButton(CanvasScreen canvas, Board board, ViewAndWindow viewAndWindow, Action action, Button button) {
		if (!(action instanceof ActionGuideOption)) {
			super.drawButton(canvas, board, viewAndWindow, action, button);
			return;
		}
		button.drawShape(canvas, action.getButtonBrush());
		float height = container.getInteractionSettings().getActionBottomMaxTextHeight() * viewAndWindow.getDotsForOneMmOnScreen();
		List<String> lines = optionLines(action, board);
		float top = button.getTop() + (button.getHeight() - 1.2f * height * lines.size()) / 2f;
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), button.getLeft() + button.getWidth() / 2f, top + 1.2f * height * i + height, 0f, height, 0, HELP_TEXT_COLOR);
		}
	}

	public Help getActiveHelp() {
		return activeHelp;
	}

	/**
	 * The layouts are refilled, so Cancel Help and the guide's options follow at once.
	 */
	public void setActiveHelp(Help help) {
		this.activeHelp = help;
		refill();
	}

	public Guide getGuide() {
		return guide;
	}

	public void setGuide(Guide guide) {
		this.guide = guide;
		// Cached option actions belong to the previous guide, so they are dropped.
		optionActions.clear();
		refill();
	}

	private void refill() {
		TouchDrawController controller = container.getInteractionDraw().getTouchDrawController();
		// Another instance of this layout does not trigger a reset.
		if (controller.getButtonLayoutEdgeAndHelp() == this) {
			controller.resetActiveActions();
		}
	}
}
