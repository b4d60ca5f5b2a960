package se.privafen.ctrl;

import java.io.File;
import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.action.Mode;
import se.privafen.io.StorageFile;
import se.privafen.io.StorageProperties;
import se.privafen.ui.BrushSchema;

/**
 * The floor planner's container: settings, storage, modes and the interaction with the board.
 */
public class Container {

	public Container(File mainDrawingsFolder, InteractionDraw.Platform platform) {
		throw new PrivafenException("not written: [board]");
	}

	public BrushSchema getBrushSchema() {
		throw new PrivafenException("not written: [board]");
	}

	public InteractionSettings getInteractionSettings() {
		throw new PrivafenException("not written: [board]");
	}

	public InteractionDraw getInteractionDraw() {
		throw new PrivafenException("not written: [board]");
	}

	public StorageFile getStorage() {
		throw new PrivafenException("not written: [board]");
	}

	public StorageProperties getUsageProperties() {
		throw new PrivafenException("not written: [board]");
	}

	public List<Mode> getActionModes() {
		throw new PrivafenException("not written: [board]");
	}

	public Mode getActionModeOrDefaultIfNotExist(int id) {
		throw new PrivafenException("not written: [board]");
	}

	public void logEvent(String path, String... keyValuePairs) {
		throw new PrivafenException("not written: [board]");
	}

	public void log(String msg) {
		throw new PrivafenException("not written: [board]");
	}

	public boolean useFastTouchPick() {
		throw new PrivafenException("not written: [board]");
	}

	public void showYouTubeVideoOnce(String youtubeKey) {
		throw new PrivafenException("not written: [board]");
	}
}
