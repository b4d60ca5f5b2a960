/*
 * Wraps a tag to be edited, with a single "Done" action. It takes no part in log replay: it logs
 * an empty string, and reading it back from a log always throws.
 */
package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.io.Tag;

/**
 * Select a tag value.
 */
public class InputTag extends Input {

    private Tag tag;

    public InputTag(String question, Tag tag) {
        super(question, "Done");
        this.tag = tag;
    }

    public Tag getTag() {
        return tag;
    }

    @Override
    public String toUserLogString() {
        return "";
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        throw new PrivafenException("Can not convert");
    }

}
