package se.privafen.io;

import java.io.File;

import se.privafen.ctrl.Container;
import se.privafen.PrivafenException;

public class StorageFileFloorPlanner extends StorageFile {

	public StorageFileFloorPlanner(Container container, File mainDrawingsFolder) {
		throw new PrivafenException("not written: [files]");
	}

	public File getDefaultFurnitureFolder() {
		throw new PrivafenException("not written: [files]");
	}
}
