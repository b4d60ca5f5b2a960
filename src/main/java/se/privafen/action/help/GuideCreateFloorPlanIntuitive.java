/*
 * Guide for the intuitive floor plan mode, reusing the base sequence but swapping in that mode's
 * one-touch and no-dimension actions. The create and append parts offer plain help options only,
 * so neither goes to the extend part, which offers the T-shape action needing no input. The
 * furniture part has no next-part option and the room-area part is left out, so furniture is the
 * last part in the list.
 */
package se.privafen.action.help;

import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.ActionRotateOneTouch;
import se.privafen.action.ActionScaleDirectionOneTouch;
import se.privafen.action.ActionScaleOneTouch;
import se.privafen.action.ModeFloorPlanIntuitive;
import se.privafen.action.fp.ActionAddWallItemToWallFromList;
import se.privafen.action.fp.ActionAdjustWallItemLength;
import se.privafen.action.fp.ActionAppendRoomNoDimension;
import se.privafen.action.fp.ActionChangeDoorHanging;
import se.privafen.action.fp.ActionExtendRoomTshapeNoInput;
import se.privafen.action.fp.ActionInsertFurniture;
import se.privafen.action.fp.ActionMoveAlongWall;
import se.privafen.action.fp.ActionMoveOneTouch;
import se.privafen.action.fp.ActionNewRoomNoDimension;
import se.privafen.ctrl.Container;

public class GuideCreateFloorPlanIntuitive extends GuideAbstract {

	public GuideCreateFloorPlanIntuitive(Container container) {
		super(container);
	}

	protected PartAbstract newPart() {
		return new PartImpl();
	}

	protected List<Action> getActions() {
		// Help lookups use this mode's list, so the inherited thickness part still needs
		// ActionChangeThickness among these actions or construction throws.
		return getContainer().getActionModeOrDefaultIfNotExist(ModeFloorPlanIntuitive.ID).getActions();
	}

	@Override
	protected void addPartCreateRoom(List<Action> actions, PartAbstract extendPart) {
		// Built directly rather than through newPart, which returns the same type.
		PartImpl part = new PartImpl();
		part.add(new Option.Helping("Create the first room of the drawing", getHelp(actions, ActionNewRoomNoDimension.class), getContainer()));
		part.add(new Option.Helping("Adjust length and width of room", getHelp(actions, ActionAdjustWallItemLength.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}
	
	@Override
	protected void addPartExtendRoom(List<Action> actions, PartAbstract extendPart) {
		extendPart.add(new Option.Helping("Extend previous room into a T shaped room", getHelp(actions, ActionExtendRoomTshapeNoInput.class), getContainer()));
		extendPart.add(new Option.NextPart(getContainer()));
		getParts().add(extendPart);	
	}
	
	@Override
	protected void addPartAddWallItem(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Add new door, window, or wall opening", getHelp(actions, ActionAddWallItemToWallFromList.class), getContainer()));
		part.add(new Option.Helping("Change Door Hanging", getHelp(actions, ActionChangeDoorHanging.class), getContainer()));
		part.add(new Option.Helping("Adjust door, window, or wall opening along wall.", getHelp(actions, ActionMoveAlongWall.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);
	}
	

	@Override
	protected void addPartAppendRoom(List<Action> actions, PartAbstract extendPart) {
		PartAbstract part = newPart();
		// Unlike the base part, this adds no video option and no jump to the extend part.
		part.add(new Option.Helping("Append room", getHelp(actions, ActionAppendRoomNoDimension.class), getContainer()));
		part.add(new Option.NextPart(getContainer()));
		getParts().add(part);	
	}

	protected void addPartAddFurniture(List<Action> actions) {
		PartAbstract part = newPart();
		part.add(new Option.Helping("Insert Furniture", getHelp(actions, ActionInsertFurniture.class), getContainer()));
		part.add(new Option.Helping("Rotate Furniture", getHelp(actions, ActionRotateOneTouch.class), getContainer()));
		part.add(new Option.Helping("Scale Furniture", getHelp(actions, ActionScaleOneTouch.class), getContainer()));
		part.add(new Option.Helping("Scale Furniture in one direction", getHelp(actions, ActionScaleDirectionOneTouch.class), getContainer()));
		part.add(new Option.Helping("Move Furniture", getHelp(actions, ActionMoveOneTouch.class), getContainer()));
		// With no NextPart option here and no room-area part after it, this is the final part and
		// getNextPart returns null on it.
		getParts().add(part);
	}
	
	/**
	 * Left empty so this guide adds no room-area part.
	 */
	@Override
	protected void addPartAddRoomArea(List<Action> actions) {
	}

	public class PartImpl extends GuideAbstract.PartAbstract {
		public PartImpl() {
			super();
		}
	
		/**
		 * None of the parts this guide builds holds a Video option, so this loop finds nothing to
		 * play.
		 */
		public void activate() {
			for (Option opt : getOptions()) {
				if (opt instanceof Option.Video) {
					getContainer().showYouTubeVideoOnce(((Option.Video) opt).getYoutubeKey());
					break;
				}
			}
		}
	}

}
