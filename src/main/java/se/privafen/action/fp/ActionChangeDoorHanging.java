/*
 * Rehangs a selected door toward a point the user touches. Four doors are built from the same
 * geometry: both orders of the endpoints, each with the boolean flag true and false. The one whose
 * open-handle point lies nearest the touch replaces the original, and induced variables are then
 * recomputed. The pick is anchored at the current handle point, and the picked point is copied
 * into the point input.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputPoint;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Door;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionChangeDoorHanging extends ActionAbstract {
    
    public ActionChangeDoorHanging(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public boolean isEnabledForCameraMode() {
        return false;
    }

    @Override
    public boolean isEnabledForEnterValueMode() {
        return false;
    }

    @Override
    public boolean isEnabledForTouchMode() {
        return true;
    }

    @Override
    public int getPickCountToDo(ContextPick co) {
        // One touch is enough to choose the hanging.
        return 1;
    }

    @Override
    public String getTitle(Board board) {
        return "Change Hanging";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        // The selection must be exactly one item, and that item a door.
        return selection.getCountItems()==1 && selection.getCountExtends(Door.class)==1;
    }

    public Door getSelectedDoor(Selection selection) {
        return selection.getItemExtends(Door.class, 1);
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public boolean inputIsPopulatedWithDefaultValues(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        // The (0,0) default is only a placeholder; setInputValue overwrites it with the picked
        // point.
        InputPoint input = new InputPoint("Select point close to door handle");
        input.setPoint(new Point(0,0));
        return input;
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Add Wall Items",
                "Change Door Hanging",
                "Change the hanging of the door.",
                "Select a door.",
                " and touch the screen where you want the door to point.");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        Door door = getSelectedDoor(c.selection);
        Point p = ((InputPoint) c.getInput()).getPoint();
        
        // The first candidate keeps the original endpoint order with the flag true. The three
        // comparisons below cover the other combinations.
        Door newDoor = new Door(door.getP0(),
                door.getP1(),
                door.getWidthLeft(),
                door.getWidthRight(),
                true, door.getLayer());
        
        // Each call keeps whichever door's handle lies closer to p. On an exact tie, the earlier
        // candidate survives.
        newDoor = minDist(newDoor, 
                new Door(door.getP0(),
                        door.getP1(),
                        door.getWidthLeft(),
                        door.getWidthRight(),
                        false, door.getLayer()), p);
        newDoor = minDist(newDoor, 
                        new Door(door.getP1(),
                                door.getP0(),
                                door.getWidthLeft(),
                                door.getWidthRight(),
                                true, door.getLayer()), 
                        p);
        newDoor = minDist(newDoor, 
                new Door(door.getP1(),
                        door.getP0(),
                        door.getWidthLeft(),
                        door.getWidthRight(),
                        false, door.getLayer()), 
                p);
        
        // The door is replaced, not changed in place, and keeps its widths and layer.
        c.replaceItem(door, newDoor);
        // The door's new hanging can change values derived from neighbouring items, so they are
        // recomputed.
        ActionNewWallItem.recomputeInducedVariables(c);
        c.selection.clear();
        return null;
    }

    private Door minDist(Door minDoor, Door newDoor, Point point) {
        // The comparison uses the open-handle point of each door, not its endpoints.
        double minDist = minDoor.getPointOpenHandle().distance(point);
        double newDist = newDoor.getPointOpenHandle().distance(point);
        
        return newDist<minDist?newDoor:minDoor;
    }

    @Override
    public void createSupportLines(Board board, ContextDraw context,
            ViewAndWindow viewAndWindow, ContextPick pc, Selection selection) {
        // No support lines
    }


    @Override
    public Point getFirstReferencePickPoint(ContextPick pc) {
        // The pick starts from the current handle, so a short drag means a small change.
        return getSelectedDoor(pc.selection).getPointOpenHandle();
    }

    /**
     * The manually picked reference point becomes the touch used by performSubpart.
     */
    @Override
    public void setInputValue(ContextPick pc) {
        ((InputPoint) pc.getInput()).setPoint(pc.getManualRefPoint());
    }

}
