package se.privafen.domain;

import se.privafen.PrivafenException;

public class Dimension {

	public Dimension(double leftDownX, double leftDownY, double rightUpX, double rightUpY) {
		throw new PrivafenException("not written: [geometry]");
	}

	public Dimension cloneDimension() {
		throw new PrivafenException("not written: [geometry]");
	}

	public boolean isRatioSame(Dimension other) {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getLeftDownX() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getLeftDownY() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getRightUpX() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getRightUpY() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getMaxSide() {
		throw new PrivafenException("not written: [geometry]");
	}

	public double getDiagonal() {
		throw new PrivafenException("not written: [geometry]");
	}

	public Point getMiddlePoint() {
		throw new PrivafenException("not written: [geometry]");
	}

	public void expandToFit(Dimension other) {
		throw new PrivafenException("not written: [geometry]");
	}
}
