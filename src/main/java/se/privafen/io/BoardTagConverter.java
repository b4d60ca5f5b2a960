/*
 * Converts between board items and the Tag tree a drawing file is read into. newTag dispatches on
 * the item's runtime type and writes every value as text, and newInstance dispatches on the tag
 * name and reads the same attribute names back, so the two must stay in step. A drawing is loaded
 * layers first, then items, because every item except a point finds its layer by name on the new
 * board. Blocks recurse through their child tags in both directions.
 */
package se.privafen.io;

import java.util.ArrayList;
import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.domain.Angle;
import se.privafen.domain.Arc;
import se.privafen.domain.Area;
import se.privafen.domain.Block;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Circle;
import se.privafen.domain.Distance;
import se.privafen.domain.Ellipse;
import se.privafen.domain.Layer;
import se.privafen.domain.LayerHandler;
import se.privafen.domain.Line;
import se.privafen.domain.LineType;
import se.privafen.domain.Point;
import se.privafen.domain.Text;
import se.privafen.domain.TextArrow;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallItem;
import se.privafen.domain.fp.WallOpening;
import se.privafen.domain.fp.Window;
import se.privafen.ui.RgbColor;

/**
 * Turns board items into tags and back, and drawing tags into boards. An item's tag holds its
 * properties as attributes (a point as x and y with a common suffix, the layer by name); a
 * block's tag holds its items as children. A drawing's tag holds its layers, then its items.
 * A missing, unknown or broken value gives a PrivafenException naming it.
 */
public class BoardTagConverter {

	public static final String NAMESPACE = "http://privafen.se/drawing";

	private static final String DRAWING = "drawing";
	private static final String LAYER = "layer";

	/** A new board holding the tag's layers and items. */
	public Board newBoard(Tag tag, Container container) {
		// Only a drawing root is accepted, so a block or item tag passed here fails before any
		// layer is made.
		if (!DRAWING.equals(tag.getName())) {
			throw new PrivafenException("Not a drawing: " + tag.getName());
		}
		// Layers are gathered in a first pass, in file order, so an item may name a layer whose
		// tag comes later in the file.
		LayerHandler layerHandler = new LayerHandler();
		for (Tag child : tag.getChildren()) {
			if (LAYER.equals(child.getName())) {
				layerHandler.addLayer(newLayer(child));
			}
		}
		Board board = new Board(container, layerHandler);
		// Second pass: every child that is not a layer is an item. Its place in the file is its
		// place in the board's item list, and an unknown tag name fails the whole load.
		for (Tag child : tag.getChildren()) {
			if (!LAYER.equals(child.getName())) {
				board.getBoardItems().getItems().add(newInstance(child, board));
			}
		}
		return board;
	}

