package se.privafen.io;

import java.io.File;
import se.privafen.PrivafenException;
import se.privafen.ctrl.ViewAndWindow;
import se.privafen.domain.Board;

public class StorageFile {

	public File getMainDrawingsFolder() {
		throw new PrivafenException("not written: [files]");
	}

	public File getDefaultTemplateFolder() {
		throw new PrivafenException("not written: [files]");
	}

	public File recoverFromUnknownMainFolder(String path) {
		throw new PrivafenException("not written: [files]");
	}

	public Board loadDrawing(File file, ViewAndWindow viewAndWindow, boolean arg2) {
		throw new PrivafenException("not written: [files]");
	}

	public BoardTagConverter getBoardTagConverter() {
		throw new PrivafenException("not written: [files]");
	}
}
