/*
 * Furniture variant of drawing insertion; it changes only the title, help text and input, and the
 * insertion itself is inherited. The input is a grid-laid file picker rooted at the main drawings
 * folder and opening at the default furniture folder.
 */
package se.privafen.action.fp;

import se.privafen.action.ActionInsertDrawing;
import se.privafen.action.Input;
import se.privafen.action.InputFile;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.io.StorageFileFloorPlanner;
import se.privafen.ui.RgbColor;

public class ActionInsertFurniture extends ActionInsertDrawing {

    public ActionInsertFurniture(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Insert Furniture";
    }

    @Override
    public Input getInput(Board board) {
        // The cast requires the board's storage to be a StorageFileFloorPlanner; any other storage
        // throws ClassCastException.
        return new InputFile(board.getContainer().getStorage().getMainDrawingsFolder(),
                ((StorageFileFloorPlanner) board.getContainer().getStorage()).getDefaultFurnitureFolder(), InputFile.Layout.GRID);
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Furniture", "Insert Furniture Object", "Adding Furniture as blocks that can be moved and changed.",
                "Select a point where you want to insert the furniture.", " and select right category and object.", "lxapsr9QEuk");
    }
}
