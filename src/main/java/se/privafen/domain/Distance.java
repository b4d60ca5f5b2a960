package se.privafen.domain;

import se.privafen.PrivafenException;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ScreenItemFactory;

public class Distance extends BoardItem {

	public Distance(Point p1, Point p2, int type, int offsetStep, Layer layer) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP1() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getP2() {
		throw new PrivafenException("not written: [geometry]");
	}

	public int getType() {
		throw new PrivafenException("not written: [geometry]");
	}

	public int getOffsetStep() {
		throw new PrivafenException("not written: [geometry]");
	}

	public void computeTextP1P2(double diagonal) {
		throw new PrivafenException("not written: [geometry]");
	}

	public void createScreenItem(ContextDraw context, ScreenItemFactory screenItemFactory, boolean arg2) {
		throw new PrivafenException("not written: [geometry]");
	}
}
