/*
 * Toggles whether the computed area is shown on the selected room areas, with no input needed. The
 * new value is the opposite of the first area's flag, and every selected area is replaced by a
 * copy carrying that value.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.RoomArea;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeRoomAreaShowComputedArea extends Action {

    public ActionChangeRoomAreaShowComputedArea(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Change Area Visibility";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        int rac = selection.getCountExtends(RoomArea.class);
        // The selection must be non-empty and made up only of room areas, because each item is
        // cast to RoomArea.
        return rac>0 && selection.getCountItems()==rac;
    }

    @Override
    public boolean needInput(Board board) {
        // The toggle is fully determined by the selection, so no dialog is shown.
        return false;
    }

    @Override
    public Input getInput(Board board) {
        return null;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpTwo(this, "Add Room Areas",
                "Change Area Visibility",
                "Remove the computed area if there or adding it if not there.",
                "Select one or more room areas by double touch on the name.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // null marks that the first area has not been seen yet.
        Boolean newShowComputedArea = null;
        
        for (BoardItem item : c.selection.getSelectedBoardItems()) {
            RoomArea ra = (RoomArea) item;
            // Only the first area decides the value, so mixed selections become uniform. If the
            // first is shown and the second hidden, both end up hidden.
            if (newShowComputedArea==null) {
                newShowComputedArea = !ra.getShowComputedArea();
            }
            RoomArea newArea = new RoomArea(ra.getTextPoint(), 
                    ra.getName(), ra.getLayerBackground(), ra.getLayerText(), newShowComputedArea);
            // Each area is replaced with a copy rather than changed in place, keeping its text
            // point, name and layers.
            c.replaceItem(ra,newArea);
        }
        
        c.selection.clear();
            
        return null;          
    }

}
