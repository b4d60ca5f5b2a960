/*
 * Runs camera mode for an action that picks lengths. setup starts a fresh pick context and input.
 * Each tap off the buttons turns its offset from the view centre into a device orientation, and
 * userSelectedOrientation turns each completed pair of orientations into the next length. The edge
 * buttons cancel, finish, or switch to enter value or touch mode, each through InteractionDraw.
 * onDraw and onTouch are synchronized on this controller, so they never overlap.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.ActionSimple;
import se.privafen.action.Input;
import se.privafen.action.InputSeriesLength;
import se.privafen.device.OrientationSensor;
import se.privafen.domain.Point;
import se.privafen.domain.ViewAndWindowPoint;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;

/**
 * Camera mode: each tap records the device orientation, a quaternion {w, x, y, z} turning the
 * viewing direction (0, 0, -1) into the aim. Two taps measure one length: both aims, cast from a
 * camera at the set height, meet the floor, and the distance between the two floor points fills
 * the next length of the selected action's input.
 */
public class TouchDrawControllerCamera extends TouchDrawController {

	private final OrientationSensor orientationSensor = new OrientationSensor();
	/**
	 * Every tap's orientation in order. Taps 0 and 1 form the first pair, 2 and 3 the second, and
	 * so on. Only setup clears the list.
	 */
	private final List<double[]> selectedQuaternions = new ArrayList<double[]>();
	private ContextPick pickContext;
	/**
	 * Reused by getActiveActions, which clears and refills it on each call, so a caller must not
	 * keep the list across calls.
	 */
	private final List<Action> actions = new ArrayList<Action>();
	private final Action actionCancel;
	private final Action actionDone;
	private final Action actionEnterValue;
	private final Action actionTouch;

