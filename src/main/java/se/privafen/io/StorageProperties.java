/*
 * Keeps typed settings in a properties file. The constructor loads the file once if it exists, the
 * getters read from memory and fall back to the caller's default, and each setter updates memory
 * and then rewrites the whole file.
 */
package se.privafen.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.function.Function;

import se.privafen.PrivafenException;

/**
 * Typed keys and values kept in a properties file. Every set writes the file, so the values last
 * across starts.
 */
public class StorageProperties {

	private final File file;
	private final Properties properties = new Properties();

	public StorageProperties(File file) {
		this.file = file;
		// A file that does not exist yet is not an error. Every getter then returns its default
		// until the first set creates the file.
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				throw new PrivafenException("Could not read " + file + ": " + e.getMessage());
			}
		}
	}

	/**
	 * The parsed value, or the default when the key is missing or its value is no number.
	 */
	private <T> T get(String key, T defaultValue, Function<String, T> parse) {
		String value = properties.getProperty(key);
		try {
			return value == null ? defaultValue : parse.apply(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		// Boolean.valueOf never throws: any stored text other than true, in any case, reads as
		// false rather than as the default.
		return get(key, defaultValue, Boolean::valueOf);
	}

	public void setBoolean(String key, boolean value) {
		set(key, Boolean.toString(value));
	}

	public float getFloat(String key, float defaultValue) {
		return get(key, defaultValue, Float::valueOf);
	}

	public void setFloat(String key, float value) {
		set(key, Float.toString(value));
	}

	public int getInt(String key, int defaultValue) {
		return get(key, defaultValue, Integer::valueOf);
	}

	public void setInt(String key, int value) {
		set(key, Integer.toString(value));
	}

	public long getLong(String key, long defaultValue) {
		return get(key, defaultValue, Long::valueOf);
	}

	public void setLong(String key, long value) {
		set(key, Long.toString(value));
	}

	public String getString(String key, String defaultValue) {
		// Strings need no parsing, so the default is used only when the key is missing.
		return properties.getProperty(key, defaultValue);
	}

	public void setString(String key, String value) {
		set(key, value);
	}

	/**
	 * Synchronized so two setters cannot write the file at once. The absolute path gives a bare
	 * file name a parent folder, which is created if needed before writing.
	 */
	private synchronized void set(String key, String value) {
		properties.setProperty(key, value);
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new PrivafenException("Could not write " + file + ": " + e.getMessage());
		}
	}
}
