/*
 * Creates a fixed square room of four walls centred on the view's centre point. It is used when
 * nothing is selected. The room area named from the input list is placed at the square's centre
 * through addRoomArea. The walls use the default half widths on the "Wall Items" layer, and the
 * selection is cleared afterwards.
 */
package se.privafen.action.fp;

import se.privafen.action.Action;
import se.privafen.action.InputList;
import se.privafen.action.help.Help;
import se.privafen.action.help.HelpFactory;
import se.privafen.domain.Board;
import se.privafen.domain.Layer;
import se.privafen.domain.Point;
import se.privafen.domain.Selection;
import se.privafen.domain.fp.Wall;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.RgbColor;

public class ActionNewRoomNoDimension extends ActionAddRoomArea {

	public ActionNewRoomNoDimension(RgbColor buttomBrush) {
		super(buttomBrush);
	}

	@Override
	public String getTitle(Board board) {
		return "Create Room";
	}

	@Override
	public boolean canPerformAction(Board board, Selection selection) {
		// Only with an empty selection, because the position comes from the view, not from a
		// selected point.
		return selection.getCountItems() == 0;
	}

	@Override
	public Help getHelp(HelpFactory hf) {
		return hf.newHelpThree(this, "Add Room Areas",
				"Create Room",
				"Create a new room.",
				"Make sure nothing is selected by pressing 'Clear Selection' if visible", " and select the name of the room from the list.");
	}

	@Override
	public Action performSubpart(ContextPerform c) {
		Point pc = c.getViewAndWindow().getCenterPoint();
		// Each quarter turn moves the offset to the next corner of a square with side 5 around the
		// centre. So p0 to p3 are consecutive corners, and the four walls close the loop.
		Point rel = new Point(-2.5,-2.5);
		Point p0 = pc.newAdd(rel);
		rel = rel.newRotate(-Math.PI / 2.);
		Point p1 = pc.newAdd(rel);
		rel = rel.newRotate(-Math.PI / 2.);
		Point p2 = pc.newAdd(rel);
		rel = rel.newRotate(-Math.PI / 2.);
		Point p3 = pc.newAdd(rel);
		Layer l = c.getLayerHandler().getLayer("Wall Items");
		addItem(new Wall(p0, p1, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
		addItem(new Wall(p1, p2, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
		addItem(new Wall(p2, p3, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
		addItem(new Wall(p3, p0, Wall.DEFAULT_HALF_WIDTH_IN_METER, Wall.DEFAULT_HALF_WIDTH_IN_METER, l), c);
		// The midpoint of the opposite corners p0 and p2 is the view centre, so the room area lies
		// inside the new walls. The input must be an InputList.
		addRoomArea(c, (InputList) c.input, p0.newMidPoint(p2));
		c.selection.clear();
		return null;
	}
}
