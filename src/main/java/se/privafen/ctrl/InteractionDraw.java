package se.privafen.ctrl;

import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.domain.Board;

public class InteractionDraw {

	public InteractionDraw(Container container, Platform platform) {
		throw new PrivafenException("not written: [board]");
	}

	public Container getContainer() {
		throw new PrivafenException("not written: [board]");
	}

	public Board getBoard() {
		throw new PrivafenException("not written: [board]");
	}

	public ViewAndWindow getViewAndWindow() {
		throw new PrivafenException("not written: [board]");
	}

	public TouchDrawController getTouchDrawController() {
		throw new PrivafenException("not written: [board]");
	}

	public InteractionDraw.Platform getPlatform() {
		throw new PrivafenException("not written: [board]");
	}

	public DrawWorker getDrawWorker() {
		throw new PrivafenException("not written: [board]");
	}

	public long getTimeStampLastOnTouch() {
		throw new PrivafenException("not written: [board]");
	}

	public Action getSelectedAction() {
		throw new PrivafenException("not written: [board]");
	}

	public boolean isCurrentTouchDrawMode(int mode) {
		throw new PrivafenException("not written: [board]");
	}

	public void recreateScreenItemsIfNeeded() {
		throw new PrivafenException("not written: [board]");
	}

	public void userEnteredInputPerformAction(Input input, boolean logEvent) {
		throw new PrivafenException("not written: [board]");
	}

	public void userSelectedActionInPickMode(Action action) {
		throw new PrivafenException("not written: [board]");
	}

	public void userSelectedCancelInPickMode() {
		throw new PrivafenException("not written: [board]");
	}

	public void userSelectedCaptureMode() {
		throw new PrivafenException("not written: [board]");
	}

	/**
	 * Leaves camera mode for pick mode with the same action.
	 */
	public void userSelectedTouchMode() {
		throw new PrivafenException("not written: [camera]");
	}

	public void userSelectedEnterValueMode() {
		throw new PrivafenException("not written: [board]");
	}

	/**
	 * A touch from the host, in view pixels; touchType is one of TouchType's constants.
	 */
	public boolean onTouch(int touchType, float x0, float y0, float x1, float y1, float viewWidth, float viewHeight) {
		throw new PrivafenException("not written: [view]");
	}

	/**
	 * Draws the board and the buttons through the view's CanvasScreen.
	 */
	public void onDraw() {
		throw new PrivafenException("not written: [view]");
	}

	/**
	 * The call that a touch on an action's button makes.
	 */
	public void userSelectedAction(Action action) {
		throw new PrivafenException("not written: [board]");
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