	private Layer newLayer(Tag tag) {
		// The colour is three whole numbers parted by single spaces, such as "10 20 30". A double
		// space makes an empty part, giving four parts, which the length check rejects.
		String[] rgb = get(tag, "color").split(" ");
		if (rgb.length != 3) {
			throw wrongValue(tag, "color");
		}
		RgbColor color;
		try {
			color = RgbColor.newBrush255(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
		} catch (NumberFormatException e) {
			throw wrongValue(tag, "color");
		}
		return new Layer(get(tag, "name"), color, getInt(tag, "drawPrio"), getDouble(tag, "lineWidth"),
				getBoolean(tag, "visible"), getDouble(tag, "textHeight"), getBoolean(tag, "printable"),
				getLineType(tag, "lineType"), getDouble(tag, "dashLength"), getBoolean(tag, "selectable"));
	}

	/**
	 * The first instanceof branch that matches decides the tag, so a subtype tested after its
	 * supertype would be written under the supertype's name.
	 */
	public Tag newTag(BoardItem item, String namespace) {
		Tag tag;
		if (item instanceof Point) {
			// A point has plain x and y and no layer. It returns at once, so the shared layer
			// attribute at the end is never set.
			tag = new Tag("point");
			setPoint(tag, "", (Point) item);
			return tag;
		} else if (item instanceof Line) {
			Line line = (Line) item;
			tag = new Tag("line");
			setPoint(tag, "0", line.getP0());
			setPoint(tag, "1", line.getP1());
		} else if (item instanceof Arc) {
			Arc arc = (Arc) item;
			tag = new Tag("arc");
			setPoint(tag, "", arc.getCenter());
			setDouble(tag, "radius", arc.getRadius());
			setDouble(tag, "startAngle", arc.getStartAngle());
			setDouble(tag, "sweepAngle", arc.getSweepAngle());
			setBoolean(tag, "filled", arc.isFilled());
		} else if (item instanceof Circle) {
			Circle circle = (Circle) item;
			tag = new Tag("circle");
			setPoint(tag, "", circle.getCenter());
			setDouble(tag, "radius", circle.getRadius());
		} else if (item instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) item;
			tag = new Tag("ellipse");
			setPoint(tag, "", ellipse.getCenter());
			setDouble(tag, "radius", ellipse.getRadiusArcSpace());
			setPoint(tag, "Stretch", ellipse.getStretchUnit());
			setBoolean(tag, "filled", ellipse.isFilled());
		} else if (item instanceof Area) {
			tag = new Tag("area");
			List<Point> points = ((Area) item).getPoints();
			// Points are numbered from zero with no gaps (x0, y0, x1, y1 and so on), and
			// newInstance relies on this to find the end of the list.
			for (int i = 0; i < points.size(); i++) {
				setPoint(tag, Integer.toString(i), points.get(i));
			}
		} else if (item instanceof Text) {
			Text text = (Text) item;
			tag = new Tag("text");
			tag.setAttribute("text", text.getText());
			setPoint(tag, "", text.getPoint());
			setDouble(tag, "angle", text.getAngle());
			setInt(tag, "alignment", text.getAlignment());
		} else if (item instanceof TextArrow) {
			TextArrow textArrow = (TextArrow) item;
			tag = new Tag("textArrow");
			tag.setAttribute("text", textArrow.getText());
			setPoint(tag, "Arrow", textArrow.getArrowPoint());
			setPoint(tag, "Text", textArrow.getTextPoint());
		} else if (item instanceof Distance) {
			Distance distance = (Distance) item;
			tag = new Tag("distance");
			setPoint(tag, "1", distance.getP1());
			setPoint(tag, "2", distance.getP2());
			setInt(tag, "type", distance.getType());
			setInt(tag, "offsetStep", distance.getOffsetStep());
		} else if (item instanceof Angle) {
			Angle angle = (Angle) item;
			tag = new Tag("angle");
			setPoint(tag, "", angle.getCenter());
			setPoint(tag, "1", angle.getLeg1());
			setPoint(tag, "2", angle.getLeg2());
			setPoint(tag, "Text", angle.getTextPoint());
		} else if (item instanceof Block) {
			tag = new Tag("block");
			// A block keeps no layer of its own. Its members become child tags in list order, each
			// made by this same method, so nested blocks nest their tags too.
			setPoint(tag, "Direction", ((Block) item).getDirection());
			for (BoardItem blockItem : ((Block) item).getBlockItems()) {
				tag.addChild(newTag(blockItem, namespace));
			}
			return tag;
		} else if (item instanceof WallItem) {
			WallItem wallItem = (WallItem) item;
			// Walls, doors, windows and openings share one tag layout. wallItemName picks the
			// name, and only a door adds the swing flag.
			tag = new Tag(wallItemName(wallItem));
			setPoint(tag, "0", wallItem.getP0());
			setPoint(tag, "1", wallItem.getP1());
			setDouble(tag, "widthLeft", wallItem.getWidthLeft());
			setDouble(tag, "widthRight", wallItem.getWidthRight());
			if (item instanceof Door) {
				setBoolean(tag, "swing", ((Door) item).getSwing());
			}
		} else if (item instanceof RoomArea) {
			RoomArea roomArea = (RoomArea) item;
			tag = new Tag("roomArea");
			tag.setAttribute("name", roomArea.getName());
			setPoint(tag, "", roomArea.getTextPoint());
			setBoolean(tag, "showComputedArea", roomArea.getShowComputedArea());
			// A room area has two layers, stored by name under their own keys, so it returns
			// before the single layer attribute is written.
			tag.setAttribute("layerBackground", roomArea.getLayerBackground().getName());
			tag.setAttribute("layerText", roomArea.getLayerText().getName());
			return tag;
		} else {
			throw new PrivafenException("Can not convert " + item.getClass().getSimpleName());
		}
		tag.setAttribute("layer", item.getLayer().getName());
		return tag;
	}

