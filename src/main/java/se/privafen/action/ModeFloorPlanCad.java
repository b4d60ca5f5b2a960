/*
 * Extends the CAD mode for floor plans by taking the full CAD action list from the superclass and
 * appending one action that changes the action mode.
 */
package se.privafen.action;

import java.util.List;

import se.privafen.ctrl.Container;

public class ModeFloorPlanCad extends ModeCad {

    public ModeFloorPlanCad(final Container c) {
        super(c);
    }

    // Additional actions
    @Override
    protected List<Action> createActions(final Container c) {
        List<Action> actions = super.createActions(c);
        actions.add(new ActionChangeActionMode(c.getBrushSchema().getActionMove()));
        return actions;
    }
}
