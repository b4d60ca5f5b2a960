/*
 * Inserts the chosen furniture drawing at the centre of the current view instead of at a picked
 * point. It is offered only when nothing is selected, and input and help otherwise follow the
 * inherited furniture insertion.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionInsertFurnitureMidSceen extends ActionInsertFurniture {

    public ActionInsertFurnitureMidSceen(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // No point is picked, so any selection at all disables the action.
        return selection.getSelectedBoardItems().size() == 0;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Furniture", "Insert Furniture", "Insert selected furniture in mid screen.",
                "Make sure nothing is selected by pressing 'Clear Selection' if visible", " and select the furniture of choice.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // The centre point of the view window serves as the insertion point.
        insertDrawing(c, c.getViewAndWindow().getCenterPoint());
        return null;
    }
}
