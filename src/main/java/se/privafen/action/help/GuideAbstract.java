/*
 * Builds a step-by-step floor plan guide as an ordered list of parts, each holding options that
 * show an action's help, go to another part, or play a video. The constructor runs initiate, which
 * asks the subclass for the mode's actions and for new parts, and the addPart methods append the
 * parts in order; the guide starts on the first. setNextPart records a part and calls its activate
 * hook, while getNextPart looks up the part after the current one in the list.
 */
package se.privafen.action.help;

import java.util.ArrayList;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.action.ActionChangeActionMode;
import se.privafen.action.ActionMoveOnePoint;
import se.privafen.action.ActionRotate;
import se.privafen.action.ActionScale;
import se.privafen.action.ActionScaleDirection;
import se.privafen.action.fp.ActionAddRoomArea;
import se.privafen.action.fp.ActionAddWallItemToWall;
import se.privafen.action.fp.ActionAppendRoomByExtendingWalls;
import se.privafen.action.fp.ActionAppendRoomD;
import se.privafen.action.fp.ActionAppendRoomDW;
import se.privafen.action.fp.ActionAppendRoomDWO;
import se.privafen.action.fp.ActionAppendRoomW;
import se.privafen.action.fp.ActionChangeDoorHanging;
import se.privafen.action.fp.ActionChangeRoomAreaName;
import se.privafen.action.fp.ActionChangeRoomAreaShowComputedArea;
import se.privafen.action.fp.ActionChangeThickness;
import se.privafen.action.fp.ActionChangeWallItemWidth;
import se.privafen.action.fp.ActionCopyThickness;
import se.privafen.action.fp.ActionExtendRoomTshape;
import se.privafen.action.fp.ActionInsertFurniture;
import se.privafen.action.fp.ActionNewRoom;
import se.privafen.action.fp.ActionNewWallItem;
import se.privafen.ctrl.Container;

public abstract class GuideAbstract implements Guide {

	private Part currentPart = null;
	private List<Part> parts = new ArrayList<Part>();
	private Container container;

	public GuideAbstract(Container container) {
		// The container is set before initiate runs because the addPart methods and subclass
		// overrides call getContainer.
		this.container = container;
		// initiate must add at least one part, otherwise parts.get(0) throws
		// IndexOutOfBoundsException.
		initiate();
		currentPart = parts.get(0);
	}
	
	protected void initiate() {
		List<Action> actions = getActions();
		
		// The extend part is made up front so the create and append options can lead to it,
		// although it is only the second part added to the list.
		PartAbstract extendPart = newPart();

		addPartCreateRoom(actions, extendPart);
		addPartExtendRoom(actions, extendPart);
		addPartChangeThickness(actions);
		addPartAddWallItem(actions);
		addPartAppendRoom(actions, extendPart);
		addPartAddFurniture(actions);
		addPartAddRoomArea(actions);
	}

	protected void addPartCreateRoom(List<Action> actions, PartAbstract extendPart) {
		PartAbstract part = newPart();
		// This option shows the new-room help and then goes to the extend part.
		part.add(new Option.HelpingAndNextPart("Create the first room of the drawing", getHelp(actions, ActionNewRoom.class), extendPart, getContainer()));
		getParts().add(part);
	}

	protected void addPartExtendRoom(List<Action> actions, PartAbstract extendPart) {
		extendPart.add(new Option.Helping("Extend previous room into an L or T shaped room", getHelp(actions, ActionExtendRoomTshape.class), getContainer()));
		extendPart.add(new Option.NextPart(getContainer()));
		getParts().add(extendPart);
	}

