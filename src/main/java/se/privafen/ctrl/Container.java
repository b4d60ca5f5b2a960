/*
 * Builds and holds the floor planner's shared objects from one drawings folder: file storage,
 * settings and usage properties, the brush schema, interaction settings and three action modes.
 * The constructor creates InteractionDraw last, and that object stores itself in the package field
 * interactionDraw, so getInteractionDraw gives null until construction ends. The same folder takes
 * the log. logEvent formats a path with key=value pairs, and log appends the line with a time
 * stamp.
 */
package se.privafen.ctrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import se.privafen.PrivafenException;
import se.privafen.action.Mode;
import se.privafen.action.ModeFloorPlanCad;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.action.ModeFloorPlanIntuitive;
import se.privafen.action.help.Option;
import se.privafen.io.StorageFile;
import se.privafen.io.StorageFileFloorPlanner;
import se.privafen.io.StorageProperties;
import se.privafen.ui.BrushSchema;

/**
 * The floor planner's container: settings, storage, modes and the interaction with the board.
 */
public class Container {

	private final File mainDrawingsFolder;
	private final StorageFile storage;
	private final StorageProperties settingsProperties;
	private final StorageProperties usageProperties;
	private final BrushSchema brushSchema;
	private final InteractionSettings interactionSettings;
	/**
	 * Modes in a fixed order: CAD, efficient, intuitive. The first is the fallback of
	 * getActionModeOrDefaultIfNotExist.
	 */
	private final List<Mode> actionModes = new ArrayList<Mode>();
	/**
	 * Set by InteractionDraw's constructor, so the parts it builds can reach it.
	 */
	InteractionDraw interactionDraw;
	private boolean useFastTouchPick = false;

	public Container(File mainDrawingsFolder, InteractionDraw.Platform platform) {
		this.mainDrawingsFolder = mainDrawingsFolder;
		this.storage = new StorageFileFloorPlanner(this, mainDrawingsFolder);
		this.settingsProperties = new StorageProperties(new File(mainDrawingsFolder, "settings.properties"));
		this.usageProperties = new StorageProperties(new File(mainDrawingsFolder, "usage.properties"));
		this.brushSchema = new BrushSchema();
		this.interactionSettings = new InteractionSettings(this, platform, settingsProperties);
		actionModes.add(new ModeFloorPlanCad(this));
		actionModes.add(new ModeFloorPlanEfficient(this));
		actionModes.add(new ModeFloorPlanIntuitive(this));
		// This comes last so every field above is set before InteractionDraw and what it builds
		// can read them. The instance is not kept here; it registers itself.
		new InteractionDraw(this, platform);
	}

	public BrushSchema getBrushSchema() {
		return brushSchema;
	}

	public InteractionSettings getInteractionSettings() {
		return interactionSettings;
	}

	public InteractionDraw getInteractionDraw() {
		return interactionDraw;
	}

	public StorageFile getStorage() {
		return storage;
	}

	public StorageProperties getUsageProperties() {
		return usageProperties;
	}

	public List<Mode> getActionModes() {
		return actionModes;
	}

	/**
	 * The mode with that id, else the first mode.
	 */
	public Mode getActionModeOrDefaultIfNotExist(int id) {
		for (Mode mode : actionModes) {
			if (mode.getId() == id) {
				return mode;
			}
		}
		// The list always holds the three modes from the constructor, so this never fails. An id
		// no mode has gives the CAD mode.
		return actionModes.get(0);
	}

	/**
	 * One line in the log: the path and then each key=value pair.
	 */
	public void logEvent(String path, String... keyValuePairs) {
		StringBuilder line = new StringBuilder(path);
		// Elements are read two at a time, and an odd last element is dropped. Path p with a, 1, b
		// gives p a=1.
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			line.append(' ').append(keyValuePairs[i]).append('=').append(keyValuePairs[i + 1]);
		}
		log(line.toString());
	}

	/**
	 * Appends a time-stamped line to privafen.log in the main drawings folder.
	 */
	public synchronized void log(String msg) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(mainDrawingsFolder, "privafen.log"), true), StandardCharsets.UTF_8)) {
			writer.write(time + " " + msg + System.lineSeparator());
		} catch (IOException e) {
			throw new PrivafenException("Could not write the log: " + e.getMessage());
		}
	}

	public boolean useFastTouchPick() {
		return useFastTouchPick;
	}

	/**
	 * Shows the video's address to the user the first time a key comes; the usage properties
	 * remember the keys shown.
	 */
	public void showYouTubeVideoOnce(String youtubeKey) {
		String key = "video_shown_" + youtubeKey;
		// Example: key abc is stored as video_shown_abc with a default of false. A key never seen
		// shows the message, and later calls with it do nothing.
		if (!usageProperties.getBoolean(key, false)) {
			// The flag is set before the message is shown.
			usageProperties.setBoolean(key, true);
			interactionDraw.getPlatform().showUserMsg(Option.Video.message(youtubeKey));
		}
	}
}
