package se.privafen.io;

import se.privafen.PrivafenException;

public class StorageProperties {

	public boolean getBoolean(String key, boolean defaultValue) {
		throw new PrivafenException("not written: [board]");
	}

	public void setBoolean(String key, boolean value) {
		throw new PrivafenException("not written: [board]");
	}

	public float getFloat(String key, float defaultValue) {
		throw new PrivafenException("not written: [board]");
	}

	public void setFloat(String key, float value) {
		throw new PrivafenException("not written: [board]");
	}

	public int getInt(String key, int defaultValue) {
		throw new PrivafenException("not written: [board]");
	}

	public void setInt(String key, int value) {
		throw new PrivafenException("not written: [board]");
	}

	public long getLong(String key, long defaultValue) {
		throw new PrivafenException("not written: [board]");
	}

	public void setLong(String key, long value) {
		throw new PrivafenException("not written: [board]");
	}

	public String getString(String key, String defaultValue) {
		throw new PrivafenException("not written: [board]");
	}

	public void setString(String key, String value) {
		throw new PrivafenException("not written: [board]");
	}
}
