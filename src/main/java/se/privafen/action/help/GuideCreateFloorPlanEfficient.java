/*
 * Guide for the efficient floor plan mode, using that mode's actions and the base parts; on
 * activation a part plays the first video option it holds through the container's play-once call.
 */
package se.privafen.action.help;

import java.util.List;

import se.privafen.action.Action;
import se.privafen.action.ModeFloorPlanEfficient;
import se.privafen.ctrl.Container;

public class GuideCreateFloorPlanEfficient extends GuideAbstract {

	public GuideCreateFloorPlanEfficient(Container container) {
		super(container);
	}

	protected List<Action> getActions() {
		return getContainer().getActionModeOrDefaultIfNotExist(ModeFloorPlanEfficient.ID).getActions();
	}
	
	public PartAbstract newPart() {
		return new PartImpl();
	}

	public class PartImpl extends GuideAbstract.PartAbstract {
		public PartImpl() {
			super();
		}

		public void activate() {
			for (Option opt : getOptions()) {
				if (opt instanceof Option.Video) {
					getContainer().showYouTubeVideoOnce(((Option.Video) opt).getYoutubeKey());
					break;
				}
			}
		}
	}

}
