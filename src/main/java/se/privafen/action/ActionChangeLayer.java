/*
 * Moves every selected non-point item to a layer the user picks by name. The input list holds the
 * layer names in layer-handler order, and each selected item is replaced by a new item built for
 * the chosen layer.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeLayer extends Action {

	public ActionChangeLayer(RgbColor buttonBrush) {
		super(buttonBrush);
	}

	public String getTitle(Board board) {
		return "Layer";
	}

	public boolean canPerformAction(Board board, Selection selection) {
		// Requires at least one selected item and no selected points.
		return selection.getCountEquals(Point.class) == 0 && (selection.getCountItems() > 0);
	}

	public Help getHelp(HelpFactory hf) {
		
		return hf.newHelpThree(this, "Other", "Change Layer", "Change Layer on one or more items.", "Select one or more items. Do not select any points.", " and select the new layer from the list.");
	}

	public boolean needInput(Board board) {
		return true;
	}

	public Input getInput(Board board) {
		// Names are copied in layer-handler order, so the chosen index maps straight back to the
		// displayed name.
		String[] layerNames = new String[board.getLayerHandler().getLayers().size()];
		for (int i = 0; i < board.getLayerHandler().getLayers().size(); i++) {
			layerNames[i] = board.getLayerHandler().getLayers().get(i).getName();
		}
		return new InputList("Select a layer", layerNames);
	}

	public Action performSubpart(ContextPerform c) {

		String layerName = c.input.getActionTexts()[c.input.getActionsChosen()];
		Layer layer = c.layerHandler.getLayer(layerName);

		for (BoardItem item : c.selection.getSelectedBoardItems()) {
			// Items are replaced, not changed in place. newBoardItem builds the new item for the
			// target layer, and replaceItem swaps it in.
			c.replaceItem(item, item.newBoardItem(layer));
		}
		// Cleared because the selected items were replaced by new ones.
		c.selection.clear();

		return null;
	}

}
