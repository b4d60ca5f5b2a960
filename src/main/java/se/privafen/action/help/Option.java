package se.privafen.action.help;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;

public abstract class Option {

	public abstract void performAction(Container container, Guide guide);

public static class Helping extends Option {

	public Helping(String title, Help help, Container container) {
		throw new PrivafenException("not written: [help]");
	}

	public void performAction(Container container, Guide guide) {
		throw new PrivafenException("not written: [help]");
	}
}

public static class HelpingAndNextPart extends Option {

	public HelpingAndNextPart(String title, Help help, Guide.Part nextPart, Container container) {
		throw new PrivafenException("not written: [help]");
	}

	public void performAction(Container container, Guide guide) {
		throw new PrivafenException("not written: [help]");
	}
}

public static class NextPart extends Option {

	public NextPart(Container container) {
		throw new PrivafenException("not written: [help]");
	}

	public void performAction(Container container, Guide guide) {
		throw new PrivafenException("not written: [help]");
	}
}

public static class Video extends Option {

	public Video(String title, String youtubeKey, Container container) {
		throw new PrivafenException("not written: [help]");
	}

	public String getYoutubeKey() {
		throw new PrivafenException("not written: [help]");
	}

	public void performAction(Container container, Guide guide) {
		throw new PrivafenException("not written: [help]");
	}
}
}
