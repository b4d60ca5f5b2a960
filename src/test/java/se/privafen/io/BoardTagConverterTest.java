/*
 * Checks that every kind of board item, and every layer setting, comes back unchanged after being
 * written and read. Each item is turned into a tag by BoardTagConverter, read back into an item,
 * and written again; the two tag texts must match. A hand-written XML drawing is then loaded
 * through StorageFile.loadDrawing. Broken drawings must each raise a PrivafenException whose
 * message starts with an expected text. All three fields come from one TestContainer, so the
 * storage and converter work on that container's board and folder.
 */
package se.privafen.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.privafen.PrivafenException;
import se.privafen.TestContainer;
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
import se.privafen.domain.Point;
import se.privafen.domain.Text;
import se.privafen.domain.TextArrow;
import se.privafen.domain.fp.Door;
import se.privafen.domain.fp.RoomArea;
import se.privafen.domain.fp.Wall;
import se.privafen.domain.fp.WallOpening;
import se.privafen.domain.fp.Window;

/**
 * Items, layers and drawings written as tags and XML files and read back; broken files.
 */
public class BoardTagConverterTest {

	private final TestContainer t = new TestContainer();
	/**
	 * Field initializers run in declaration order, so t is built before its storage is fetched,
	 * and the converter belongs to that same storage.
	 */
	private final StorageFile storage = t.container.getStorage();
	private final BoardTagConverter converter = storage.getBoardTagConverter();

	/**
	 * Flattens a tag to its name and attributes, followed by each child's own flattened text in
	 * parentheses, in child order. A tag A with children B and C gives "A... (B...) (C...)", so
	 * two tags compare equal only if names, attributes and child order all match.
	 */
	private static String text(Tag tag) {
		StringBuilder s = new StringBuilder(tag.getName() + tag.getAttributes());
		for (Tag child : tag.getChildren()) {
			s.append(" (").append(text(child)).append(")");
		}
		return s.toString();
	}

	private static Point p(double x, double y) {
		return new Point(x, y);
	}

	@Test
	public void everyItemKindSurvivesATagAndADrawingFile() throws IOException {
		LayerHandler layers = t.board().getLayerHandler();
		Layer draw = layers.getLayerDraw();
		Layer walls = layers.getLayer("Wall Items");
		// In double arithmetic a is 0.30000000000000004, not 0.3; with 1.0/3 below it gives
		// coordinates whose decimal form is long.
		double a = 0.1 + 0.2;
		// The same line is also put inside the Block, so one item appears both on its own and as a
		// block member.
		Line line = new Line(p(a, 1), p(2, -a), draw);
		// The Text content holds <, >, & and a double quote, which are special in XML and must
		// survive escaping.
		List<BoardItem> items = Arrays.<BoardItem> asList(p(a, 1.0 / 3), line,
				new Arc(p(1, 2), 0.75, 0.5, 1.25, true, draw), new Circle(p(3, 1), a, layers.getLayer("Background")),
				new Ellipse(p(1, 1), 2, p(0.6, 0.8), true, draw), new Area(Arrays.asList(p(0, 0), p(a, 0), p(0, 2)), draw),
				new Text(p(1, 2), 0.25, "Hall <1> & \"2\"", 1, layers.getLayer("Text")),
				new TextArrow(p(0, 0), p(1, 1), "Note", draw),
				new Distance(p(0, 0), p(4, 0), 2, -1, layers.getLayerDimension()),
				new Angle(p(0, 0), p(1, 0), p(0, 1), p(0.5, 0.5), layers.getLayerDimension()),
				new Block(Arrays.<BoardItem> asList(line, new Circle(p(1, 1), 1, draw)), p(0, 1), 2, 2, 2, 2),
				new Wall(p(0, 0), p(4, 0), 0.1, 0.15, walls), new Door(p(1, 0), p(2, 0), 0.1, 0.15, false, walls),
				new Window(p(2.5, 0), p(3.5, 0), 0.1, 0.15, walls), new WallOpening(p(0, 0), p(0, 1), 0.1, 0.1, walls),
				new RoomArea(p(2, 2), "Kitchen", layers.getLayer("Area Living"), layers.getLayer("Text Medium"), false));
		for (BoardItem item : items) {
			Tag tag = converter.newTag(item, BoardTagConverter.NAMESPACE);
			BoardItem back = converter.newInstance(tag, t.board());
			assertEquals(item.getClass(), back.getClass());
			// Writing the read-back item again and comparing it with the first tag checks every
			// attribute and child, without relying on the items' own equals.
			assertEquals(text(tag), text(converter.newTag(back, BoardTagConverter.NAMESPACE)));
		}

		File file = new File(t.folder, "dashed.xml");
		// One layer with every attribute set, and a line that refers to that layer by name.
		Files.write(file.toPath(), ("<drawing xmlns='" + BoardTagConverter.NAMESPACE + "'><layer name='Dashed' color='0 0 255'"
				+ " drawPrio='3' lineWidth='0.002' visible='false' textHeight='0.2' printable='false' lineType='hidden'"
				+ " dashLength='0.01' selectable='false'/><line x0='0.1' y0='1.0' x1='2.0' y1='-0.3' layer='Dashed'/></drawing>")
				.getBytes(StandardCharsets.UTF_8));
		Board loaded = storage.loadDrawing(file, null, false);
		Layer dashed = loaded.getLayerHandler().getLayer("Dashed");
		// The loaded board holds only the file's layer, not the layers the test board starts with.
		assertEquals(1, loaded.getLayerHandler().getLayers().size());
		// The color attribute 0 0 255 reads back as blue 1.0, so components written as 0 to 255
		// are held as fractions (255 / 255 = 1.0).
		assertEquals("3 0.002 0.2 1.0", dashed.getDrawPrio() + " " + dashed.getLineWidth() + " " + dashed.getTextHeight() + " "
				+ dashed.getColor().getBlue());
		Line back = (Line) loaded.getBoardItems().getItems().get(0);
		// The line's y1 of -0.3 comes back as the second point's y, and its layer is resolved by
		// name.
		assertEquals("-0.3 Dashed", back.getP1().y() + " " + back.getLayer().getName());
	}

