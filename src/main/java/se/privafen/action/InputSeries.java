package se.privafen.action;

/**
 * Properties for a number of values where values can be entered.
 */
public abstract class InputSeries extends Input {

    /**
     * One description per value the user can enter. The array is kept as passed.
     */
    private final String[] valueDesc;

    public InputSeries(String question, String[] valueDesc, String[] actionText) {
        super(question, actionText);
        this.valueDesc = valueDesc;
    }

    public String[] getValueDescription() {
        return valueDesc;
    }

}
