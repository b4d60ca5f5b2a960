package se.privafen.action.help;

import se.privafen.PrivafenException;
import se.privafen.ctrl.InteractionDraw;

public class HelpImpl implements Help {

	private final String category;
	private final String title;
	private final String description;
	private final String youTubeVideoId;

	public HelpImpl(String category, String title, String description, String youTubeVideoId) {
		this.category = category;
		this.title = title;
		this.description = description;
		this.youTubeVideoId = youTubeVideoId;
	}

	public void addStep(Step step) {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public boolean hasVideo() {
		return youTubeVideoId != null;
	}

	@Override
	public String getYouTubeVideoId() {
		return youTubeVideoId;
	}

	@Override
	public boolean hasInteractiveHelp() {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public boolean hasCurrentStep() {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public Step getCurrentStep() {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public int getCurrentStepCount() {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public boolean moveToNextStep() {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public void performHelp(InteractionDraw interactionDraw) {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public void setSessionValue(String name, Object value) {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public Object getSessionValue(String name) {
		throw new PrivafenException("not written: [help]");
	}

	@Override
	public String getHelpCategory() {
		return category;
	}
}
