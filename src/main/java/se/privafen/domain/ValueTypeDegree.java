/*
 * Angle units with fixed decimals. The board holds radians, and each type multiplies by its factor
 * per radian to show an angle with its unit, and divides typed text by that factor to read an
 * angle back.
 */
package se.privafen.domain;

/**
 * An angle unit. Board angles are radians.
 */
public class ValueTypeDegree extends ValueType {

	public static final char DEGREE_CHAR = '\u00b0';

	/**
	 * Degrees: 180/PI per radian, the degree sign as unit, two decimals.
	 */
	public static final ValueTypeDegree DEFAULT_DEGREE_TYPE = new ValueTypeDegree("Degree", 180.0 / Math.PI, String.valueOf(DEGREE_CHAR), 2);

	/**
	 * The lookup order for getDegreeType; a name matching none of these gets degrees.
	 */
	private static final ValueTypeDegree[] TYPES = { DEFAULT_DEGREE_TYPE, new ValueTypeDegree("Radian", 1.0, " rad", 4) };

	private final String name;
	private final double perRadian;
	private final String unit;
	private final int decimalCount;

	private ValueTypeDegree(String name, double perRadian, String unit, int decimalCount) {
		this.name = name;
		this.perRadian = perRadian;
		this.unit = unit;
		this.decimalCount = decimalCount;
	}

	/**
	 * The type with that name, else the default type.
	 */
	public static ValueTypeDegree getDegreeType(String name) {
		for (ValueTypeDegree type : TYPES) {
			if (type.name.equals(name)) {
				return type;
			}
		}
		return DEFAULT_DEGREE_TYPE;
	}

	public static String[] getAllDegreeTypeNames() {
		String[] names = new String[TYPES.length];
		for (int i = 0; i < TYPES.length; i++) {
			names[i] = TYPES[i].name;
		}
		return names;
	}

	public String getName() {
		return name;
	}

	/**
	 * The angle in this type with its unit, e.g. PI/2 gives "90.00" and the degree sign.
	 */
	public String convertFromRadianToType(double radians) {
		// In the radian type, with four decimals and its spaced unit, PI/2 gives '1.5708 rad'.
		return format(radians * perRadian, decimalCount) + unit;
	}

	/**
	 * The typed angle in radians.
	 */
	@Override
	public double convertFromValueTypeText(String text) {
		// The unit is trimmed so that '1.5 rad' loses its ' rad'; e.g. '90' in degrees reads 90 /
		// (180/PI) = PI/2.
		return parseNumber(text, unit.trim(), name) / perRadian;
	}
}
