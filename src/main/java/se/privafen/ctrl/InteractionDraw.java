/*
 * Ties the board and its view to one of four touch controllers and turns a chosen action into
 * either an immediate perform or a gathering of its input. userSelectedAction stores the action.
 * With no input needed it performs at once; otherwise it opens pick mode, camera mode or the
 * host's input dialog. The input then comes back through userEnteredInputPerformAction, which
 * performs the action, returns to the main controller and may chain into the action that perform
 * returns. Every switch goes through setController, which keeps touchDrawMode in step with the
 * controller.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.action.ModeCad;
import se.privafen.domain.Board;
import se.privafen.ui.ContextPerform;

/**
 * The board, its view and the touch controllers, and the path from a touched action button to the
 * action performed.
 */
public class InteractionDraw {

	/**
	 * Values shared by touchDrawMode and Action.getTouchDrawModeFirstTime; setController keeps the
	 * mode matching the controller.
	 */
	public static final int TOUCH_DRAW_MODE_ENTER_VALUE = 0;
	public static final int TOUCH_DRAW_MODE_TOUCH = 1;
	public static final int TOUCH_DRAW_MODE_CAMERA = 2;

	private final Container container;
	private final Platform platform;
	private final Board board;
	private final ViewAndWindow viewAndWindow;
	private final DrawWorker drawWorker;
	private final TouchDrawControllerMain controllerMain;
	private final TouchDrawControllerTouch controllerPickCad;
	private final TouchDrawControllerTouch controllerPickFloorPlanner;
	private final TouchDrawControllerCamera controllerCamera;
	/**
	 * Starts as the main controller; only setController changes it.
	 */
	private TouchDrawController touchDrawController;
	private int touchDrawMode = TOUCH_DRAW_MODE_ENTER_VALUE;
	/**
	 * Null until the first userSelectedAction. The perform and mode methods read it without a null
	 * check, so an action must be selected first.
	 */
	private Action selectedAction;
	/**
	 * When the last touch arrived (System.currentTimeMillis); the view's onTouch sets it.
	 */
	private volatile long timeStampLastOnTouch = 0;

	public InteractionDraw(Container container, Platform platform) {
		this.container = container;
		this.platform = platform;
		// Assigned before any part below is built from the container.
		container.interactionDraw = this;
		this.board = new Board(container);
		this.viewAndWindow = new ViewAndWindow(container);
		this.drawWorker = new DrawWorker();
		this.controllerMain = new TouchDrawControllerMain(this);
		this.controllerPickCad = new TouchDrawControllerTouch(this);
		// Held in a TouchDrawControllerTouch field, so getPickController can return either pick
		// controller as one type.
		this.controllerPickFloorPlanner = new TouchDrawControllerTouchFloorPlanner(this);
		this.controllerCamera = new TouchDrawControllerCamera(this);
		this.touchDrawController = controllerMain;
	}

	public Container getContainer() {
		return container;
	}

	public Board getBoard() {
		return board;
	}

	public ViewAndWindow getViewAndWindow() {
		return viewAndWindow;
	}

	/**
	 * The current controller: main, pick or camera.
	 */
	public TouchDrawController getTouchDrawController() {
		return touchDrawController;
	}

	public InteractionDraw.Platform getPlatform() {
		return platform;
	}

	public DrawWorker getDrawWorker() {
		return drawWorker;
	}

	public long getTimeStampLastOnTouch() {
		return timeStampLastOnTouch;
	}

	public void setTimeStampLastOnTouch(long timeStampLastOnTouch) {
		this.timeStampLastOnTouch = timeStampLastOnTouch;
	}

	public Action getSelectedAction() {
		return selectedAction;
	}

	/**
	 * 0 enter value (the main controller), 1 touch (pick mode), 2 camera.
	 */
	public boolean isCurrentTouchDrawMode(int mode) {
		return touchDrawMode == mode;
	}

	/**
	 * A context for an action on the board, the board's selection and this view.
	 */
	public ContextPerform createContextPerform(Input input) {
		return new ContextPerform(container, board, input, viewAndWindow, viewAndWindow, board.getLayerHandler(), board.getBoardItems(), board.getSelection(), Double.NaN);
	}

	public void recreateScreenItemsIfNeeded() {
		board.getBoardItems().recreateScreenItemsIfNeeded(createContextPerform(null), board.getSelection());
	}

	/**
	 * Performs the selected action with the input through Action.perform, goes back to the main
	 * controller, and starts the action that perform returns, if any.
	 */
	public void userEnteredInputPerformAction(Input input, boolean logEvent) {
		// The log line holds the action and input keys first, then the input's own pairs.
		// selectedAction and input must not be null here.
		if (logEvent) {
			List<String> keyValues = new ArrayList<String>();
			keyValues.add("action");
			keyValues.add(selectedAction.getActionId());
			keyValues.add("input");
			keyValues.add(input.toUserLogString());
			keyValues.addAll(Arrays.asList(input.getInputAsKeyValuePairs()));
			container.logEvent("/interactionDraw/userEnteredInputPerformAction", keyValues.toArray(new String[keyValues.size()]));
		}
		performSelectedAction(input);
	}

