package se.privafen.domain;

import se.privafen.PrivafenException;

public abstract class ValueType {

	public double convertFromValueTypeText(String text) {
		throw new PrivafenException("not written: [board]");
	}
}
