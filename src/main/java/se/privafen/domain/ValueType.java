/*
 * Base of the units in which values are typed and shown. Subclasses read typed text into board
 * values through parseNumber and show board values through format, so every unit shares one
 * parsing rule and one rounding rule.
 */
package se.privafen.domain;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A unit in which the user types and reads values.
 */
public abstract class ValueType {

	/**
	 * The value of the text, typed in this type, in board units.
	 *
	 * @throws PrivafenInputParseException with a message for the user when the text is no number
	 */
	public abstract double convertFromValueTypeText(String text);

	/**
	 * Reads a number; a decimal comma is taken as a point, and the unit text, if given after the
	 * number, is left out.
	 */
	protected static double parseNumber(String text, String unit, String typeName) {
		if (text != null) {
			String s = text.trim();
			if (unit != null && s.endsWith(unit)) {
				// Only a unit at the very end is cut off; e.g. '12 cm' with unit 'cm' reads as
				// '12'.
				s = s.substring(0, s.length() - unit.length()).trim();
			}
			try {
				double value = Double.parseDouble(s.replace(',', '.'));
				// parseDouble also takes words such as 'Infinity' and suffixes such as 'd'; any
				// letter left in the text refuses it here.
				if (!Double.isNaN(value) && !Double.isInfinite(value) && !s.matches(".*[a-zA-Z].*")) {
					return value;
				}
			} catch (NumberFormatException e) {
				// The message below tells the user.
			}
		}
		// Null, refused and unreadable texts all end here with the same message.
		throw new PrivafenInputParseException("'" + (text == null ? "" : text.trim()) + "' is not a number. Enter a value in " + typeName + ".");
	}

	/**
	 * The value with exactly that many decimals, rounded half up, with a decimal point.
	 */
	protected static String format(double value, int decimalCount) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return Double.toString(value);
		}
		// valueOf works from the double's shortest decimal text, so 2.675 with two decimals gives
		// 2.68; toPlainString writes no exponent.
		return BigDecimal.valueOf(value).setScale(decimalCount, RoundingMode.HALF_UP).toPlainString();
	}
}
