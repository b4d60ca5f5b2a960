/*
 * Holds a text value and the action chosen for it. performActionCallBack records the action,
 * stores the new value through the overridable performActionCallBackSetValue hook, and notifies
 * interactionDraw only if that succeeded. Subclasses can replace the hook to parse the value
 * instead, as InputLength does. The text is logged after the parent's log text and read back as
 * everything the parent leaves over.
 */
package se.privafen.action;

import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;

/**
 * User entering a text value.
 */
public class InputText extends Input {

    /**
     * Starts empty rather than null, so the key/value pair and the log always carry a string.
     */
    protected String text = "";

    public InputText(String question, String... actionText) {
        super(question, actionText);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String[] getInputAsKeyValuePairs() {
        return new String[] { "text", text };
    }

    public boolean performActionCallBack(InteractionDraw interactionDraw, boolean fromUserEvent, int actionChosen,
            String newValue) {
        try {
            setActionsChosen(actionChosen);

            performActionCallBackSetValue(interactionDraw, newValue);

        } catch (Exception e) {
            // Any exception from the hook is shown with a prefix, and false is returned without
            // notifying.
            interactionDraw.getPlatform().showUserMsg("Error setting the text input: " + e.getMessage());
            return false;
        }

        interactionDraw.userEnteredInputPerformAction(this, fromUserEvent);

        return true;
    }

    protected void performActionCallBackSetValue(InteractionDraw interactionDraw, String value) {
        setText(value);
    }

    @Override
    public String toUserLogString() {
        return super.toUserLogString() + "#" + text;
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        // The whole remainder returned by the parent becomes the text; null is returned because
        // nothing follows.
        text = super.setValuesFromUserLog(container, s);
        return null; // No more data
    }

}
