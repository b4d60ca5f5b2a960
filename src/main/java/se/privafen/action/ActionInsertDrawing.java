/*
 * Inserts another stored drawing as one block anchored at a selected point. After the user picks a
 * file, insertDrawing loads it into a separate board and adds its layers. It shifts every movable
 * item so that the drawing's first select point lands on the chosen point. The items are then
 * wrapped in a new Block, which becomes the only selection.
 */
package se.privafen.action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Block;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionInsertDrawing extends Action {

	public ActionInsertDrawing(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Insert Privafen Drawing";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Needs exactly one selected item, and that item must be a point.
		return selection.getSelectedBoardItems().size() == 1 && 
				selection.getCountExtends(Point.class) == 1;
	}
	
	public Point getSelectedPoint(Selection selection) {
		// Pick the point that the user has selected
		return selection.getItemExtends(Point.class, 1);
	}
	
	@Override
	public boolean needInput(Board board) {
		return true;
	}

	@Override
	public Input getInput(Board board) {
		return new InputFile(
				board.getContainer().getStorage().getMainDrawingsFolder(),
				board.getContainer().getStorage().getDefaultTemplateFolder(),
				InputFile.Layout.LIST);
	}

	@Override
	public Help getHelp(HelpFactory hf) { return hf.newHelpThree(this,
			"Other",
			"Insert Drawing",
			"Import another existing drawing as a block.",
			"Select one point where the left bottom corner of the inserted block will be.",
			" and select the file from which you want to insert the block."
		); }

	@Override
	public Action performSubpart(ContextPerform c) {
		// Pick the point that the user has selected
		Point to = getSelectedPoint(c.selection);
		insertDrawing(c, to);
		return null;
	}

	protected void insertDrawing(ContextPerform c, Point to) {
		File drawing = ((InputFile)c.getInput()).getFile();
		// The drawing is loaded into its own Board. Of its layers, only those whose names are free
		// on the current board are added, so same-named layers are not merged.
		Board board = c.container.getStorage().loadDrawing(drawing, null, false);
		// A drawing with no items inserts nothing, and none of its layers.
		if (board.getBoardItems().getItems().isEmpty()) {
			c.showUserMsg("The drawing has no items to insert.");
			return;
		}
		
		// Copy and relocate all items, and the layers
		for (Layer layer : board.getLayerHandler().getLayers())
			if (c.getBoard().getLayerHandler().isNameAvailable(layer.getName()))
				c.getBoard().getLayerHandler().getLayers().add(layer);
		
		List<BoardItem> items = new ArrayList<>();
		// The reference point is the first select point of the first item.
		Point from = board.getBoardItems().getItems().get(0).getSelectPoints().get(0);
		// For example, a first select point at (5, 5) and a target at (100, 20) give an offset of
		// (95, 15), applied to every movable item.
		Point moveRel = to.newSubtract(from);
		// The temporary context is built on the loaded board's items, layers and selection, so
		// moveItem works against the inserted drawing and not the current one.
		ContextPerform cTemp = new ContextPerform(
				c.container,
				board,
				null,
				c.getViewAndWindow(),
				c.getScreenItemFactory(),
				board.getLayerHandler(),
				board.getBoardItems(),
				board.getSelection(),
				1.0
				);
		// Items that cannot move go into the block unchanged, at their original coordinates.
		for (BoardItem item : board.getBoardItems().getItems())
			if (item.canMove())
				items.add(item.moveItem(moveRel, cTemp));
			else
				items.add(item);
		Block block = new Block(items, new Point(1.0, 0.0), 2, 2, 2, 2);
		c.addItem(block);
		c.boardItems.setRecreateScreenItemsFlag();
		c.selection.clear();
		c.selection.select(block);
	}

}
