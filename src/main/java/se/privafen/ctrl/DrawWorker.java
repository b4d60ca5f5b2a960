package se.privafen.ctrl;

import se.privafen.PrivafenException;

public class DrawWorker {

	public long getTimestampLastStartedDrawing() {
		throw new PrivafenException("not written: [view]");
	}
}
