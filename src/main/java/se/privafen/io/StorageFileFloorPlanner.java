/*
 * Storage for the floor planner, adding a furniture folder below the main drawings folder, beside
 * the templates folder.
 */
package se.privafen.io;

import java.io.File;

import se.privafen.ctrl.Container;

/**
 * The floor planner's storage: furniture drawings lie in the main folder's "furniture" folder.
 */
public class StorageFileFloorPlanner extends StorageFile {

	public StorageFileFloorPlanner(Container container, File mainDrawingsFolder) {
		super(container, mainDrawingsFolder);
	}

	public File getDefaultFurnitureFolder() {
		return new File(getMainDrawingsFolder(), "furniture");
	}
}
