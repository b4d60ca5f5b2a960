/*
 * Holds a file choice together with the root and current folder to browse from and a list-or-grid
 * layout. It exposes the two folders as key/value pairs and writes or reads the chosen file path
 * in the user log. In the log form, the absolute path follows the parent's own log text after a
 * "#". When reading the log back, a path that no longer exists is handed to the storage for
 * recovery.
 */
package se.privafen.action;

import java.io.File;

import se.privafen.ctrl.Container;

public class InputFile extends Input {

    private File file;
    private File rootFolder;
    private File currentFolder;
    private Layout inputLayout;

    public enum Layout {
        LIST, GRID
    }

    public InputFile(File rootFolder, File currentFolder, Layout inputLayout) {
        super("Select file", "Add");
        this.rootFolder = rootFolder;
        this.currentFolder = currentFolder;
        this.inputLayout = inputLayout;
    }

    public File getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(File rootFolder) {
        this.rootFolder = rootFolder;
    }

    public File getCurrentFolder() {
        return currentFolder;
    }

    public File getFile() {
        return file;
    }

    public Layout getInputLayout() {
        return inputLayout;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String[] getInputAsKeyValuePairs() {
        // Keys and values alternate: slots 0 and 2 hold the keys, slots 1 and 3 the absolute
        // paths, and a null folder leaves its value slot null.
        String keyValues[] = new String[4];

        keyValues[0] = "rootFolder";
        if (rootFolder != null)
            keyValues[1] = rootFolder.getAbsolutePath();

        keyValues[2] = "currentFolder";
        if (currentFolder != null)
            keyValues[3] = currentFolder.getAbsolutePath();

        return keyValues;
    }

    @Override
    public String toUserLogString() {
        // Expects file to be set before logging; with no file chosen, this call throws
        // NullPointerException.
        return super.toUserLogString() + "#" + file.getAbsolutePath();
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        String value = super.setValuesFromUserLog(container, s);
        file = new File(value);
        // When the logged path is missing on this machine, the storage tries to find it under a
        // different main folder, and its result replaces file.
        if (!file.exists()) {
            file = container.getStorage().recoverFromUnknownMainFolder(value);
        }

        // Whatever getPartRest leaves of the value is passed on as further logged data.
        return getPartRest(value);
    }
}
