/*
 * Choices a guide part offers, each run through performAction with the container and the guide in
 * progress. A choice starts a help, moves the guide on, does both, or shows a video's address. The
 * video address text is built in one static method, which the container also uses when it shows a
 * help's video once.
 */
package se.privafen.action.help;

import se.privafen.ctrl.Container;

/**
 * A choice offered by a guide's part, shown as a button with its title.
 */
public abstract class Option {

	private final String title;

	protected Option(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public abstract void performAction(Container container, Guide guide);

	/**
	 * Shows a help.
	 */
	public static class Helping extends Option {

		private final Help help;

		public Helping(String title, Help help, Container container) {
			super(title);
			this.help = help;
		}

		public void performAction(Container container, Guide guide) {
			help.performHelp(container.getInteractionDraw());
		}
	}

	/**
	 * Shows a help and moves the guide to the given part.
	 */
	public static class HelpingAndNextPart extends Option {

		private final Help help;
		private final Guide.Part nextPart;

		public HelpingAndNextPart(String title, Help help, Guide.Part nextPart, Container container) {
			super(title);
			this.help = help;
			this.nextPart = nextPart;
		}

		public void performAction(Container container, Guide guide) {
			// The help starts first. The guide is then set to the part fixed at construction,
			// whatever part it is on now.
			help.performHelp(container.getInteractionDraw());
			guide.setNextPart(nextPart);
		}
	}

	/**
	 * Moves the guide to the part after the current one; after the last part the guide ends.
	 */
	public static class NextPart extends Option {

		public NextPart(Container container) {
			// The title is always the fixed text Next.
			super("Next");
		}

		public void performAction(Container container, Guide guide) {
			Guide.Part next = guide.getNextPart();
			if (next != null) {
				guide.setNextPart(next);
			} else {
				// Ending the guide means clearing the edge layout's guide; no further part is set.
				container.getInteractionDraw().getTouchDrawController().getButtonLayoutEdgeAndHelp().setGuide(null);
			}
		}
	}

	/**
	 * Shows the video's address to the user each time it is chosen.
	 */
	public static class Video extends Option {

		private final String youtubeKey;

		public Video(String title, String youtubeKey, Container container) {
			super(title);
			this.youtubeKey = youtubeKey;
		}

		public String getYoutubeKey() {
			return youtubeKey;
		}

		public void performAction(Container container, Guide guide) {
			// Unlike the container's showYouTubeVideoOnce, this reads and sets no usage flag, so
			// the message comes every time.
			container.getInteractionDraw().getPlatform().showUserMsg(message(youtubeKey));
		}

		/**
		 * The message that shows the video's address.
		 */
		public static String message(String youtubeKey) {
			// The key is appended as it is, with no encoding.
			return "Help video: https://www.youtube.com/watch?v=" + youtubeKey;
		}
	}
}
