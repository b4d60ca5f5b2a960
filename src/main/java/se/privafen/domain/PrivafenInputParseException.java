/*
 * Gives input parse failures their own type under the application exception, carrying a message
 * meant for the user.
 */
package se.privafen.domain;

import se.privafen.PrivafenException;

/**
 * Thrown when a value typed by the user can not be parsed. The message tells the user why.
 */
public class PrivafenInputParseException extends PrivafenException {

	public PrivafenInputParseException(String message) {
		super(message);
	}
}
