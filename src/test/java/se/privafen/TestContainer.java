/*
 * Test fixture that builds a full Container over a temporary copy of the drawings folder and a
 * recording platform, then gives short helpers to select, start actions, answer inputs and touch
 * the view. Whatever the program shows lands in the platform's lists, so a helper spots a new
 * input by comparing the list size before and after a call.
 */
package se.privafen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import se.privafen.action.Action;
import se.privafen.action.Input;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.TouchType;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Selection;

/**
 * Builds the Container as the start does, minus the window: a copy of the shipped drawings
 * folder, a platform that records what the program shows, and a 1000 by 800 pixel view.
 */
public class TestContainer {

	/**
	 * Redraw does nothing, so tests never depend on painting.
	 */
	public static class RecordingPlatform implements InteractionDraw.Platform {
		public final List<String> messages = new ArrayList<String>();
		public final List<Input> inputs = new ArrayList<Input>();
		public int menuShown;

		@Override
		public void showUserMsg(String msg) {
			messages.add(msg);
		}

		@Override
		public void showMenuInListView() {
			menuShown++;
		}

		@Override
		public void showInput(Input input) {
			inputs.add(input);
		}

		@Override
		public void redraw() {
		}
	}

	public final File folder;
	public final RecordingPlatform platform = new RecordingPlatform();
	public final Container container;

	public TestContainer() {
		try {
			folder = Files.createTempDirectory("privafen").toFile();
			// Without a drawings folder in the working directory, copy returns at once and the
			// temporary folder stays empty.
			copy(new File("drawings").toPath(), folder.toPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		container = new Container(folder, platform);
		draw().getViewAndWindow().setViewSize(1000, 800, 4);
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				// Resolved as a string so the two paths may come from different file systems.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else if (!p.getFileName().toString().endsWith(".properties") && !p.getFileName().toString().endsWith(".log")) {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/** Lengths typed and shown in meters with three decimals, as board coordinates are. */
	public TestContainer meters() {
		container.getInteractionSettings().setLengthType("Meter", 3);
		return this;
	}

	public InteractionDraw draw() {
		return container.getInteractionDraw();
	}

	public Board board() {
		return draw().getBoard();
	}

	public Selection selection() {
		return board().getSelection();
	}

	/** Clears the selection, then selects the items in order. */
	public TestContainer select(BoardItem... items) {
		selection().clear();
		for (BoardItem item : items) {
			selection().select(item);
		}
		return this;
	}

	/** The current mode's action of exactly this class, as its button offers it. */
	@SuppressWarnings("unchecked")
	public <T extends Action> T action(Class<T> clazz) {
		// Looks in the mode the board names, or the container's default if that mode does not
		// exist; only the exact class matches, not a subclass.
		for (Action action : container.getActionModeOrDefaultIfNotExist(board().getActionMode()).getActions()) {
			if (action.getClass() == clazz) {
				return (T) action;
			}
		}
		throw new AssertionError("No action " + clazz.getSimpleName() + " in the current mode");
	}

	/** Starts the action as a touch on its button does; returns the input shown, if any. */
	public Input start(Action action) {
		int shown = platform.inputs.size();
		draw().userSelectedAction(action);
		// Returns the last input shown during the call, or null if none was.
		return platform.inputs.size() > shown ? platform.inputs.get(platform.inputs.size() - 1) : null;
	}

	/** The items on the board. */
	public List<BoardItem> items() {
		return board().getBoardItems().getItems();
	}

	/** The items on the board of the class. */
	public <T extends BoardItem> List<T> items(Class<T> clazz) {
		List<T> found = new ArrayList<T>();
		for (BoardItem item : items()) {
			if (clazz.isInstance(item)) {
				found.add(clazz.cast(item));
			}
		}
		return found;
	}

	/** Answers a list input with the named choice through its own callback. */
	public void choose(Input input, String choice) {
		int i = Arrays.asList(input.getActionTexts()).indexOf(choice);
		if (i < 0) {
			throw new AssertionError(choice + " not in " + Arrays.asList(input.getActionTexts()));
		}
		// The index is set before the callback runs, so the callback sees the choice.
		input.setActionsChosen(i);
		input.performActionCallBack(draw(), true);
	}

	/** A finger down in pick mode that picks the board point (the pick lands 5 mm up-left of the finger); returns the input shown, if any. */
	public Input pick(double x, double y) {
		ViewAndWindow v = draw().getViewAndWindow();
		// Five millimetres in screen dots are added to both view coordinates; at 10 dots per mm
		// the finger lands 50 dots along each axis from the board point's view position.
		float offset = v.getDotsForOneMmOnScreen() * 5f;
		float vx = v.convertToViewX(x) + offset;
		float vy = v.convertToViewY(y) + offset;
		int shown = platform.inputs.size();
		// Only a DOWN is sent, with the window size matching the view set in the constructor.
		draw().onTouch(TouchType.DOWN, vx, vy, vx, vy, 1000, 800);
		// Unlike start, returns the first input shown during the touch.
		return platform.inputs.size() > shown ? platform.inputs.get(shown) : null;
	}

	/** A tap on Done, second on the pick bar: 10 mm buttons 1 mm apart from the top right. */
	public void done() {
		// Fixed pixels that fit only the 1000 by 800 view; a DOWN then an UP make a full tap.
		draw().onTouch(TouchType.DOWN, 976, 68, 976, 68, 1000, 800);
		draw().onTouch(TouchType.UP, 976, 68, 976, 68, 1000, 800);
	}
}
