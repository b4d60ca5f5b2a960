/*
 * Base for a mode with an id, a name and the actions it offers; subclasses supply the actions and
 * any extra help pages.
 */
package se.privafen.action;

import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.ctrl.Container;

public abstract class Mode {

    private int id;
    private String name;

    private List<Action> actions;

    public Mode(Container container, int id, String name) {
        this.id = id;
        this.name = name;

        // The subclass's createActions runs inside this constructor, before the subclass's field
        // initializers, so the override should rely only on the container.
        actions = createActions(container);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * By default, points may be selected in the main mode, and no floor plan guide help is given.
     */
    public boolean canSelectPointsInMainMode() {
        return true;
    }

    protected abstract List<Action> createActions(Container container);

    // Getters

    public List<Action> getActions() {
        return actions;
    }

    public abstract List<Help> getExtraHelps();

    public Help getGuideCreateFloorPlanHelp() {
        return null;
    }

}
