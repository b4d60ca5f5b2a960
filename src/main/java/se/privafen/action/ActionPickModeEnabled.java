/*
 * Lets an action take its numeric input from a pick on the board as well as from typing. The
 * action is enabled in enter-value and touch modes but not in camera mode, and it holds the snap
 * adjuster used while picking. setInputValue turns the picked point, measured from the first
 * reference point, into the action's current Input. While picking, createSupportLines builds a
 * right-angle corner point and hands it to createSupportLineSub, which subclasses may override.
 * Each guide is drawn by the static createSupportLine as a dashed line with a length label offset
 * to one side. The brush helpers convert screen sizes to board lengths so the guides keep their
 * on-screen size at any zoom.
 */
package se.privafen.action;

import se.privafen.ctrl.SnapPointAdjuster;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public abstract class ActionPickModeEnabled extends Action {

	private SnapPointAdjuster snapPointAdjuster;

	public ActionPickModeEnabled(RgbColor buttomBrush, SnapPointAdjuster snapPointAdjuster) {
		super(buttomBrush);
		this.snapPointAdjuster = snapPointAdjuster;
	}
	
	public ActionPickModeEnabled(
			RgbColor buttomBrush) 
	{
		this(buttomBrush, new SnapPointAdjuster.CloseItemPointOrGrid());
	}

	@Override
	public boolean isEnabledForCameraMode()
	{
		return false;
	}
	
	@Override
	public boolean isEnabledForEnterValueMode()
	{
		return true;
	}
	
	@Override
	public boolean isEnabledForTouchMode()
	{
		return true;
	}

	public int getPickCountToDo(ContextPick co) {
		return 1;
	}
	
	/**
	 * The next pick count is the current count plus one, so picks are counted one at a time.
	 */
	public int getNextPickCount(int pickCount) {
		return 1+pickCount;
	}

	public boolean takeDistanceInChain() {
		return true;
	}

	public boolean getPickSnapOnDefault() {
		return true;
	}
	
	public SnapPointAdjuster getSnapPointAdjuster() {
		return snapPointAdjuster;
	}
	
	/**
	 * The reference is chosen by priority. First is the selected Point at index 1, which the
	 * rotate and scale actions treat as their first point. Next is the first select point of the
	 * first selected item that has any. Otherwise the middle of the visible board window is used.
	 */
	public Point getFirstReferencePickPoint(ContextPick c) {
		if (c.selection.getCountEquals(Point.class)>0)
			return c.selection.getItemEquals(Point.class, 1);
		for (BoardItem b : c.selection.getSelectedBoardItems()) {
			if (b.getSelectPoints().size()>0)
				return b.getSelectPoints().get(0);
		}
		return c.viewAndWindow.getBoardWindowDimension().getMiddlePoint();
	}

	/**
	 * The value written depends on the input type. For example, with the first reference at (0,0)
	 * and the pick at (3,4), a length input gets 5, a point input gets the vector (3,4) and a text
	 * input gets "5.0". Any other input type is left unchanged.
	 */
	public void setInputValue(ContextPick pc) {
		Point pickRef = pc.getManualRefPoint(); 
		Point firstRef = pc.getFirstRefPoint(); 
		Input input = pc.getInput();
		if (input instanceof InputLength) {
			double length = firstRef.distance(pickRef);
			((InputLength)input).setLength(length);
		} else if (input instanceof InputPoint) {
			((InputPoint)input).setPoint(pickRef.newSubtract(firstRef));
		} else if (input instanceof InputText) {
			((InputText)input).setText(new Double(firstRef.distance(pickRef)).toString());
		}
	}
	

	public void createSupportLines(
			Board board,
			ContextDraw context,
			ViewAndWindow viewAndWindow, 
			ContextPick pc, 
			Selection selection) 
	{
		Point manualRefPoint = pc.getManualRefPoint();
		// No manual reference point means nothing has been picked yet, so no guides are drawn.
		if (manualRefPoint==null)
			return;
		Point first = pc.getFirstRefPoint();
		// The corner shares x with the first point and y with the pick, so three lines show the
		// direct distance plus its two axis legs. With first (0,0) and pick (3,4), the corner is
		// (0,4), giving legs of 4 and 3 and a hypotenuse of 5.
		Point third = new Point(first.x(), manualRefPoint.y());
		createSupportLineSub(context, first, third, pc.getManualRefPoint());
	}

	protected void createSupportLineSub(ContextDraw context, Point first, Point third, Point pick) {
		createSupportLine(context, first, pick, true, true);
		createSupportLine(context, first, third, true, true);
		createSupportLine(context, third, pick, true, true);
	}

	public static void createSupportLine(ContextDraw context, Point p0, Point pointPick, boolean drawLine, boolean drawText) {
		// Lines shorter than Tools.TOLERANCE are skipped. This also avoids rotating and resizing a
		// zero-length vector for the label offset.
		if (p0.distance(pointPick)<Tools.TOLERANCE)
			return;
		ViewAndWindow viewAndWindow = context.getViewAndWindow();
		// The distance is converted from meters into the user's length unit, so board coordinates
		// are treated as meters.
		String text = viewAndWindow.getContainer().getInteractionSettings().getLengthType().convertFromMeterToType(pointPick.distance(p0));
		if (drawLine)
			viewAndWindow.createLine(context, p0, pointPick, getPickSupportLineBrush(viewAndWindow));
		
		if (drawText) {
			BrushText brushText = getPickSupportTextBrush(viewAndWindow);
			// The label is shifted off the line by half the text height, perpendicular to it.
			Point perpendiculareVector = pointPick.newSubtract(p0);
			perpendiculareVector = perpendiculareVector.newRotate(Math.PI/2.0);
			perpendiculareVector = perpendiculareVector.newLength(brushText.getHeightDraw()/2.0);
			// A negative y offset swaps the endpoints and recomputes the offset. This reverses
			// both the line direction and the offset, so the label never sits on the side with
			// negative y.
			if (perpendiculareVector.y()<0) {
				Point tmp = p0;
				p0 = pointPick;
				pointPick = tmp;
				perpendiculareVector = pointPick.newSubtract(p0);
				perpendiculareVector = perpendiculareVector.newRotate(Math.PI/2.0);
				perpendiculareVector = perpendiculareVector.newLength(brushText.getHeightDraw()/2.0);
			}

			Point textP0  =  p0.newAdd(perpendiculareVector);
			Point textP1  = pointPick.newAdd(perpendiculareVector);
			viewAndWindow.createTextOnLine(context, textP0, textP1, text, brushText);
		}		
	}
	
	protected static BrushLine getPickSupportLineBrush(ViewAndWindow viewAndWindow) {
		// Width and dash length are given in screen units and converted to board length. The guide
		// therefore looks the same at every zoom.
		return new BrushLine(
				viewAndWindow.getContainer().getBrushSchema().getSupportLine(), 
				viewAndWindow.convertToBoardLength(1f), 
				LineType.LINE_TYPE_HIDDEN, 
				(float)viewAndWindow.convertToBoardLength(30f) /*dash*/);
	}
	
	protected static BrushText getPickSupportTextBrush(ViewAndWindow viewAndWindow) {
		float heightOnScreenMm = viewAndWindow.getContainer().getInteractionSettings().getSelectPointAndTextHeightInMillimeterOnScreen();
		// The text height is set in millimeters on screen and turned into dots, then into board
		// length. For example, 3 mm at 10 dots per mm gives 30 dots.
		float heightDots = heightOnScreenMm*viewAndWindow.getDotsForOneMmOnScreen();
		return new BrushText(
				viewAndWindow.getContainer().getBrushSchema().getSupportLine(), 
				viewAndWindow.convertToBoardLength(heightDots)); 
	}
	
}