	/** A new item from the tag; the layers are looked up by name on the board. */
	public BoardItem newInstance(Tag tag, Board board) {
		String name = tag.getName();
		if ("point".equals(name)) {
			return getPoint(tag, "");
		} else if ("line".equals(name)) {
			return new Line(getPoint(tag, "0"), getPoint(tag, "1"), getLayer(tag, "layer", board));
		} else if ("arc".equals(name)) {
			return new Arc(getPoint(tag, ""), getDouble(tag, "radius"), getDouble(tag, "startAngle"),
					getDouble(tag, "sweepAngle"), getBoolean(tag, "filled"), getLayer(tag, "layer", board));
		} else if ("circle".equals(name)) {
			return new Circle(getPoint(tag, ""), getDouble(tag, "radius"), getLayer(tag, "layer", board));
		} else if ("ellipse".equals(name)) {
			return new Ellipse(getPoint(tag, ""), getDouble(tag, "radius"), getPoint(tag, "Stretch"),
					getBoolean(tag, "filled"), getLayer(tag, "layer", board));
		} else if ("area".equals(name)) {
			List<Point> points = new ArrayList<Point>();
			// Reads x0, x1 and so on until the first missing x, so three points stored as x0 to x2
			// stop at x3. An x without its y throws through getPoint, and a tag with no x0 gives
			// an empty list.
			while (tag.getAttribute("x" + points.size()) != null) {
				points.add(getPoint(tag, Integer.toString(points.size())));
			}
			return new Area(points, getLayer(tag, "layer", board));
		} else if ("text".equals(name)) {
			return new Text(getPoint(tag, ""), getDouble(tag, "angle"), get(tag, "text"), getInt(tag, "alignment"),
					getLayer(tag, "layer", board));
		} else if ("textArrow".equals(name)) {
			return new TextArrow(getPoint(tag, "Arrow"), getPoint(tag, "Text"), get(tag, "text"), getLayer(tag, "layer", board));
		} else if ("distance".equals(name)) {
			return new Distance(getPoint(tag, "1"), getPoint(tag, "2"), getInt(tag, "type"), getInt(tag, "offsetStep"),
					getLayer(tag, "layer", board));
		} else if ("angle".equals(name)) {
			return new Angle(getPoint(tag, ""), getPoint(tag, "1"), getPoint(tag, "2"), getPoint(tag, "Text"),
					getLayer(tag, "layer", board));
		} else if ("block".equals(name)) {
			List<BoardItem> items = new ArrayList<BoardItem>();
			for (Tag child : tag.getChildren()) {
				items.add(newInstance(child, board));
			}
			// A block tag with no child tags is refused rather than loaded as an empty block.
			if (items.isEmpty()) {
				throw new PrivafenException("Empty block");
			}
			// The frame margins every block of the program is made with.
			return new Block(items, getPoint(tag, "Direction"), 2, 2, 2, 2);
		} else if ("wall".equals(name)) {
			return new Wall(getPoint(tag, "0"), getPoint(tag, "1"), getDouble(tag, "widthLeft"), getDouble(tag, "widthRight"),
					getLayer(tag, "layer", board));
		} else if ("door".equals(name)) {
			return new Door(getPoint(tag, "0"), getPoint(tag, "1"), getDouble(tag, "widthLeft"), getDouble(tag, "widthRight"),
					getBoolean(tag, "swing"), getLayer(tag, "layer", board));
		} else if ("window".equals(name)) {
			return new Window(getPoint(tag, "0"), getPoint(tag, "1"), getDouble(tag, "widthLeft"), getDouble(tag, "widthRight"),
					getLayer(tag, "layer", board));
		} else if ("wallOpening".equals(name)) {
			return new WallOpening(getPoint(tag, "0"), getPoint(tag, "1"), getDouble(tag, "widthLeft"),
					getDouble(tag, "widthRight"), getLayer(tag, "layer", board));
		} else if ("roomArea".equals(name)) {
			return new RoomArea(getPoint(tag, ""), get(tag, "name"), getLayer(tag, "layerBackground", board),
					getLayer(tag, "layerText", board), getBoolean(tag, "showComputedArea"));
		}
		throw new PrivafenException("Unknown item: " + name);
	}

