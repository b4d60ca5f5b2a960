/*
 * An axis-aligned box used for item bounds, the board window and containment tests. It is mutable:
 * expandToFit changes it in place, so boxes that others hold are copied with cloneDimension before
 * they are grown.
 */
package se.privafen.domain;

import se.privafen.action.Tools;

/**
 * An axis-aligned box on the board (y up), from its left-down to its right-up corner.
 */
public class Dimension {

	private double leftDownX;
	private double leftDownY;
	private double rightUpX;
	private double rightUpY;

	public Dimension(double leftDownX, double leftDownY, double rightUpX, double rightUpY) {
		this.leftDownX = leftDownX;
		this.leftDownY = leftDownY;
		this.rightUpX = rightUpX;
		this.rightUpY = rightUpY;
	}

	/**
	 * The smallest dimension holding the items, or null when there are none.
	 */
	public static Dimension surrounding(Iterable<? extends BoardItem> items) {
		Dimension dimension = null;
		for (BoardItem item : items) {
			if (dimension == null) {
				// The first box is copied so that growing the result never changes the item's own
				// box.
				dimension = item.getDimension().cloneDimension();
			} else {
				dimension.expandToFit(item.getDimension());
			}
		}
		return dimension;
	}

	public Dimension cloneDimension() {
		return new Dimension(leftDownX, leftDownY, rightUpX, rightUpY);
	}

	/**
	 * True when both boxes have the same width to height ratio.
	 */
	public boolean isRatioSame(Dimension other) {
		// Cross-multiplied, so a zero height never divides: 4 by 2 against 2 by 1 gives 4·1 = 2·2,
		// true.
		return Tools.same(getWidth() * other.getHeight(), other.getWidth() * getHeight());
	}

	public double getLeftDownX() {
		return leftDownX;
	}

	public double getLeftDownY() {
		return leftDownY;
	}

	public double getRightUpX() {
		return rightUpX;
	}

	public double getRightUpY() {
		return rightUpY;
	}

	public double getWidth() {
		return rightUpX - leftDownX;
	}

	public double getHeight() {
		return rightUpY - leftDownY;
	}

	public double getMaxSide() {
		return Math.max(getWidth(), getHeight());
	}

	public double getDiagonal() {
		return Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight());
	}

	public Point getMiddlePoint() {
		return new Point((leftDownX + rightUpX) / 2.0, (leftDownY + rightUpY) / 2.0);
	}

	/**
	 * Grows this box to hold the other box as well.
	 */
	public void expandToFit(Dimension other) {
		leftDownX = Math.min(leftDownX, other.leftDownX);
		leftDownY = Math.min(leftDownY, other.leftDownY);
		rightUpX = Math.max(rightUpX, other.rightUpX);
		rightUpY = Math.max(rightUpY, other.rightUpY);
	}

	/**
	 * True when the other box lies inside this one or on its edge.
	 */
	public boolean contains(Dimension other) {
		// Each side may stick out by TOLERANCE, so a box lying exactly on the edge counts as
		// inside.
		double t = Tools.TOLERANCE;
		return leftDownX - t <= other.leftDownX && leftDownY - t <= other.leftDownY
				&& other.rightUpX <= rightUpX + t && other.rightUpY <= rightUpY + t;
	}
}
