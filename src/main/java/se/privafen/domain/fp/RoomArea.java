/*
 * Holds a room's name and text point, and draws the floor polygon and area text that the walls
 * give it. computeInducedVariables fills the floor and area text through InducedRoom, and
 * resetInducedVariables clears them, so drawing and getDimension use the name alone until a
 * compute has run. Every geometric change makes a new item at the new text point through at, which
 * leaves the floor to the next compute. WallItem has every room area compute again whenever one of
 * its junctions changes.
 */
package se.privafen.domain.fp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.privafen.domain.BoardItem;
import se.privafen.domain.BoardItems;
import se.privafen.domain.Dimension;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.ValueTypeLength;
import se.privafen.ui.BrushLine;
import se.privafen.ui.BrushText;
import se.privafen.ui.ContextDraw;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ScreenItemFactory;

/**
 * A room's name at its text point, over the room's floor drawn on the background layer. The room
 * is the one the wall items enclose around the text point; its floor and area are induced
 * variables, and the area is shown below the name in the user's units when asked.
 */
public class RoomArea extends BoardItem {

	private final Point textPoint;
	private final String name;
	private final Layer layerBackground;
	private final Layer layerText;
	private final boolean showComputedArea;
	/**
	 * Null until computed, and also when no room encloses the text point.
	 */
	private List<Point> floor;
	private String areaText;

	public RoomArea(Point textPoint, String name, Layer layerBackground, Layer layerText, boolean showComputedArea) {
		// The background layer is the base layer, or the text layer when there is no background.
		super(layerBackground != null ? layerBackground : layerText);
		this.textPoint = textPoint;
		this.name = name;
		this.layerBackground = layerBackground;
		this.layerText = layerText;
		this.showComputedArea = showComputedArea;
	}

	public Point getTextPoint() {
		return textPoint;
	}

	public String getName() {
		return name;
	}

	public Layer getLayerBackground() {
		return layerBackground;
	}

	public Layer getLayerText() {
		return layerText;
	}

	public boolean getShowComputedArea() {
		return showComputedArea;
	}

	@Override
	public void resetInducedVariables(ContextPerform c) {
		floor = null;
		areaText = null;
	}

	@Override
	public void computeInducedVariables(ContextPerform c) {
		InducedRoom room = new InducedRoom(textPoint, c.boardItems);
		floor = room.getInnerPolygon();
		// The area text uses the user's length type as it is when the compute runs.
		areaText = floor == null ? null : formatArea(room.getArea(), c.getContainer().getInteractionSettings().getLengthType());
		// Asks for new screen items, since the floor or the area text may have changed.
		c.boardItems.setRecreateScreenItemsFlag();
	}

	/**
	 * The area in the square of the length type's unit, with its decimals.
	 */
	static String formatArea(double squareMeters, ValueTypeLength lengthType) {
		// Units per meter, squared, give units per square meter; e.g. in Centimeter, 2 square
		// meters show as 2 * 100 * 100 = 20000.
		double unitsPerMeter = lengthType.convertFromMeterToTypeAndDouble(1.0);
		// Locale.ROOT keeps a decimal point in every locale.
		String value = String.format(Locale.ROOT, "%." + lengthType.getDecimalCount() + "f", squareMeters * unitsPerMeter * unitsPerMeter);
		String unit = lengthType.getName().toLowerCase(Locale.ROOT);
		// Checked in this order because 'millimeter' and 'centimeter' also contain 'meter'.
		if (unit.contains("milli")) {
			return value + " mm\u00b2";
		} else if (unit.contains("centi")) {
			return value + " cm\u00b2";
		} else if (unit.contains("meter")) {
			return value + " m\u00b2";
		} else if (unit.contains("feet")) {
			return value + " sq ft";
		} else if (unit.contains("inch")) {
			return value + " sq in";
		}
		// The None type matches no name, so it gets no unit.
		return value;
	}

	@Override
	public void createScreenItem(ContextDraw context, ScreenItemFactory factory, boolean drawSelectScreenItems) {
		// The floor is drawn only when one was found and a background layer is set.
		if (floor != null && layerBackground != null) {
			factory.createArea(context, floor, new BrushLine(layerBackground.getColor(), 0.0, LineType.LINE_TYPE_CONTINUOUS, 0f, true, false));
		}
		BrushText brush = layerText.getBrushText();
		double h = brush.getHeightDraw();
		createText(context, factory, brush, name, textPoint.y());
		if (showComputedArea && areaText != null) {
			// The area goes one and a half text heights below the name.
			createText(context, factory, brush, areaText, textPoint.y() - 1.5 * h);
		}
		if (drawSelectScreenItems) {
			createSelectPointScreenItems(context, factory);
		}
	}

	/**
	 * A line of text centred on the text point's x.
	 */
	private void createText(ContextDraw context, ScreenItemFactory factory, BrushText brush, String text, double y) {
		// The text is written on a line twenty text heights long, ten on each side of the point.
		double half = 10 * brush.getHeightDraw();
		factory.createTextOnLine(context, new Point(textPoint.x() - half, y), new Point(textPoint.x() + half, y), text, brush);
	}

	private RoomArea at(Point p) {
		return new RoomArea(p, name, layerBackground, layerText, showComputedArea);
	}

	@Override
	public boolean canSplit() {
		// A room area is a single point, so there is nothing to split.
		return false;
	}

	@Override
	public BoardItem mirrorItem(Point l0, Point l1, BoardItems boardItems, LayerHandler layerHandler) {
		return at(textPoint.mirror(l0, l1));
	}

	@Override
	public BoardItem moveItem(Point moveRel, ContextPerform c) {
		return at(textPoint.newAdd(moveRel));
	}

	@Override
	public BoardItem rotateItem(Point ref, double radianAngle, ContextPerform c) {
		return at(textPoint.newRotate(ref, radianAngle));
	}

	@Override
	public BoardItem scaleItem(Point origo, double scale, Point direction, ContextPerform c) {
		return at(textPoint.newScale(origo, scale, direction));
	}

	@Override
	public BoardItem newBoardItem(Layer layer) {
		// The given layer becomes the background layer; the text layer is kept.
		return new RoomArea(textPoint, name, layer, layerText, showComputedArea);
	}

	@Override
	public BoardItem movePoint(Point from, Point to, ContextPerform c) {
		// Only a drag from the text point moves the item; from any other point it gives null.
		return textPoint.same(from) ? at(to) : null;
	}

	@Override
	public List<Point> getSelectPoints() {
		List<Point> points = new ArrayList<Point>();
		points.add(textPoint);
		return points;
	}

	/**
	 * Nothing snaps to a room's name.
	 */
	@Override
	public List<Point> getSnapToPoints() {
		return new ArrayList<Point>();
	}

	@Override
	public boolean isInOrOnEdge(Dimension dim) {
		// Only the text point counts, not the floor.
		return WallItem.inOrOnEdge(textPoint, dim);
	}

	@Override
	public Dimension getDimension() {
		// Before a compute, or when no room was found, the item is the text point alone.
		if (floor == null) {
			return textPoint.getDimension();
		}
		List<Point> points = new ArrayList<Point>(floor);
		points.add(textPoint);
		return Dimension.surrounding(points);
	}
}