	@Test
	public void brokenDrawingsFailWithAMessage() throws IOException {
		String ns = "<drawing xmlns='" + BoardTagConverter.NAMESPACE + "'>";
		String layer = "<layer name='Draw' color='0 0 0' drawPrio='1' lineWidth='0.1' visible='true' textHeight='0.1'"
				+ " printable='true' dashLength='0.1' selectable='true' lineType=";
		// Each pair holds the file content and the start of the expected message. The cases are an
		// unknown element, a number that does not parse, a missing attribute, an unknown layer
		// name, a swing that is not a boolean, an unknown lineType, a block with no items, a wrong
		// root element, and XML cut off mid-tag, whose message names the file.
		String[][] cases = {
				{ ns + "<sofa/></drawing>", "Unknown item: sofa" },
				{ ns + "<line x0='abc' y0='0' x1='1' y1='0' layer='Draw'/></drawing>", "Wrong value of x0 in line: abc" },
				{ ns + "<line x0='0' y0='0' x1='1' layer='Draw'/></drawing>", "Missing y1 in line" },
				{ ns + "<line x0='0' y0='0' x1='1' y1='0' layer='Roof'/></drawing>", "Unknown layer Roof in line" },
				{ ns + "<door x0='0' y0='0' x1='1' y1='0' widthLeft='0.1' widthRight='0.1' swing='yes' layer='Draw'/></drawing>",
						"Wrong value of swing in door: yes" },
				{ ns + layer + "'dotted'/></drawing>", "Wrong value of lineType in layer: dotted" },
				{ ns + "<block xDirection='1' yDirection='0'/></drawing>", "Empty block" },
				{ "<board/>", "Not a drawing: board" },
				{ ns + "<line", "Can not read the drawing bad.xml" } };
		File file = new File(t.folder, "bad.xml");
		for (String[] c : cases) {
			// The same file is overwritten for every case.
			Files.write(file.toPath(), c[0].getBytes(StandardCharsets.UTF_8));
			try {
				storage.loadDrawing(file, null, false);
				fail(c[1]);
			} catch (PrivafenException e) {
				// Only the start of the message is fixed, so extra detail may follow; on failure
				// the actual message is shown.
				assertTrue(e.getMessage(), e.getMessage().startsWith(c[1]));
			}
		}
	}
}
