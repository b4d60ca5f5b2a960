package se.privafen.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import se.privafen.action.Action;
import se.privafen.action.help.Guide;
import se.privafen.action.help.Help;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;

/**
 * The action buttons on the right edge, in columns from the edge inwards, top to bottom. A button
 * is a square as wide as the actionBottomWidth setting in millimetres, with a millimetre between
 * buttons.
 */
public class ButtonLayoutEdgeAndHelp extends ButtonLayout {

	private Help activeHelp;
	private Guide guide;

	public ButtonLayoutEdgeAndHelp(Container container) {
		super(container);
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

	public void setActiveHelp(Help help) {
		this.activeHelp = help;
	}

	public Guide getGuide() {
		return guide;
	}

	public void setGuide(Guide guide) {
		this.guide = guide;
	}
}
