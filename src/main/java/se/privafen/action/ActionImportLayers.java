/*
 * Copies the layer definitions of another stored drawing into the current board's layer handler,
 * leaving that drawing's items behind. The user picks the file through an InputFile.
 * performSubpart loads the file, merges each of its layers through addOrCopyValuesFrom, and
 * records the file name as the default template file name in the usage properties.
 */
package se.privafen.action;

import java.io.File;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Selection;
import se.privafen.io.StorageFile;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionImportLayers extends Action {

	public ActionImportLayers(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Import Layers";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Offered only when no board items are selected.
		return selection.getSelectedBoardItems().size() == 0;
	}
	
	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		return new InputFile(
				board.getContainer().getStorage().getMainDrawingsFolder(),
				board.getContainer().getStorage().getDefaultTemplateFolder(),
				InputFile.Layout.LIST);
	}

	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this,
			"Other",
			"Import Layers",
			"Import layers from another existing drawing.",
			"Touch on 'Clear Selection'.",
			" and select the file from which you want to import layers."
		); }

	@Override
	public Action performSubpart(ContextPerform c) {
		File drawing = ((InputFile)c.getInput()).getFile();
		importLayers(c.container.getStorage(), c.getViewAndWindow(), drawing, c.container.getInteractionDraw().getBoard().getLayerHandler());
		c.container.getUsageProperties().setString("default_template_file_name", drawing.getName());
		return null;
	}
	
	/**
	 * Static, so it can run without an action instance; the drawing is loaded into a separate
	 * Board and only its layers are read.
	 */
	public static void importLayers(StorageFile storage, ViewAndWindow viewAndWindow, File drawing, LayerHandler toLayerHandler) {
		Board fromBoard = storage.loadDrawing(drawing, viewAndWindow, false);
		for (Layer layer : fromBoard.getLayerHandler().getLayers())
			toLayerHandler.addOrCopyValuesFrom(layer);
	}
}
