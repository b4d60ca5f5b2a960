/*
 * Describes one piece of help: its text, an optional video, an optional interactive walk through
 * steps with a current step, values kept per session by name, and a category.
 */
package se.privafen.action.help;

import se.privafen.ctrl.InteractionDraw;

public interface Help {
	
	public String getTitle();
	public String getDescription();
	public boolean hasVideo();
	public String getYouTubeVideoId();
	public boolean hasInteractiveHelp();
	
	// Interaction
	public boolean hasCurrentStep();
	public Step getCurrentStep();
	public int getCurrentStepCount();
	public boolean moveToNextStep();
	
	public void performHelp(InteractionDraw interactionDraw);

	public void setSessionValue(String name, Object value);

	public Object getSessionValue(String name);

	public String getHelpCategory();
}
