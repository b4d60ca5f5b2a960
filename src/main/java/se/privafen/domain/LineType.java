/*
 * A closed set of stroke kinds held as shared constants. The private constructor means only these
 * three exist, so they can be compared by identity, and the name serves as their text form.
 */
package se.privafen.domain;

/**
 * How a line is stroked: continuous, dashed as a cutting plane, or dashed as a hidden edge.
 */
public class LineType {

	public static final LineType LINE_TYPE_CONTINUOUS = new LineType("continuous");

	public static final LineType LINE_TYPE_CUTTING_PLANE = new LineType("cutting_plane");

	public static final LineType LINE_TYPE_HIDDEN = new LineType("hidden");

	private final String name;

	private LineType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
