/*
 * Holds a length number entered by the user instead of text, so the text getter and setter are
 * blocked. The inherited performActionCallBack calls the overridden performActionCallBackSetValue,
 * which parses the typed value into length through a ValueType. That type is either the length
 * type from the interaction settings or a fixed ValueTypeLength.None, depending on the flag. The
 * log stores the chosen action index and the length, separated by "#".
 */
package se.privafen.action;

import se.privafen.PrivafenException;
import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.ValueType;
import se.privafen.domain.ValueTypeLength;

/**
 * User entering a length value.
 */
public class InputLength extends InputText {

    private boolean convertValueUsingLengthType;
    private double length;

    public InputLength(String question, double length, boolean convertValueUsingLengthType, String... actionTexts) {
        super(question, actionTexts);
        this.convertValueUsingLengthType = convertValueUsingLengthType;
        this.length = length;
    }

    /**
     * This constructor always converts with the length type from the interaction settings.
     */
    public InputLength(String question, double length, String... actionTexts) {
        super(question, actionTexts);
        convertValueUsingLengthType = true;
        this.length = length;
    }

    public boolean getConvertValueUsingLengthType() {
        return convertValueUsingLengthType;
    }

    public InputLength setLength(double length) {
        // Infinite or NaN conversions are stored as 0, so a NaN result leaves length at 0.0.
        this.length = Double.isInfinite(length) || Double.isNaN(length) ? 0 : length;
        return this;
    }

    @Override
    public String getText() {
        // The value lives in length, so any text access throws.
        throw new PrivafenException("Not supported method.");
    }

    @Override
    public void setText(String text) {
        throw new PrivafenException("Not supported method.");
    }

    public double getLength() {
        return length;
    }

    @Override
    protected void performActionCallBackSetValue(InteractionDraw interactionDraw, String value) {
        ValueType lengthType;
        // With conversion off, ValueTypeLength.None with argument 2 is used instead of the user's
        // setting.
        if (getConvertValueUsingLengthType())
            lengthType = interactionDraw.getContainer().getInteractionSettings().getLengthType();
        else
            lengthType = new ValueTypeLength.None(2);
        setLength(lengthType.convertFromValueTypeText(value));
    }

    @Override
    public String toUserLogString() {
        // The log form is "action#length": action 1 with length 2.5 gives "1#2.5".
        return Integer.toString(getActionsChosen()) + "#" + Double.toString(length);
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        setActionsChosen(Integer.parseInt(getPartFirst(s)));
        // The logged number is assigned directly, without the NaN and infinity check in setLength;
        // null is returned because nothing follows.
        length = Double.parseDouble(getPartRest(s));
        return null;
    }

}