	private void performSelectedAction(Input input) {
		// Order matters. The action performs first; then the main controller and its buttons are
		// restored, screen items are rebuilt and a redraw is asked. Only then does a returned
		// action start, so it begins from main mode and may switch away again.
		Action nextAction = selectedAction.perform(createContextPerform(input));
		setController(controllerMain, TOUCH_DRAW_MODE_ENTER_VALUE);
		controllerMain.resetActiveActions();
		recreateScreenItemsIfNeeded();
		platform.redraw();
		if (nextAction != null) {
			userSelectedAction(nextAction);
		}
	}

	/**
	 * A button of the pick bar: its own perform, with no history.
	 */
	public void userSelectedActionInPickMode(Action action) {
		// The controller stays as it is unless the action's own perform switches it, as the
		// camera's Cancel does.
		action.perform(createContextPerform(null));
		platform.redraw();
	}

	public void userSelectedCancelInPickMode() {
		setController(controllerMain, TOUCH_DRAW_MODE_ENTER_VALUE);
		controllerMain.resetActiveActions();
		platform.redraw();
	}

	/**
	 * Leaves pick mode for camera mode.
	 */
	public void userSelectedCaptureMode() {
		setController(controllerCamera, TOUCH_DRAW_MODE_CAMERA);
		// setup clears earlier taps and builds a new pick context from the selected action before
		// the buttons are rebuilt.
		controllerCamera.setup();
		controllerCamera.resetActiveActions();
		platform.redraw();
	}

	/**
	 * Leaves camera mode for pick mode with the same action.
	 */
	public void userSelectedTouchMode() {
		TouchDrawControllerTouch pick = getPickController();
		setController(pick, TOUCH_DRAW_MODE_TOUCH);
		pick.setup();
		pick.resetActiveActions();
		platform.redraw();
	}

	/**
	 * Leaves pick or camera mode and asks for the value instead; the input holds what was picked or
	 * measured, if any.
	 */
	public void userSelectedEnterValueMode() {
		Input input = null;
		// Any pick controller is found by its type, while the camera is found by identity. A pick
		// controller with no pick context yet leaves input null.
		if (touchDrawController instanceof TouchDrawControllerTouch && ((TouchDrawControllerTouch) touchDrawController).getPickContext() != null) {
			input = ((TouchDrawControllerTouch) touchDrawController).getPickContext().getInput();
		} else if (touchDrawController == controllerCamera) {
			input = controllerCamera.getPickContext().getInput();
		}
		// With nothing picked or measured, the action supplies its input as on a first entry.
		if (input == null) {
			input = selectedAction.getInput(board);
		}
		setController(controllerMain, TOUCH_DRAW_MODE_ENTER_VALUE);
		controllerMain.resetActiveActions();
		platform.showInput(input);
	}

	private void setController(TouchDrawController controller, int mode) {
		this.touchDrawController = controller;
		this.touchDrawMode = mode;
	}

	/**
	 * The pick controller of the current mode: the plain one in the CAD mode, the floor planner's in
	 * the others.
	 */
	private TouchDrawControllerTouch getPickController() {
		// Checked on each switch, so changing the board's mode between actions changes which pick
		// controller is used.
		return board.getActionMode() == ModeCad.ID ? controllerPickCad : controllerPickFloorPlanner;
	}

	/**
	 * A touch from the host, in view pixels; touchType is one of TouchType's constants.
	 */
	public boolean onTouch(int touchType, float x0, float y0, float x1, float y1, float viewWidth, float viewHeight) {
		// Stamped before the controller runs, for every touch type, including ones the controller
		// ignores.
		setTimeStampLastOnTouch(System.currentTimeMillis());
		return touchDrawController.onTouch(touchType, x0, y0, x1, y1, viewWidth, viewHeight);
	}

	/**
	 * Draws the board and the buttons through the view's CanvasScreen.
	 */
	public void onDraw() {
		drawWorker.draw(touchDrawController, viewAndWindow);
	}

	/**
	 * The call that a touch on an action's button makes.
	 */
	public void userSelectedAction(Action action) {
		selectedAction = action;
		// An action that needs no input performs with a null input and never leaves main mode.
		if (!action.needInput(board)) {
			performSelectedAction(null);
			return;
		}
		// Only the enter value branch uses this input; pick and camera setup fetch their own from
		// the action.
		Input input = action.getInput(board);
		int mode = action.getTouchDrawModeFirstTime();
		if (mode == TOUCH_DRAW_MODE_TOUCH) {
			userSelectedTouchMode();
		} else if (mode == TOUCH_DRAW_MODE_CAMERA) {
			userSelectedCaptureMode();
		} else {
			platform.showInput(input);
		}
	}

	/**
	 * What the host implements: messages, the menu as a list and a dialog for each Input kind.
	 */
	public interface Platform extends InteractionSettings.Platform {

		void showMenuInListView();

		/**
		 * Shows a dialog for the input's kind; the dialog ends in the input's own callback.
		 */
		void showInput(Input input);

		/**
		 * Asks the host to draw the board again.
		 */
		void redraw();
	}
}
