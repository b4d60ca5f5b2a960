package se.privafen.action.help;

import se.privafen.PrivafenException;

public class StepImpl implements Step {

	public StepImpl(Condition condition, String text) {
		throw new PrivafenException("not written: [help]");
	}
}
