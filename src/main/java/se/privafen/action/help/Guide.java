/*
 * A guide walks through parts that each offer options; it tracks the current part, reports the
 * next one, and filters which actions it covers.
 */
package se.privafen.action.help;

import java.util.List;

import se.privafen.action.Action;
import se.privafen.ctrl.Container;

public interface Guide {
	
	public boolean includeAction(Action action);
	public Container getContainer();
	public interface Part {
		public List<Option> getOptions();
		public void activate();
	}
	public Part getNextPart();
	public void setNextPart(Part part);
	public Part getCurrentPart();

}
