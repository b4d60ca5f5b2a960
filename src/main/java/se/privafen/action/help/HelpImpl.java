/*
 * Holds one help: its texts, an optional video key and an ordered list of steps the user works
 * through. A run starts in performHelp, which rewinds to the first step, clears the session values
 * and makes this the active help of the edge layout. The caller then reads getCurrentStep and
 * calls moveToNextStep as each step's condition holds. The step index and the session values
 * belong to the current run, and the next performHelp resets both.
 */
package se.privafen.action.help;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.privafen.ctrl.InteractionDraw;

public class HelpImpl implements Help {

	private final String category;
	private final String title;
	private final String description;
	private final String youTubeVideoId;
	/**
	 * Steps run in the order addStep adds them, and a step added during a run goes to the end.
	 */
	private final List<Step> steps = new ArrayList<Step>();
	/**
	 * Values keyed by name that last for one run only, since performHelp clears them.
	 */
	private final Map<String, Object> sessionValues = new HashMap<String, Object>();
	/**
	 * Index of the current step, from 0 up to steps.size(); it equals the size once all steps are
	 * done. With two steps, two calls of moveToNextStep bring it to 2, so getCurrentStep gives
	 * null, and further calls leave it at 2.
	 */
	private int currentStep = 0;

	public HelpImpl(String category, String title, String description, String youTubeVideoId) {
		this.category = category;
		this.title = title;
		this.description = description;
		this.youTubeVideoId = youTubeVideoId;
	}

	public void addStep(Step step) {
		steps.add(step);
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
		return !steps.isEmpty();
	}

	@Override
	public boolean hasCurrentStep() {
		return currentStep < steps.size();
	}

	/**
	 * Null once every step is done.
	 */
	@Override
	public Step getCurrentStep() {
		return hasCurrentStep() ? steps.get(currentStep) : null;
	}

	/**
	 * The number of steps done so far.
	 */
	@Override
	public int getCurrentStepCount() {
		return currentStep;
	}

	/**
	 * Marks the current step done. Returns whether a step is left.
	 */
	@Override
	public boolean moveToNextStep() {
		if (hasCurrentStep()) {
			currentStep++;
		}
		return hasCurrentStep();
	}

	/**
	 * Starts the help from its first step with no session values, makes it the active help of the
	 * edge layout, and shows its video once.
	 */
	@Override
	public void performHelp(InteractionDraw interactionDraw) {
		currentStep = 0;
		sessionValues.clear();
		interactionDraw.getTouchDrawController().getButtonLayoutEdgeAndHelp().setActiveHelp(this);
		if (hasVideo()) {
			interactionDraw.getContainer().showYouTubeVideoOnce(youTubeVideoId);
		}
	}

	@Override
	public void setSessionValue(String name, Object value) {
		sessionValues.put(name, value);
	}

	@Override
	public Object getSessionValue(String name) {
		return sessionValues.get(name);
	}

	@Override
	public String getHelpCategory() {
		return category;
	}
}
