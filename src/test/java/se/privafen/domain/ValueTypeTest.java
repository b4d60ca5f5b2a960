/*
 * Checks length and angle types. Values in meters or radians are formatted as text with the type's
 * decimals and unit, and user text is parsed back, allowing loose spacing, a comma decimal and a
 * suffix for the type's own unit. Bad text must raise a PrivafenInputParseException whose message
 * names the type, and unknown type names fall back to defaults.
 */
package se.privafen.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ValueTypeTest {

	@Test
	public void lengthsAreShownInEachTypeWithItsDecimals() {
		// Values round to the decimal count: 1.23456 shows as 1.235 m, 123.5 cm and 1235 mm.
		assertEquals("1.235", ValueTypeLength.getLengthType("Meter", 3).convertFromMeterToType(1.23456));
		assertEquals("123.5", ValueTypeLength.getLengthType("Centimeter", 1).convertFromMeterToType(1.23456));
		assertEquals("1235", ValueTypeLength.getLengthType("Millimeter", 0).convertFromMeterToType(1.23456));
		// 1 meter is 1 / 0.3048 = 3.2808 feet, or 39.37 inches.
		assertEquals("3.28", ValueTypeLength.getLengthType("Feet", 2).convertFromMeterToType(1.0));
		assertEquals("39.4", ValueTypeLength.getLengthType("Inch", 1).convertFromMeterToType(1.0));
		// The sign and trailing zeros are kept up to the decimal count.
		assertEquals("-0.50", ValueTypeLength.getLengthType("Meter", 2).convertFromMeterToType(-0.5));
		// The double form is not rounded, even with zero decimals.
		assertEquals(3.2808, ValueTypeLength.getLengthType("Feet", 0).convertFromMeterToTypeAndDouble(1.0), 1e-4);
	}

	@Test
	public void lengthsAreParsedInEachTypeToMeters() {
		// Spaces are trimmed and a comma is read as the decimal point.
		assertEquals(2.5, ValueTypeLength.getLengthType("Meter", 3).convertFromValueTypeText(" 2,5 "), 1e-12);
		assertEquals(2.5, ValueTypeLength.getLengthType("Centimeter", 0).convertFromValueTypeText("250"), 1e-12);
		// A suffix naming the type's own unit is allowed.
		assertEquals(2.5, ValueTypeLength.getLengthType("Millimeter", 0).convertFromValueTypeText("2500 mm"), 1e-12);
		assertEquals(0.3048, ValueTypeLength.getLengthType("Feet", 0).convertFromValueTypeText("1"), 1e-12);
		assertEquals(0.3048, ValueTypeLength.getLengthType("Inch", 0).convertFromValueTypeText("12in"), 1e-12);
		// None reads the number as it is, with no unit change.
		assertEquals(45.0, new ValueTypeLength.None(2).convertFromValueTypeText("45"), 1e-12);
	}

	@Test
	public void anUnknownLengthTypeNameGivesTheDefaultFeetType() {
		ValueTypeLength type = ValueTypeLength.getLengthType("Furlong", 1);
		// The requested decimal count is kept even when the name falls back.
		assertEquals(ValueTypeLength.FEET_WITH_ZERO_DECIMALS, type.getName());
		assertEquals(1, type.getDecimalCount());
	}

	@Test
	public void badTextGivesAParseExceptionThatTellsTheUser() {
		// "5 m" fails for the millimeter type, because only that type's own suffix is read. null,
		// blank text, several commas and the non-finite words fail too.
		String[] bad = { "abc", "", "  ", "1,2,3", "5 m", "NaN", "Infinity", null };
		for (String text : bad) {
			try {
				ValueTypeLength.getLengthType("Millimeter", 0).convertFromValueTypeText(text);
				fail("Parsed " + text);
			} catch (PrivafenInputParseException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("is not a number. Enter a value in Millimeter."));
			}
		}
	}

	@Test
	public void anglesAreShownAndParsedInEachDegreeType() {
		ValueTypeDegree degree = ValueTypeDegree.getDegreeType("Degree");
		ValueTypeDegree radian = ValueTypeDegree.getDegreeType("Radian");
		assertEquals("90.00" + ValueTypeDegree.DEGREE_CHAR, degree.convertFromRadianToType(Math.PI / 2));
		assertEquals("1.5708 rad", radian.convertFromRadianToType(Math.PI / 2));
		assertEquals(Math.PI / 2, degree.convertFromValueTypeText("90" + ValueTypeDegree.DEGREE_CHAR), 1e-12);
		assertEquals(0.5, radian.convertFromValueTypeText("0.5 rad"), 1e-12);
		// An unknown degree name gives the default degree type.
		assertEquals(ValueTypeDegree.DEFAULT_DEGREE_TYPE, ValueTypeDegree.getDegreeType("Turns"));
	}
}
