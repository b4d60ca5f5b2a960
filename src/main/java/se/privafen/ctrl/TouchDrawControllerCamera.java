package se.privafen.ctrl;

import java.util.List;

import se.privafen.PrivafenException;
import se.privafen.action.Action;

public class TouchDrawControllerCamera extends TouchDrawController {

	public TouchDrawControllerCamera(InteractionDraw interactionDraw) {
		super(interactionDraw);
	}

	public List<?> getSelectedQuaternion() {
		throw new PrivafenException("not written: [camera]");
	}

	public double getFloorDistance(double cameraHeight) {
		throw new PrivafenException("not written: [camera]");
	}

	@Override
	protected boolean allowTouchBetweenSelectedActionAndCallBack() {
		throw new PrivafenException("not written: [camera]");
	}

	@Override
	protected List<Action> getActiveActions() {
		throw new PrivafenException("not written: [camera]");
	}

	@Override
	public void onDraw(ViewAndWindow windowToDrawInto) {
		throw new PrivafenException("not written: [camera]");
	}

	@Override
	public boolean onTouch(int touchType, float fromTouchX, float fromTouchY, float toTouchX, float toTouchY, float canvasWidth, float canvasHeight) {
		throw new PrivafenException("not written: [camera]");
	}
}
