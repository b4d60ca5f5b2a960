package se.privafen.domain;

import se.privafen.PrivafenException;

public class ValueTypeDegree extends ValueType {

	public static final ValueTypeDegree DEFAULT_DEGREE_TYPE = null;

	public static final char DEGREE_CHAR = '\u00b0';

	public static ValueTypeDegree getDegreeType(String name) {
		throw new PrivafenException("not written: [board]");
	}

	public String getName() {
		throw new PrivafenException("not written: [board]");
	}

	public String convertFromRadianToType(double radians) {
		throw new PrivafenException("not written: [board]");
	}
}
