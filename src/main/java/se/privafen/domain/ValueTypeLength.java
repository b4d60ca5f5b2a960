/*
 * Length units, each a name, a factor per meter and a unit text, held in three arrays read by one
 * index, so the arrays must stay in step. Every lookup builds a new type with the asked decimal
 * count. Board meters are multiplied by the factor to show them, and typed values are divided by
 * it to read them.
 */
package se.privafen.domain;

/**
 * A length unit with a decimal count. Board coordinates are meters.
 */
public class ValueTypeLength extends ValueType {

	private static final String[] NAMES = { "Meter", "Centimeter", "Millimeter", "Feet", "Inch" };

	/**
	 * Units per meter, at the same index as NAMES: a foot is 0.3048 m and an inch 0.0254 m.
	 */
	private static final double[] PER_METER = { 1.0, 100.0, 1000.0, 1.0 / 0.3048, 1.0 / 0.0254 };

	private static final String[] UNITS = { "m", "cm", "mm", "ft", "in" };

	/**
	 * The name of the feet type; the default length type.
	 */
	public static final String FEET_WITH_ZERO_DECIMALS = NAMES[3];

	public static final ValueTypeLength TYPE_NONE_WITH_TWO_DECIMALS = new None(2);

	private final String name;
	private final double perMeter;
	private final String unit;
	private final int decimalCount;

	protected ValueTypeLength(String name, double perMeter, String unit, int decimalCount) {
		this.name = name;
		this.perMeter = perMeter;
		this.unit = unit;
		this.decimalCount = decimalCount;
	}

	/**
	 * The type with that name, else the feet type.
	 */
	public static ValueTypeLength getLengthType(String name, int decimalCount) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return new ValueTypeLength(NAMES[i], PER_METER[i], UNITS[i], decimalCount);
			}
		}
		// A name that is not found gets feet with the asked decimals; the recursion ends because
		// that name is in NAMES.
		return getLengthType(FEET_WITH_ZERO_DECIMALS, decimalCount);
	}

	public static String[] getAllLengthTypeNames() {
		// A copy, so callers cannot change the lookup table.
		return NAMES.clone();
	}

	public String getName() {
		return name;
	}

	public int getDecimalCount() {
		return decimalCount;
	}

	/**
	 * The length in this type with its decimal count, e.g. 1.2345 m in Centimeter with 1 decimal
	 * gives "123.5".
	 */
	public String convertFromMeterToType(double meter) {
		return format(convertFromMeterToTypeAndDouble(meter), decimalCount);
	}

	public double convertFromMeterToTypeAndDouble(double meter) {
		return meter * perMeter;
	}

	@Override
	public double convertFromValueTypeText(String text) {
		// E.g. '12 cm' in Centimeter reads as 12 / 100 = 0.12 m.
		return parseNumber(text, unit, name) / perMeter;
	}

	/**
	 * A plain number, no unit.
	 */
	public static class None extends ValueTypeLength {

		public None(int decimalCount) {
			// A null unit makes parseNumber cut nothing, and a factor of 1 shows board values
			// unchanged.
			super("None", 1.0, null, decimalCount);
		}
	}
}
