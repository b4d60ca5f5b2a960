/*
 * Runs the file actions: editing an item through its tag form, inserting a drawing or furniture
 * file as a block, importing only layers, and finding a logged file again. Tests write their own
 * drawings into the fixture's folder, start an action for its file or tag input, set the file or
 * attributes directly and run the input's callback, then check items, layers, selection, messages
 * and usage properties.
 */
package se.privafen.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import se.privafen.PrivafenException;
import se.privafen.TestContainer;
import se.privafen.action.fp.ActionInsertFurniture;
import se.privafen.action.fp.ActionInsertFurnitureMidSceen;
import se.privafen.domain.Block;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Circle;
import se.privafen.domain.Line;
import se.privafen.domain.Point;
import se.privafen.io.Tag;

/**
 * The jobs on drawing files, driven as the program drives them: select, start the action as its
 * button or the menu does, answer the input through its own callback.
 */
public class FilesJobsTest {

	private final TestContainer t = new TestContainer();

	private static void assertPoint(double x, double y, Point p) {
		assertEquals("x", x, p.x(), 1e-9);
		assertEquals("y", y, p.y(), 1e-9);
	}

	/**
	 * Every attribute but name and colour is fixed; the colour is three space-separated
	 * components.
	 */
	private static String layer(String name, String color) {
		return "<layer name='" + name + "' color='" + color + "' drawPrio='30' lineWidth='0.0007' visible='true' textHeight='0.1'"
				+ " printable='true' lineType='continuous' dashLength='0.015' selectable='true'/>";
	}

	/** A drawing the test writes: Draw in red, a new layer Extra, a line and a circle. */
	private File drawing() throws IOException {
		File file = new File(t.folder, "mine.xml");
		// The line lies on Extra and the circle on Draw, so one layer name is new to the board and
		// one already exists.
		String xml = "<drawing xmlns='http://privafen.se/drawing'>" + layer("Draw", "255 0 0") + layer("Extra", "0 128 0")
				+ "<line x0='1.0' y0='1.0' x1='2.0' y1='1.0' layer='Extra'/>"
				+ "<circle x='1.0' y='2.0' radius='0.5' layer='Draw'/></drawing>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private Block insert(InputFile input, String file) {
		input.setFile(new File(t.folder, file));
		input.performActionCallBack(t.draw(), true);
		// The last item is taken as the inserted block, and it must also be the first selection.
		Block block = (Block) t.items().get(t.items().size() - 1);
		assertSame(block, t.selection().getFirstSelection());
		return block;
	}

	@Test
	public void changePropertiesGivesTheEditedItemOrAMessage() {
		// Added straight to the item list, outside any action, to give the form a known line.
		Line line = new Line(new Point(0, 0), new Point(1, 0), t.board().getLayerHandler().getLayerDraw());
		t.items().add(line);
		t.select(line);
		InputTag input = (InputTag) t.start(t.action(ActionChangeBoardItemProperties.class));
		Tag tag = input.getTag();
		assertEquals("line", tag.getName());
		assertEquals("1.0", tag.getAttribute("x1"));
		assertEquals("Draw", tag.getAttribute("layer"));
		// The tag is edited in place and the callback reads it back, moving the end to x 3.5 and
		// the line to the Text layer.
		tag.setAttribute("x1", "3.5");
		tag.setAttribute("layer", "Text");
		input.performActionCallBack(t.draw(), true);
		// The edited item takes the original's place; the count stays one and the selection ends
		// empty.
		Line changed = (Line) t.items().get(0);
		assertEquals(1, t.items().size());
		assertPoint(3.5, 0, changed.getP1());
		assertEquals("Text", changed.getLayer().getName());
		assertEquals(0, t.selection().getCountItems());

		t.select(changed);
		input = (InputTag) t.start(t.action(ActionChangeBoardItemProperties.class));
		// A non-numeric coordinate brings the wrong-value message and leaves the same line object
		// on the board.
		input.getTag().setAttribute("y0", "abc");
		input.performActionCallBack(t.draw(), true);
		assertEquals("You entered wrong value in one or more fields.", t.platform.messages.get(t.platform.messages.size() - 1));
		assertSame(changed, t.items().get(0));
	}

