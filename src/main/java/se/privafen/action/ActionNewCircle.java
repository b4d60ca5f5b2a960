/*
 * Creates a circle around one selected point with a radius the user types in. The action runs in
 * pick mode. createInput supplies the length prompt, with 0.100 prefilled. performSubpart reads
 * that length, adds the circle on the drawing layer, fits the window, splits the circle against
 * existing items and clears the selection.
 */
package se.privafen.action;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Circle;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewCircle extends ActionPickModeEnabled {

    public ActionNewCircle(final RgbColor buttomBrush) {
        super(buttomBrush);
    }

    @Override
    public String getTitle(final Board board) {
        return "Circle";
    }

    @Override
    public boolean needInput(final Board board) {
        return true;
    }

    /**
     * Here the input comes from createInput, not getInput as in the other actions. The prefilled
     * radius is 0.100.
     */
    @Override
    protected Input createInput(final Board board) {
        return new InputLength("Enter radius of circle", 0.100, "Create");
    }

    @Override
    public boolean canPerformAction(final Board board, final Selection selection) {
        // Enabled only when the whole selection is a single point, which becomes the center.
        return selection.getCountItems() == 1 && selection.getFirstSelection() instanceof Point;

    }

    @Override
    public Help getHelp(final HelpFactory hf) {
        return hf.newHelpThree(this, "Circle", "Create Circle by Radius",
                "Create a circle given its center point and the radius.",

                "Select a point which will be the center of the circle.",

                " and enter the radius of the circle.");
    }

    @Override
    public Action performSubpart(final ContextPerform c) {
        final Point center = (Point) c.selection.getFirstSelection();
        // The radius is taken from the InputLength as entered, with no range check before the
        // circle is built.
        final double radius = ((InputLength) c.input).getLength();
        final Circle circle = new Circle(center, radius, c.layerHandler.getLayerDraw());
        c.addItem(circle);
        c.expandWindowToFit(circle);
        // Splitting happens after the circle is added and fitted. The selection is cleared last.
        splitNewItems(c, circle, c.boardItems);
        c.selection.clear();
        return null;
    }

    @Override
    public boolean useIconOnButton() {
        return true;
    }

    @Override
    public void drawIcon(final CanvasScreen canvasScreen, final Button button) {
        // The icon is a circle of radius 30 about (50,50) with its center marked.
        drawIconCircle(canvasScreen, 50, 50, 30);
        drawIconSelectPoint(canvasScreen, 50, 50);
    }

}
