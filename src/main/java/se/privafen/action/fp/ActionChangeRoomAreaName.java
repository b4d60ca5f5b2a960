/*
 * Renames one or more selected room areas to a typed name by replacing each with a new RoomArea.
 * The new area keeps the text point, both layers and the computed-area flag, and the selection is
 * cleared afterwards.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputText;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.RoomArea;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeRoomAreaName extends Action {

    public ActionChangeRoomAreaName(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Change Name";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        int rac = selection.getCountExtends(RoomArea.class);
        // At least one room area must be selected, and nothing else, because performSubpart casts
        // every item to RoomArea.
        return rac>0 && selection.getCountItems()==rac;
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        return new InputText("Enter new name","Change");
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Room Areas",
                "Change Room Area Name",
                "Change the room area name to given name.",
                "Select one or more room areas by double touch on the name.",
                " and type in the new name.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // The same text is applied to every selected area. An empty entry is not rejected here.
        String newName = ((InputText) c.input).getText();
        for (BoardItem item : c.selection.getSelectedBoardItems()) {
            RoomArea ra = (RoomArea) item;
            // A new object is built and swapped in through replaceItem instead of mutating the
            // area, so the change goes through the context.
            RoomArea newArea = new RoomArea(ra.getTextPoint(), 
                    newName, ra.getLayerBackground(),ra.getLayerText(), ra.getShowComputedArea());
            c.replaceItem(ra,newArea);
        }
        
        // Clearing the selection drops references to the replaced areas.
        c.selection.clear();
            
        return null;          
    }

}