	/**
	 * These names must match the ones tested in newInstance, or a saved wall item could not be
	 * read back. A WallItem subtype not listed here fails on save.
	 */
	private static String wallItemName(WallItem item) {
		if (item instanceof Wall) {
			return "wall";
		} else if (item instanceof Door) {
			return "door";
		} else if (item instanceof Window) {
			return "window";
		} else if (item instanceof WallOpening) {
			return "wallOpening";
		}
		throw new PrivafenException("Can not convert " + item.getClass().getSimpleName());
	}

	private static LineType getLineType(Tag tag, String key) {
		String value = get(tag, key);
		// Only these three line types can be read. The value must equal a type's getName exactly,
		// with no trimming.
		for (LineType lineType : new LineType[] { LineType.LINE_TYPE_CONTINUOUS, LineType.LINE_TYPE_CUTTING_PLANE, LineType.LINE_TYPE_HIDDEN }) {
			if (lineType.getName().equals(value)) {
				return lineType;
			}
		}
		throw wrongValue(tag, key);
	}

	/**
	 * A point is two attributes, x and y, each followed by the same suffix. An empty suffix gives
	 * plain x and y.
	 */
	private static void setPoint(Tag tag, String suffix, Point p) {
		setDouble(tag, "x" + suffix, p.x());
		setDouble(tag, "y" + suffix, p.y());
	}

	private static Point getPoint(Tag tag, String suffix) {
		return new Point(getDouble(tag, "x" + suffix), getDouble(tag, "y" + suffix));
	}

	/**
	 * Double.toString writes enough digits for Double.parseDouble to return the same double, so
	 * positions and widths come through a save and load unchanged.
	 */
	private static void setDouble(Tag tag, String key, double value) {
		tag.setAttribute(key, Double.toString(value));
	}

	private static void setInt(Tag tag, String key, int value) {
		tag.setAttribute(key, Integer.toString(value));
	}

	private static void setBoolean(Tag tag, String key, boolean value) {
		tag.setAttribute(key, Boolean.toString(value));
	}

	private static String get(Tag tag, String key) {
		String value = tag.getAttribute(key);
		if (value == null) {
			throw new PrivafenException("Missing " + key + " in " + tag.getName());
		}
		return value;
	}

	private static double getDouble(Tag tag, String key) {
		try {
			// Double.parseDouble skips surrounding white space itself, so unlike getInt no trim is
			// needed.
			return Double.parseDouble(get(tag, key));
		} catch (NumberFormatException e) {
			throw wrongValue(tag, key);
		}
	}

	private static int getInt(Tag tag, String key) {
		try {
			// Integer.parseInt rejects spaces, so the value is trimmed first: " 3 " reads as 3,
			// while "3.0" is a wrong value.
			return Integer.parseInt(get(tag, key).trim());
		} catch (NumberFormatException e) {
			throw wrongValue(tag, key);
		}
	}

	private static boolean getBoolean(Tag tag, String key) {
		String value = get(tag, key).trim();
		// Only lowercase true and false are accepted after trimming. "TRUE" or "yes" throw instead
		// of reading as false.
		if ("true".equals(value) || "false".equals(value)) {
			return "true".equals(value);
		}
		throw wrongValue(tag, key);
	}

	private static Layer getLayer(Tag tag, String key, Board board) {
		// A missing key throws from get before the lookup. A null from the layer handler is
		// reported with the name that was looked for.
		Layer layer = board.getLayerHandler().getLayer(get(tag, key));
		if (layer != null) {
			return layer;
		}
		throw new PrivafenException("Unknown layer " + tag.getAttribute(key) + " in " + tag.getName());
	}

	/**
	 * This returns the exception instead of throwing it, so callers write throw wrongValue(...)
	 * and the compiler sees that the path ends there. The message quotes the raw value, which may
	 * be null.
	 */
	private static PrivafenException wrongValue(Tag tag, String key) {
		return new PrivafenException("Wrong value of " + key + " in " + tag.getName() + ": " + tag.getAttribute(key));
	}
}
