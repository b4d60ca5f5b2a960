/*
 * Creates a text arrow between two selected points, carrying the entered text. The selection must
 * be exactly two points. performSubpart passes them in selection-list order, together with the
 * string, and places the arrow on the dimension layer rather than the drawing layer the line and
 * text actions use. The view is grown to fit it and the selection is cleared.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.TextArrow;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewTextArrow extends ActionPickModeEnabled {
	public ActionNewTextArrow(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Text Arrow";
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
		return selection.getCountEquals(Point.class) == 2 && selection.getCountItems() == 2;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Text", "Create Text Arrow", "Create an arrow with text given two points and the text.", 
				"Select two points. The first point for the arrow head and the second where the text should be.", " and then enter the text.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		// Order matters: by the help text, item 0 is the arrow head and item 1 is where the text
		// goes, so selecting in reverse swaps them.
		TextArrow text = new TextArrow((Point) c.selection.getSelectedBoardItems().get(0), (Point) c.selection.getSelectedBoardItems().get(1), ((InputText) c.input).getText(), 
				c.layerHandler.getLayerDimension());
		c.addItem(text);
		c.expandWindowToFit(text);
		c.selection.clear();
		return null;
	}
}
