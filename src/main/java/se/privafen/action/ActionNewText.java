/*
 * Places a text item at a single selected point. createInput supplies the text prompt, and
 * performSubpart builds the Text on the drawing layer from the point and the entered string. It
 * then grows the view to fit the text and clears the selection. Unlike the line actions, nothing
 * is split against the new item.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.Text;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewText extends ActionPickModeEnabled {
	public ActionNewText(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Text";
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	protected Input createInput(Board board) {
		return new InputText("Enter text", "Create");
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Both counts must be one, so a point selected together with any other item fails.
		return selection.getCountEquals(Point.class) == 1 && selection.getCountItems() == 1;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Text", "Create Text", "Create a text item given its position and the text it self.",
				"Select a point which will be the location of the text.", " and then enter the text.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Text text = new Text((Point) c.selection.getFirstSelection(), 0, ((InputText) c.input).getText(), 0, c.layerHandler.getLayerDraw());
		c.addItem(text);
		c.expandWindowToFit(text);
		c.selection.clear();
		return null;
	}
}
