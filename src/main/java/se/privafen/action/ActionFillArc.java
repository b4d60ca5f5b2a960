/*
 * Toggles fill on the selected arcs. The button title and the new fill state both come from
 * isFilled, which looks only at the first selected Arc. performSubpart replaces every selected arc
 * with a copy carrying the opposite of that first arc's state, then clears the selection. The
 * button shows an icon instead of text.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionFillArc extends Action {

    public ActionFillArc(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    public String getTitle(Board board) {
        // The title reflects the board's current selection, so it reads "Remove Fill" when the
        // first selected arc is filled.
        return isFilled(board.getSelection()) ?
        		"Remove Fill" : "Fill";
    }


    /**
     * Needs a non-empty selection made up only of Arc items. performSubpart relies on this when it
     * casts each item to Arc.
     */
    public boolean canPerformAction(Board board, Selection selection) {
        boolean result = false;
        if(selection.getCountItems() != 0) {
            for(BoardItem boardItem : selection.getSelectedBoardItems()) {
                if(!(boardItem instanceof Arc)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }
    
    /**
     * Returns the fill state of the first Arc found. With no Arc in the selection it returns
     * false.
     */
    private boolean isFilled(Selection selection) {
        for(BoardItem boardItem : selection.getSelectedBoardItems()) {
            if( (boardItem instanceof Arc)) {
            	return ((Arc) boardItem).isFilled();
            }
        }
    	return false;
    }
    

    
    
    public boolean needInput(Board board) {
		return false;
	}


	public Input getInput(Board board) {
		return null;
	}


	public Help getHelp(HelpFactory hf) {
        return hf.newHelpThreeIcon(this,
                "Arc", "Fill or Remove Fill in Arc", "Fill chosen arcs or remove filling.", "Select one or more arcs.",
                "Touch the action button with an Arc Filled on it.");
    }


    public Action performSubpart(ContextPerform c) {
    	boolean isFilled;
    	// In a mixed selection, where the first arc is filled and the second is not, both end up
    	// unfilled.
    	if(!isFilled(c.selection)) {
			isFilled = true;
    	} else {
			isFilled = false;
    	}
        for(BoardItem selectedItem : c.selection.getSelectedBoardItems()) {
            Arc a = (Arc) selectedItem;
            // The center, both points and the layer are copied, and only the fill flag changes.
            c.replaceItem(selectedItem, new Arc(a.getCenter(), a.getP1(), a.getP2(), isFilled, a.getLayer()));
        }
        c.selection.clear();
        return null;
    }


	@Override
	public boolean useIconOnButton() {
		return true;
	}

	
	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		// Draws the button icon through the inherited drawIconArcFill with fixed drawing
		// arguments.
		drawIconArcFill(canvasScreen, 30, 70, 45, 350, 115);
	}

}
