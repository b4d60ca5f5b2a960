/*
 * Carries only a message, with no cause passed to the superclass.
 */
package se.privafen;

/**
 * Unchecked exception for the program's own errors. The message is meant for the user.
 */
public class PrivafenException extends RuntimeException {

	public PrivafenException(String message) {
		super(message);
	}
}
