/*
 * Hands out a fixed set of colours, each made once from red, green and blue parts on the 0 to 255
 * scale when the class loads.
 */
package se.privafen.ui;

/**
 * The colours of the action buttons, the board background, the grid and the support lines.
 */
public class BrushSchema {

	/**
	 * The constants are static, so every BrushSchema instance returns the very same colour
	 * objects, and two schemas never differ.
	 */
	private static final RgbColor ACTION_ALTER = RgbColor.newBrush255(120, 70, 150);
	private static final RgbColor ACTION_BLOCK = RgbColor.newBrush255(140, 100, 50);
	private static final RgbColor ACTION_CANCEL = RgbColor.newBrush255(180, 90, 30);
	private static final RgbColor ACTION_DELETE = RgbColor.newBrush255(190, 50, 50);
	private static final RgbColor ACTION_DISTANCE = RgbColor.newBrush255(30, 125, 140);
	private static final RgbColor ACTION_IMPORT = RgbColor.newBrush255(150, 140, 30);
	private static final RgbColor ACTION_MENU = RgbColor.newBrush255(100, 100, 100);
	private static final RgbColor ACTION_MOVE = RgbColor.newBrush255(50, 100, 180);
	private static final RgbColor ACTION_NEW = RgbColor.newBrush255(50, 140, 60);
	/**
	 * Undo and redo share one colour and one getter.
	 */
	private static final RgbColor ACTION_UNDO_REDO = RgbColor.newBrush255(75, 90, 115);
	private static final RgbColor BOARD_BACKGROUND = RgbColor.newBrush255(255, 255, 255);
	private static final RgbColor GRID = RgbColor.newBrush255(215, 215, 215);
	private static final RgbColor SUPPORT_LINE = RgbColor.newBrush255(240, 130, 0);

	/**
	 * Each getter returns the shared constant itself, not a new colour, so the same object comes
	 * back on every call.
	 */
	public RgbColor getActionAlter() {
		return ACTION_ALTER;
	}

	public RgbColor getActionBlock() {
		return ACTION_BLOCK;
	}

	public RgbColor getActionCancel() {
		return ACTION_CANCEL;
	}

	public RgbColor getActionDelete() {
		return ACTION_DELETE;
	}

	public RgbColor getActionDistance() {
		return ACTION_DISTANCE;
	}

	public RgbColor getActionImport() {
		return ACTION_IMPORT;
	}

	public RgbColor getActionMenu() {
		return ACTION_MENU;
	}

	public RgbColor getActionMove() {
		return ACTION_MOVE;
	}

	public RgbColor getActionNew() {
		return ACTION_NEW;
	}

	public RgbColor getActionUndoRedo() {
		return ACTION_UNDO_REDO;
	}

	public RgbColor getBoardBackground() {
		return BOARD_BACKGROUND;
	}

	public RgbColor getGrid() {
		return GRID;
	}

	public RgbColor getSupportLine() {
		return SUPPORT_LINE;
	}
}
