/*
 * An in-memory tree that drawing files are read into and board items are written as: a name,
 * attributes in insertion order, and an ordered list of children.
 */
package se.privafen.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named element with attributes and child tags, as written in a drawing file. The tag of one
 * item holds its editable properties as attributes, in the order they were set.
 */
public class Tag {

	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<Tag> children = new ArrayList<Tag>();

	public Tag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The attributes by name, in the order they were set. */
	public Map<String, String> getAttributes() {
		// The live map is returned, so changes made through it change this tag.
		return attributes;
	}

	/** The value, or null when the tag has no such attribute. */
	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, String value) {
		// Setting an existing key replaces its value but keeps its first position.
		attributes.put(key, value);
	}

	public List<Tag> getChildren() {
		return children;
	}

	public void addChild(Tag child) {
		children.add(child);
	}
}