	public TouchDrawControllerCamera(InteractionDraw interactionDraw) {
		super(interactionDraw);
		actionCancel = new ActionSimple(getContainer().getBrushSchema().getActionCancel(), "Cancel") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerCamera.this.getInteractionDraw().userSelectedCancelInPickMode();
				return null;
			}
		};
		actionDone = new ActionSimple(getContainer().getBrushSchema().getActionAlter(), "Done") {

			@Override
			public Action perform(ContextPerform c) {
				// Done is allowed when the input already holds default values or at least one pair
				// of taps exists. A single tap is refused with a message.
				if (getInteractionDraw().getSelectedAction().inputIsPopulatedWithDefaultValues(getBoard())
						|| selectedQuaternions.size() >= 2) {
					pickContext.getInput().performActionCallBack(getInteractionDraw(), true);
				} else {
					getViewAndWindow().messageToUser("Must select a point.");
				}
				return null;
			}
		};
		actionEnterValue = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Enter Value Mode") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerCamera.this.getInteractionDraw().userSelectedEnterValueMode();
				return null;
			}
		};
		actionTouch = new ActionSimple(getContainer().getBrushSchema().getActionUndoRedo(), "Touch Mode") {

			@Override
			public Action perform(ContextPerform c) {
				TouchDrawControllerCamera.this.getInteractionDraw().userSelectedTouchMode();
				return null;
			}
		};
	}

	@Override
	public void setup() {
		super.setup();
		ActionPickModeEnabled action = (ActionPickModeEnabled) getInteractionDraw().getSelectedAction();
		selectedQuaternions.clear();
		pickContext = new ContextPick(getBoard(), getViewAndWindow(), action);
		// Setup requires the selected action to be an ActionPickModeEnabled. The input is fetched
		// anew, so earlier measurements are dropped.
		pickContext.setInput(action.getInput(getBoard()));
	}

	public ContextPick getPickContext() {
		return pickContext;
	}

	public List<double[]> getSelectedQuaternion() {
		return selectedQuaternions;
	}

	/**
	 * Records the device orientation of a tap. Each second tap measures the next length of the
	 * input, in the action's pick order.
	 */
	public void userSelectedOrientation(double[] quaternion) {
		selectedQuaternions.add(quaternion);
		Input input = pickContext.getInput();
		// Odd taps only wait for their partner. Once every step is done, further pairs are still
		// recorded but change nothing. The pick count read before doneOneStepMore chooses which
		// length is set.
		if (selectedQuaternions.size() % 2 == 0 && !pickContext.isAllStepsDone()) {
			// Inputs of other kinds still advance a step but get no value.
			if (input instanceof InputSeriesLength) {
				((InputSeriesLength) input).setValue(pickContext.getPickCount(), getFloorDistance(getInteractionSettings().getCameraHeight()));
			}
			pickContext.doneOneStepMore();
		}
		resetActiveActions();
	}

	/**
	 * The floor distance between the aims of the last pair of taps, for a camera at cameraHeight.
	 * An aim that does not reach the floor gives an infinite distance.
	 */
	public double getFloorDistance(double cameraHeight) {
		// Index of the second tap of the last full pair. With 4 taps it is 3, and with 5 taps also
		// 3, so a pending odd tap is ignored. At least two taps are needed.
		int last = selectedQuaternions.size() - selectedQuaternions.size() % 2 - 1;
		double[] p0 = getFloorPoint(selectedQuaternions.get(last - 1), cameraHeight);
		double[] p1 = getFloorPoint(selectedQuaternions.get(last), cameraHeight);
		// Distance in the floor plane only, so the height drops out.
		return Math.hypot(p1[0] - p0[0], p1[1] - p0[1]);
	}

	/**
	 * Where the aim meets the floor, relative to the point under the camera.
	 */
	static double[] getFloorPoint(double[] q, double cameraHeight) {
		double w = q[0], x = q[1], y = q[2], z = q[3];
		// The rotated direction (0, 0, -1): minus the third column of the rotation matrix.
		double dx = -2 * (x * z + w * y);
		double dy = -2 * (y * z - w * x);
		double dz = -(1 - 2 * (x * x + y * y));
		// An aim that is level or upward never reaches the floor.
		if (dz >= 0) {
			return new double[] { Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY };
		}
		// The ray from height cameraHeight falls -dz per unit, so it travels cameraHeight / -dz
		// units to the floor. Example: the identity {1, 0, 0, 0} aims straight down and gives (0,
		// 0), so a pair of such taps measures 0.
		return new double[] { cameraHeight * dx / -dz, cameraHeight * dy / -dz };
	}

	@Override
	protected boolean allowTouchBetweenSelectedActionAndCallBack() {
		return true;
	}

	@Override
	protected List<Action> getActiveActions() {
		Action action = getInteractionDraw().getSelectedAction();
		actions.clear();
		actions.add(actionCancel);
		actions.add(actionDone);
		// Cancel and Done always appear; Enter Value and Touch appear only when the selected
		// action allows those modes.
		if (action.isEnabledForEnterValueMode()) {
			actions.add(actionEnterValue);
		}
		if (action.isEnabledForTouchMode()) {
			actions.add(actionTouch);
		}
		return actions;
	}

	@Override
	public synchronized void onDraw(ViewAndWindow viewAndWindow) {
		drawItemsAndSelection(viewAndWindow, getBoard().getBoardItems(), getBoard().getSelection(), false);
		if (viewAndWindow.shouldButtonsBeDrawn()) {
			getButtonLayoutEdgeAndHelp().drawButtons(getBoard(), viewAndWindow);
		}
	}

	/**
	 * A tap off the buttons aims the camera at the floor point under it; the camera stands under
	 * the middle of the view.
	 */
	@Override
	public synchronized boolean onTouch(int touchType, float startX, float startY, float endX, float endY, float viewWidth, float viewHeight) {
		ViewAndWindowPoint wp = new ViewAndWindowPoint(getViewAndWindow(), startX, startY);
		Action pickAction = getButtonLayoutEdgeAndHelp().onTouch(getBoard(), wp, touchType);
		if (pickAction != null) {
			// A button wins over an orientation tap. The orientation is read only on UP, with no
			// finger still on a button.
			getInteractionDraw().userSelectedActionInPickMode(pickAction);
		} else if (touchType == TouchType.UP && !getButtonLayoutEdgeAndHelp().hasFingerOnButton()) {
			Point aim = wp.getBoardPoint();
			Point foot = getViewAndWindow().getCenterPoint();
			// The sensor gets the aim's offset from the centre in board coordinates.
			userSelectedOrientation(orientationSensor.getOrientation(aim.x() - foot.x(), aim.y() - foot.y()));
		}
		// Every touch is logged after it is handled, whatever its type.
		logOnTouchUserEvent(touchType, startX, startY, endX, endY, viewWidth, viewHeight);
		return true;
	}

}
