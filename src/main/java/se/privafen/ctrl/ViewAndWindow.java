package se.privafen.ctrl;

import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.domain.Arc;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Dimension;
import se.privafen.domain.Point;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

public class ViewAndWindow implements ScreenItemFactory {

	public ViewAndWindow(Container container) {
		throw new PrivafenException("not written: [view]");
	}

	public void setCanvasScreen(CanvasScreen canvasScreen) {
		throw new PrivafenException("not written: [view]");
	}

	public void setViewSize(float viewWidth, float viewHeight, float dotsForOneMmOnScreen) {
		throw new PrivafenException("not written: [view]");
	}

	public void createCircle(ContextDraw context, Point center, double radius, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void createEllipse(ContextDraw context, Point center, double radiusArcSpace, Point stretchUnit, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void createArea(ContextDraw context, List<Point> points, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public Container getContainer() {
		throw new PrivafenException("not written: [view]");
	}

	public Dimension getBoardWindowDimension() {
		throw new PrivafenException("not written: [view]");
	}

	public void setBoardWindowDimension(Dimension dimension) {
		throw new PrivafenException("not written: [view]");
	}

	public void expandWindowToFit(List<BoardItem> items) {
		throw new PrivafenException("not written: [view]");
	}

	public Point getCenterPoint() {
		throw new PrivafenException("not written: [view]");
	}

	public float getDotsForOneMmOnScreen() {
		throw new PrivafenException("not written: [view]");
	}

	public float getViewDiagonal() {
		throw new PrivafenException("not written: [view]");
	}

	public float getMaxViewSide() {
		throw new PrivafenException("not written: [view]");
	}

	public double convertToBoardLength(float viewLength) {
		throw new PrivafenException("not written: [view]");
	}

	public float convertToViewLength(double boardLength) {
		throw new PrivafenException("not written: [view]");
	}

	public float convertToViewX(double x) {
		throw new PrivafenException("not written: [view]");
	}

	public float convertToViewY(double y) {
		throw new PrivafenException("not written: [view]");
	}

	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void createLine(ContextDraw context, Point p0, Point p1, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void createArc(ContextDraw context, Arc arc, BrushLine brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void createTextOnLine(ContextDraw context, Point p0, Point p1, String text, BrushText brush) {
		throw new PrivafenException("not written: [view]");
	}

	public void startCreatingScreenItem(BoardItem holder) {
		throw new PrivafenException("not written: [view]");
	}

	public void doneCreatingScreenItem(BoardItem holder) {
		throw new PrivafenException("not written: [view]");
	}

	public void setupScreenCanvasForBoardItems(ContextDraw context) {
		throw new PrivafenException("not written: [view]");
	}

	public void resetScreenCanvas() {
		throw new PrivafenException("not written: [view]");
	}

	public boolean shouldGridBeDrawn() {
		throw new PrivafenException("not written: [view]");
	}

	public boolean shouldButtonsBeDrawn() {
		throw new PrivafenException("not written: [view]");
	}

	public boolean shouldSelectScreenItemsBeDrawn() {
		throw new PrivafenException("not written: [view]");
	}

	public void messageToUser(String msg) {
		throw new PrivafenException("not written: [view]");
	}
}
