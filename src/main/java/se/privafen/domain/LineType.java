package se.privafen.domain;

public class LineType {

	public static final LineType LINE_TYPE_CONTINUOUS = null;

	public static final LineType LINE_TYPE_CUTTING_PLANE = null;

	public static final LineType LINE_TYPE_HIDDEN = null;
}
