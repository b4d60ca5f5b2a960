package se.privafen.ui;

import se.privafen.PrivafenException;

public class BrushSchema {

	public RgbColor getActionAlter() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionBlock() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionCancel() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionDelete() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionDistance() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionImport() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionMenu() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionMove() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionNew() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getActionUndoRedo() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getBoardBackground() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getGrid() {
		throw new PrivafenException("not written: [view]");
	}

	public RgbColor getSupportLine() {
		throw new PrivafenException("not written: [view]");
	}
}
