/*
 * Collects a series of lengths, one per described value, filled from answer texts converted with
 * the settings' length type. performActionCallBack stores the chosen action and converts each
 * answer into its slot through setValue. Only after that does it notify interactionDraw. If any
 * exception occurs during conversion, its message is shown and the method returns false without
 * notifying. The list is published as "length0", "length1" key/value pairs and logged as
 * "#"-separated numbers after the parent's log text.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.ValueType;

public class InputSeriesLength extends InputSeries {

    /**
     * Final and returned as is by getLengths, so callers share this same list.
     */
    private final List<Double> lengths = new ArrayList<Double>();

    public InputSeriesLength(String question, String[] valueDesc, String[] actionText) {
        super(question, valueDesc, actionText);
    }

    public List<Double> getLengths() {
        return lengths;
    }

    public void setValue(int index, double value) {
        // A missing slot is filled by appending 0 and recursing until the index exists: on an
        // empty list, index 2 appends three zeros and then sets slot 2; infinite or NaN values
        // become 0.
        if (lengths.size() > index) {
            value = Double.isInfinite(value) || Double.isNaN(value) ? 0 : value;
            lengths.set(index, value);
        } else {
            lengths.add(Double.valueOf(0));
            setValue(index, value);
        }
    }

    @Override
    public String[] getInputAsKeyValuePairs() {
        // Two array slots per length: the key at the even index, the value at the odd one.
        String keyValues[] = new String[lengths.size() * 2];

        for (int i = 0; i < lengths.size(); i++) {
            keyValues[i * 2] = "length" + Integer.valueOf(i);
            keyValues[i * 2 + 1] = lengths.get(i).toString();
        }

        return keyValues;
    }

    public boolean performActionCallBack(InteractionDraw interactionDraw, boolean fromUserEvent, int actionChosen,
            List<String> answers) {
        try {
            setActionsChosen(actionChosen);

            ValueType lengthType = interactionDraw.getContainer().getInteractionSettings().getLengthType();
            // Answers past the current size grow the list, but fewer answers than stored lengths
            // leave the trailing older lengths in place.
            for (int i = 0; i < answers.size(); i++) {
                double answerValue = lengthType.convertFromValueTypeText(answers.get(i));
                setValue(i, answerValue);
            }
        } catch (Exception e) {
            interactionDraw.getPlatform().showUserMsg(e.getMessage());
            return false;
        }

        interactionDraw.userEnteredInputPerformAction(this, fromUserEvent);
        return true;
    }

    @Override
    public String toUserLogString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toUserLogString());
        for (int i = 0; i < lengths.size(); i++) {
            sb.append("#");
            sb.append(lengths.get(i).toString());
        }
        return sb.toString();
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        String rest = super.setValuesFromUserLog(container, s);
        // An empty list is logged with nothing after the action index.
        String[] lStrs = rest == null ? new String[0] : rest.split("#");
        // The list is cleared so the logged numbers replace earlier values; they are parsed
        // without the NaN and infinity check in setValue.
        lengths.clear();
        for (String lStr : lStrs) {
            lengths.add(Double.parseDouble(lStr));
        }
        return null;
    }

}
