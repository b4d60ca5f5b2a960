package se.privafen.domain;

import se.privafen.PrivafenException;

public class ValueTypeLength extends ValueType {

	public static final String FEET_WITH_ZERO_DECIMALS = null;

	public static final ValueTypeLength TYPE_NONE_WITH_TWO_DECIMALS = null;

	public static ValueTypeLength getLengthType(String name, int decimalCount) {
		throw new PrivafenException("not written: [board]");
	}

	public String getName() {
		throw new PrivafenException("not written: [board]");
	}

	public int getDecimalCount() {
		throw new PrivafenException("not written: [board]");
	}

	public String convertFromMeterToType(double meter) {
		throw new PrivafenException("not written: [board]");
	}

	public double convertFromMeterToTypeAndDouble(double meter) {
		throw new PrivafenException("not written: [board]");
	}

public static class None extends ValueTypeLength {

	public None(int decimalCount) {
		throw new PrivafenException("not written: [board]");
	}
}
}
