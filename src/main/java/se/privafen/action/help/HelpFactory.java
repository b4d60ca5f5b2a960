package se.privafen.action.help;

import se.privafen.PrivafenException;
import se.privafen.action.Action;

public class HelpFactory {

	public static HelpFactory getSingleton() {
		throw new PrivafenException("not written: [help]");
	}

	public Help newHelpTwo(Action action, String category, String title, String description, String selectText) {
		throw new PrivafenException("not written: [help]");
	}

	public Help newHelpTwo(Action action, String category, String title, String description, String selectText, String youTubeVideoId) {
		throw new PrivafenException("not written: [help]");
	}

	public Help newHelpThree(Action action, String category, String title, String description, String selectText, String inputText) {
		throw new PrivafenException("not written: [help]");
	}

	public Help newHelpThree(Action action, String category, String title, String description, String selectText, String inputText, String youTubeVideoId) {
		throw new PrivafenException("not written: [help]");
	}

	public Help newHelpThreeIcon(Action action, String category, String title, String description, String selectText, String iconText) {
		throw new PrivafenException("not written: [help]");
	}
}
