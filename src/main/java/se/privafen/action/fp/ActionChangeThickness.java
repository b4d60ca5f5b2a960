package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.InputLength;
import se.privafen.action.Tools;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionChangeThickness extends Action {

    public ActionChangeThickness(RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(Board board) {
        return "Change Thickness";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return (selection.getCountItems()==1 && selection.getCountExtends(WallItem.class)==1) ||
               (selection.getCountItems()==2 && selection.getCountExtends(WallItem.class)==1 &&
               selection.getCountExtends(Point.class)==1);
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        return new InputLength(
                "Enter thickness",
                Wall.DEFAULT_HALF_WIDTH_IN_METER*2,
                new String[]{"Change"});
    }

    @Override
    public Help getHelp(HelpFactory hf) {
        return hf.newHelpThree(this, "Change Wall Thicknesses",
                "Change Wall Thickness",
                "Change the thickness of the wall items.",
                "Select a wall or wall item and a point if you want left or right side to stand still. ",
                " and enter the wall thickness.",
                "Oxj-CoU_Qck");
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // A negative entry is taken as its absolute value. Anything under Tools.TOLERANCE is rejected
        // as zero.
        double thickness = Math.abs(((InputLength) c.getInput()).getLength());
        if (thickness<Tools.TOLERANCE) {
            c.getViewAndWindow().messageToUser("New thickness must be above zero.");
        } else {
            WallItem wall = c.selection.getItemExtends(WallItem.class, 1);
            // In a one-item selection there is no point. changeThickness then keeps the centre
            // line in place.
            Point p =  c.selection.getItemExtends(Point.class, 1);
            ActionChangeThickness.changeThickness(c, thickness, wall, p); 
        }
        return null;
    }

    protected static void changeThickness(ContextPerform c, double thickness, WallItem wall, Point p) {
        // Only the direction of relRight matters here, which points to the wall's right side. Its
        // length is reset below.
        Point relRight = wall.getP1().newSubtract(wall.getP0()).newRotate(-Math.PI/2).newLength(wall.getWidthRight()*2);
        Point rel;
        if (p==null) {
            // No standing still side, center it.
            rel = new Point(0,0);
        } else {
            // The side whose end-0 corner is nearer p stays still. The centre moves by the new half
            // width less that side's half width, away from it. Example: halves 0.1 and 0.05 changed
            // to 0.3 with left fixed move the centre 0.05 right, so the left face stays 0.1 from
            // the old centre.
            if (wall.getEnd0().left.distance(p)<wall.getEnd0().right.distance(p)) {
                // Left standing still
                rel = relRight.newLength(thickness/2 - wall.getWidthLeft());
            } else {
                // Right standing still
                rel = relRight.newLength(wall.getWidthRight() - thickness/2);
            }
        }

        Point newP0 = wall.getP0().newAdd(rel);
        Point newP1 = wall.getP1().newAdd(rel);

        // The halves are set equal, so any earlier left/right asymmetry is dropped.
        WallItem newWall = wall.newWallItem(newP0, newP1, thickness/2, thickness/2, wall.getLayer(), wall);
        c.replaceItem(wall,newWall);
        // Items sharing the new endpoints recompute. pointMoved then tells items on the old
        // endpoints to follow.
        c.scheduleRecomputeInducedVariablesForItemsWithPoint(newP0);
        c.scheduleRecomputeInducedVariablesForItemsWithPoint(newP1);
        c.pointMoved(wall.getP0(), newP0);
        c.pointMoved(wall.getP1(), newP1);
        c.selection.clear();
    }

}
