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
 * buttons.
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
		while (activeHelp != null && activeHelp.hasCurrentStep() && activeHelp.getCurrentStep().getCondition().conditionValid(activeHelp, board)) {
			if (!activeHelp.moveToNextStep()) {
				activeHelp = null;
				// Cancel Help is no longer offered.
				for (int i = super.getActions().size() - 1; i >= 0; i--) {
					Action action = super.getActions().get(i);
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
		List<Action> actions = new ArrayList<Action>(super.getActions());
		if (!isMainLayout()) {
			return actions;
		}
		if (activeHelp == null && guide != null) {
			int at = 0;
			while (at < actions.size() && actions.get(at) instanceof ActionCancelHelp) {
				at++;
			}
			for (Option option : guide.getCurrentPart().getOptions()) {
				Action action = optionActions.get(option);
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
		int maxChars = Math.max(10, (int) ((width - 2 * dots) / (0.6f * height)));
		List<String> lines = new ArrayList<String>();
		lines.add(activeHelp.getTitle());
		Step step = activeHelp.getCurrentStep();
		String text = step == null ? activeHelp.getDescription() : "Step " + (activeHelp.getCurrentStepCount() + 1) + ": " + step.getText(board);
		wrap(text, maxChars, lines);
		CanvasScreen canvas = viewAndWindow.getCanvasScreen();
		new Button(dots, dots, width, lines.size() * lineHeight + 2 * dots).drawShape(canvas, HELP_PANEL_COLOR);
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), 2 * dots, dots + (i + 1) * lineHeight, 0f, height, -1, HELP_TEXT_COLOR);
		}
	}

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
		float size = container.getInteractionSettings().getActionBottomWidth() * dots;
		float gap = dots;
		int rows = Math.max(1, (int) ((viewAndWindow.getViewHeight() - gap) / (size + gap)));
		Map<Action, Button> buttons = new LinkedHashMap<Action, Button>();
		int i = 0;
		for (Action action : getActions()) {
			float left = viewAndWindow.getViewWidth() - (i / rows + 1) * (size + gap);
			float top = gap + (i % rows) * (size + gap);
			buttons.put(action, new Button(left, top, size, size));
			i++;
		}
		return buttons;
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
		optionActions.clear();
		refill();
	}

	private void refill() {
		TouchDrawController controller = container.getInteractionDraw().getTouchDrawController();
		if (controller.getButtonLayoutEdgeAndHelp() == this) {
			controller.resetActiveActions();
		}
	}
}
