/*
 * Rotates the selected items around the single selected point by an angle in degrees, either typed
 * or picked. canPerformAction needs exactly one selected Point and at least one rotatable item.
 * performSubpart converts the angle to radians, takes the center from getAroundRef and calls
 * rotate. rotate replaces each rotatable item with its rotated result, then splits the new items
 * and grows the window to fit them. While picking, setInputValue turns the picked direction into
 * degrees with optional 45-degree snapping, and createSupportLineSub draws the matching arc and
 * angle label.
 */
package se.privafen.action;

import java.util.ArrayList;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.TouchDrawControllerTouch;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Arc;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.Button;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionRotate extends ActionPickModeEnabled {

	public ActionRotate(RgbColor buttomBrush) {
		super(buttomBrush);
	}
	
	@Override
	public String getTitle(Board board) {
		return "Rotate";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		if (selection.getCountEquals(Point.class)!=1)
			return false;
		for (BoardItem boardItem : selection.getSelectedBoardItems()) {
			if (boardItem.canRotate())
				return true;
		}
		return false;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThreeIcon(this,
				"Rotate Scale", "Rotate Items",
				"Rotate given items exact degree.", 
				"Select one or more items and one point to rotate around.",
				"Touch the action button with Rotate arrow on it and enter the degree of rotation (positive number will rotate it counter clockwise).");
	}

	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		return new InputLength("Enter angle to rotate", 0, false, "Rotate");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		// The typed value is in degrees, so 90 becomes π/2. Per the help text, positive values
		// turn counterclockwise.
		double radianAngle = 
				((InputLength)c.input).getLength()*Math.PI/180.0;
		
		Point rotationRef = getAroundRef(c);
		rotate(c, radianAngle, rotationRef, c.selection, c.layerHandler, c.boardItems, c.getViewAndWindow());
		c.selection.clear();
		
		return null;
	}
	
	/**
	 * This hook exists so subclasses can change where the rotation center comes from.
	 */
	protected Point getAroundRef(ContextPerform c) {
		return c.selection.getItemEquals(Point.class, 1);
	}

	protected void rotate(
			ContextPerform c, 
			double radianAngle, 
			Point rotationRef, 
			Selection selection,
			LayerHandler layerHandler,
			BoardItems boardItems,
			ViewAndWindow viewAndWindow) 
	{
		// Only the new items are collected, so splitting and window expansion act on the rotated
		// items alone.
		ArrayList<BoardItem> rotatedItems = new ArrayList<BoardItem>();
		for(BoardItem oldBoardItem : selection.getSelectedBoardItems()) {
			if (oldBoardItem.canRotate()) {
				BoardItem newBoardItem = oldBoardItem.rotateItem(rotationRef, radianAngle, c);
				boardItems.replaceItem(c, oldBoardItem, newBoardItem);
				rotatedItems.add(newBoardItem);
			}
		}
		splitNewItems(c, rotatedItems, boardItems);
		c.expandWindowToFit(rotatedItems);
	}

	@Override
	public void setInputValue(ContextPick pc) {
		Point pickRef = pc.getManualRefPoint(); 
		Point firstRef = pc.getFirstRefPoint(); 
		Input input = pc.getInput();
		
		// The direction from the first reference to the pick, in radians, is snapped and then
		// stored in degrees. For a pick at (1,1) relative to the reference, this is 45.
		double angle = pickRef.newSubtract(firstRef).getAngle();
		angle = adjustAngleIfSnap(pc.viewAndWindow.getContainer(), angle);
		angle = 180.0*angle/Math.PI;
		
		((InputLength)input).setLength(angle);
	}

	// Snaps the angle to the nearest multiple of 45 degrees when within 7 degrees of it.
	protected double adjustAngleIfSnap(Container container, double angle) {
		TouchDrawControllerTouch drawController = (TouchDrawControllerTouch)container.getInteractionDraw().getTouchDrawController();
		if (drawController.isPickSnapOn()) {
			double angleDegree = angle*180.0/Math.PI;
			// For 50 degrees, q is round(1.11) = 1 and the gap is 5, below 7, so the angle snaps
			// to 45. For 55 degrees the gap is 10, so the angle is kept.
			int q = (int)Math.round((angleDegree/45.0));
			if (Math.abs(angleDegree-q*45)<7)
				angle = q*45*Math.PI/180.0;
		}
		return angle;
	}

	@Override
	protected void createSupportLineSub(ContextDraw context, Point p0, Point third, Point pointPick) {
		double angle = pointPick.newSubtract(p0).getAngle();
		// A non-finite angle is skipped, for example when the pick lies on the center.
		if (Double.isNaN(angle) || Double.isInfinite(angle))
			return;
		ViewAndWindow viewAndWindow = context.getViewAndWindow();
		angle = adjustAngleIfSnap(viewAndWindow.getContainer(), angle);
		// The arc uses half the pick distance as its radius. The second leg keeps the full
		// distance but follows the snapped angle instead of the raw pick.
		double radius = 0.5*p0.distance(pointPick);
		Point pickCircleAdjusted = new Point(2*radius*Math.cos(angle), 2*radius*Math.sin(angle)).newAdd(p0);
		BrushText brushText = ActionPickModeEnabled.getPickSupportTextBrush(viewAndWindow);
		BrushLine brushLine = ActionPickModeEnabled.getPickSupportLineBrush(viewAndWindow);
		Arc arc = new Arc(p0, radius, 0, angle, false, null);
		viewAndWindow.createArc(context, arc, brushLine);
		// The zero-angle leg points along +x with the arc's radius. Both legs are drawn without
		// length labels.
		ActionPickModeEnabled.createSupportLine(context, p0, new Point(p0.x()+radius, p0.y()), true, false);
		ActionPickModeEnabled.createSupportLine(context, p0, pickCircleAdjusted, true, false);
		double heightDraw = brushText.getHeightDraw();
		
		String text = viewAndWindow.getContainer().getInteractionSettings().getDegreeType().convertFromRadianToType(angle);
		// The label sits on the bisector of the arc, two text heights beyond its radius. It is
		// centered on a horizontal baseline twenty text heights wide.
		Point textOrigo     = new Point(Math.cos(angle/2.0), Math.sin(angle/2.0)).newLength(2*heightDraw+radius).newAdd(p0);
		Point textP0 = new Point(textOrigo.x()-10*heightDraw, textOrigo.y());
		Point textP1 = new Point(textOrigo.x()+10*heightDraw, textOrigo.y());
		viewAndWindow.createTextOnLine(context, textP0, textP1, text, brushText);
	}
	
	@Override
	public boolean useIconOnButton() {
		return true;
	}

	@Override
	public void drawIcon(CanvasScreen canvasScreen, Button button) {
		float x0 = 50;
		float y0 = 50;
		drawIconArc(canvasScreen, x0, y0, 25, 75, 320f);
		float[] x = {x0, x0+3, x0+10};
		float[] y = {y0-21, y0-28, y0-22};
		drawIconAreaFilled(canvasScreen, x, y);
	}

}
