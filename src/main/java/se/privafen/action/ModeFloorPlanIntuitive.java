package se.privafen.action;

import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.help.Help;
import se.privafen.ctrl.Container;

public class ModeFloorPlanIntuitive extends Mode {

	public static final int ID = 2;

	public ModeFloorPlanIntuitive(Container container) {
		this(container, ID, "Intuitive");
	}

	public ModeFloorPlanIntuitive(Container container, int id, String name) {
		super(container, id, name);
	}

	@Override
	protected List<Action> createActions(Container container) {
		throw new PrivafenException("not written: [floorplan]");
	}

	protected List<Action> createCommonActions(Container container) {
		throw new PrivafenException("not written: [floorplan]");
	}

	@Override
	public List<Help> getExtraHelps() {
		throw new PrivafenException("not written: [floorplan]");
	}

	protected List<Help> createCommonExtraHelps() {
		throw new PrivafenException("not written: [floorplan]");
	}
}