	protected void addPartChangeThickness(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Change thickness of any of the walls", getHelp(actions, ActionChangeThickness.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}

	protected void addPartAddWallItem(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Add new door, window, or wall opening", getHelp(actions, ActionAddWallItemToWall.class), getContainer()));
		part.add(new Option.Helping("Change Door Hanging", getHelp(actions, ActionChangeDoorHanging.class), getContainer()));
		part.add(new Option.Helping("Change wall item width", getHelp(actions, ActionChangeWallItemWidth.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}

	protected void addPartAppendRoom(List<Action> actions, PartAbstract extendPart) {
		PartAbstract part = newPart();
		// This video option is the one a part's activate hook can play when the part is entered.
		part.add(new Option.Video("Watch help video", "dT1pyQU9e2k", getContainer()));
		// Each append option goes back to the extend part, so a newly appended room can be
		// extended before the guide moves on.
		part.add(new Option.HelpingAndNextPart("Append room by depth, width, and offset", getHelp(actions, ActionAppendRoomDWO.class), extendPart, getContainer()));
		part.add(new Option.HelpingAndNextPart("Append room by depth, and width", getHelp(actions, ActionAppendRoomDW.class), extendPart, getContainer()));
		part.add(new Option.HelpingAndNextPart("Append room by width", getHelp(actions, ActionAppendRoomW.class), extendPart, getContainer()));
		part.add(new Option.HelpingAndNextPart("Append room by depth", getHelp(actions, ActionAppendRoomD.class), extendPart, getContainer()));
		part.add(new Option.HelpingAndNextPart("Append room by extending two walls", getHelp(actions, ActionAppendRoomByExtendingWalls.class), extendPart, getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}

	protected void addPartAddFurniture(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Insert Furniture", getHelp(actions, ActionInsertFurniture.class), getContainer()));
		part.add(new Option.Helping("Rotate Furniture", getHelp(actions, ActionRotate.class), getContainer()));
		part.add(new Option.Helping("Scale Furniture", getHelp(actions, ActionScale.class), getContainer()));
		part.add(new Option.Helping("Scale Furniture in one direction", getHelp(actions, ActionScaleDirection.class), getContainer()));
		part.add(new Option.Helping("Move Furniture", getHelp(actions, ActionMoveOnePoint.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}

	protected void addPartAddRoomArea(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Add Room Area", getHelp(actions, ActionAddRoomArea.class), getContainer()));
		part.add(new Option.Helping("Change Room Area Name", getHelp(actions, ActionChangeRoomAreaName.class), getContainer()));
		part.add(new Option.Helping("Remove or add computed area", getHelp(actions, ActionChangeRoomAreaShowComputedArea.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}
	
	
	/**
	 * Returns the help of the first action whose class is clazz or a subclass of it; when no
	 * action matches, a PrivafenException names the class, so every class asked for must be in the
	 * mode's action list.
	 */
	protected Help getHelp(List<Action> actions, Class clazz) {
		for (Action action : actions) {
			if(clazz.isAssignableFrom(action.getClass()))
				return action.getHelp(HelpFactory.getSingleton());
		}
		throw new PrivafenException("Failed to find action " + clazz.getName());
	}

	public List<Part> getParts() {
		return parts;
	}

	@Override
	public boolean includeAction(Action action) {
		// Actions of these three types, and their subclasses, are left out of the guide.
		return !ActionNewWallItem.class.isAssignableFrom(action.getClass()) &&
				!ActionChangeActionMode.class.isAssignableFrom(action.getClass()) &&
				!ActionCopyThickness.class.isAssignableFrom(action.getClass());
	}

	@Override
	public Part getCurrentPart() {
		return currentPart;
	}

	@Override
	public Container getContainer() {
		return container;
	}
	
	@Override
	public Part getNextPart() {
		// Finds the current part by position; when it is last or not in the list the result is
		// null. With seven parts and the current at index 6, i + 1 is 7 and null comes back.
		int i = parts.indexOf(currentPart);
		return i < 0 || i + 1 >= parts.size() ? null : parts.get(i + 1);
	}
	
	@Override
	public void setNextPart(Part part) {
		// part must not be null because activate is called on it; a part outside the list is
		// accepted, but getNextPart then returns null.
		currentPart = part;
		part.activate();
	}
	
	/**
	 * Called during construction, before a subclass's own field initialisers have run.
	 */
	protected abstract List<Action> getActions();
	
	protected abstract PartAbstract newPart();
	
	/**
	 * An inner class, so each part can reach its guide's container; options keep the order they
	 * were added in.
	 */
	public abstract class PartAbstract implements Part {

		private List<Option> options = new ArrayList<Option>();

		public void add(Option option) {
			options.add(option);
		}

		@Override
		public List<Option> getOptions() {
			return options;
		}
		
		public abstract void activate();
	}
}