	@Test
	public void insertDrawingAddsABlockAtThePointAndOnlyTheFreeLayers() throws IOException {
		drawing();
		t.select(new Point(5, 6));
		InputFile input = (InputFile) t.start(t.action(ActionInsertDrawing.class));
		assertEquals(new File(t.folder, "templates"), input.getCurrentFolder());
		Block block = insert(input, "mine.xml");
		List<BoardItem> parts = block.getBlockItems();
		// Drawing coordinates shift by the selected point: (1, 1)-(2, 1) lands at (5, 6)-(6, 6)
		// and the circle centre (1, 2) at (5, 7), radius unchanged.
		assertPoint(5, 6, ((Line) parts.get(0)).getP0());
		assertPoint(6, 6, ((Line) parts.get(0)).getP1());
		assertPoint(5, 7, ((Circle) parts.get(1)).getCenter());
		assertEquals(0.5, ((Circle) parts.get(1)).getRadius(), 0);
		assertNotNull(t.board().getLayerHandler().getLayer("Extra"));
		// The board's own Draw keeps its colour: red stays 0 though the file says 255.
		assertEquals(0.0, t.board().getLayerHandler().getLayerDraw().getColor().getRed(), 0);
	}

	@Test
	public void insertingADrawingWithNoItemsAddsNeitherBlockNorLayers() throws IOException {
		Files.write(new File(t.folder, "empty.xml").toPath(),
				("<drawing xmlns='http://privafen.se/drawing'>" + layer("Extra", "0 128 0") + "</drawing>").getBytes(StandardCharsets.UTF_8));
		t.select(new Point(5, 6));
		InputFile input = (InputFile) t.start(t.action(ActionInsertDrawing.class));
		input.setFile(new File(t.folder, "empty.xml"));
		input.performActionCallBack(t.draw(), true);
		// It is the first message shown, and the layer stays out as well as the block.
		assertEquals("The drawing has no items to insert.", t.platform.messages.get(0));
		assertTrue(t.items().isEmpty());
		assertNull(t.board().getLayerHandler().getLayer("Extra"));
	}

	@Test
	public void importLayersMergesLayersAddsNoItemAndRemembersTheFile() throws IOException {
		File file = drawing();
		InputFile input = (InputFile) t.start(new ActionImportLayers(t.container.getBrushSchema().getActionImport()));
		input.setFile(file);
		input.performActionCallBack(t.draw(), true);
		assertTrue(t.items().isEmpty());
		// Import, unlike insert, takes the file's colour for an existing layer: 255 red becomes
		// 1.0.
		assertEquals(1.0, t.board().getLayerHandler().getLayerDraw().getColor().getRed(), 0);
		assertNotNull(t.board().getLayerHandler().getLayer("Extra"));
		// Only the file name, not the path, is stored.
		assertEquals("mine.xml", t.container.getUsageProperties().getString("default_template_file_name", null));
	}

	@Test
	public void insertFurnitureAtThePointAndMidScreen() {
		// The furniture actions belong to a floor plan mode, so the mode is set before the button
		// is looked up.
		t.board().setActionMode(ModeFloorPlanEfficient.ID);
		t.select(new Point(2, 3));
		InputFile input = (InputFile) t.start(t.action(ActionInsertFurniture.class));
		assertEquals(new File(t.folder, "furniture"), input.getCurrentFolder());
		assertEquals(InputFile.Layout.GRID, input.getInputLayout());
		Block counter = insert(input, "furniture/counter_l.xml");
		assertEquals(6, counter.getBlockItems().size());
		assertPoint(4.4, 3.6, ((Line) counter.getBlockItems().get(1)).getP1());
		assertEquals("Furniture", counter.getLayer().getName());

		t.board().setActionMode(ModeFloorPlanIntuitive.ID);
		// An empty selection: the mid-screen variant places the block so the bed's first line
		// starts at the view's centre point.
		t.select();
		Point center = t.draw().getViewAndWindow().getCenterPoint();
		Block bed = insert((InputFile) t.start(t.action(ActionInsertFurnitureMidSceen.class)), "furniture/bed.xml");
		assertPoint(center.x(), center.y(), ((Line) bed.getBlockItems().get(0)).getP0());
		assertEquals(1, t.selection().getCountItems());
	}

	@Test
	public void replayFindsAMovedFileBelowTheMainFolder() {
		InputFile input = new InputFile(null, null, InputFile.Layout.LIST);
		// A logged path under another drawings folder resolves to the same relative file in the
		// fixture folder; a file missing there too throws with the logged path.
		assertNull(input.setValuesFromUserLog(t.container, "0#/old/place/drawings/furniture/bed.xml"));
		assertEquals(new File(t.folder, "furniture/bed.xml"), input.getFile());
		try {
			input.setValuesFromUserLog(t.container, "0#/old/place/drawings/furniture/sofa.xml");
			fail();
		} catch (PrivafenException e) {
			assertEquals("Can not find the file /old/place/drawings/furniture/sofa.xml", e.getMessage());
		}
	}
}
