package se.privafen.ctrl;

import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.Action;

/**
 * The main-mode controller: selection by touch, pan and zoom, and the current mode's buttons.
 */
public class TouchDrawControllerMain extends TouchDrawController {

	public TouchDrawControllerMain(InteractionDraw interactionDraw) {
		super(interactionDraw);
	}

	@Override
	protected boolean allowTouchBetweenSelectedActionAndCallBack() {
		throw new PrivafenException("not written: [view]");
	}

	@Override
	protected List<Action> getActiveActions() {
		throw new PrivafenException("not written: [view]");
	}

	@Override
	public void onDraw(ViewAndWindow windowToDrawInto) {
		throw new PrivafenException("not written: [view]");
	}

	@Override
	public boolean onTouch(int touchType, float fromTouchX, float fromTouchY, float toTouchX, float toTouchY, float canvasWidth, float canvasHeight) {
		throw new PrivafenException("not written: [view]");
	}
}
