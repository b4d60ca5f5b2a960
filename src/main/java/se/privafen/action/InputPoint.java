/*
 * Holds a point entered by the user, starting at (1, 0). Two callbacks build the point, either
 * from x and y texts or from a length and an angle, parsing with the length type from the
 * interaction settings. Both then pass the input on through userEnteredInputPerformAction. Parse
 * failures are shown to the user and reported as false. The point's full string form is written
 * after the parent's log text and read back with Point.parsePoint.
 */
package se.privafen.action;

import se.privafen.ctrl.Container;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.domain.PrivafenInputParseException;
import se.privafen.domain.Point;
import se.privafen.domain.ValueType;
import se.privafen.domain.ValueTypeLength;

/**
 * User entering a point coordinate value.
 */
public class InputPoint extends Input {

    /**
     * Public and preset to (1, 0), so a point exists before any entry is made.
     */
    public Point point = new Point(1, 0);

    public InputPoint(String question, String... actionText) {
        super(question, actionText);
    }

    public InputPoint setPoint(Point point) {
        this.point = point;
        return this;
    }

    public Point getPoint() {
        return point;
    }

    @Override
    public String[] getInputAsKeyValuePairs() {
        // The key is "point"; the value slot stays null when point is null.
        String keyValues[] = new String[2];

        keyValues[0] = "point";
        if (point != null) {
            keyValues[1] = point.toStringFull();
        }

        return keyValues;
    }

    public boolean performActionXyCallBack(InteractionDraw interactionDraw, boolean fromUserEvent, String xStr,
            String yStr) {
        try {
            ValueType lengthType = interactionDraw.getContainer().getInteractionSettings().getLengthType();
            double x = lengthType.convertFromValueTypeText(xStr);
            double y = lengthType.convertFromValueTypeText(yStr);

            // The point is replaced before notifying, so the performed action sees the new
            // coordinates.
            setPoint(new Point(x, y));

            interactionDraw.userEnteredInputPerformAction(this, fromUserEvent);
            return true;
        } catch (PrivafenInputParseException e) {
            interactionDraw.getPlatform().showUserMsg(e.getMessage());
            return false;
        }
    }

    public boolean performActionLengthAngleCallBack(InteractionDraw interactionDraw, boolean fromUserEvent,
            String lengthStr, String angleStr) {
        try {
            ValueType lengthType = interactionDraw.getContainer().getInteractionSettings().getLengthType();
            double length = lengthType.convertFromValueTypeText(lengthStr);

            // The angle text is parsed as a plain two-decimal number, independent of the user's
            // length type, and then converted to radians by Tools.
            double angle = Tools.convertToRadians(ValueTypeLength.TYPE_NONE_WITH_TWO_DECIMALS.convertFromValueTypeText(angleStr));

            // Converts polar to Cartesian: a length of 2 at an angle of π/2 radians gives about
            // (0, 2).
            setPoint(new Point(Math.cos(angle) * length, Math.sin(angle) * length));

            interactionDraw.userEnteredInputPerformAction(this, fromUserEvent);
            return true;
        } catch (PrivafenInputParseException e) {
            interactionDraw.getPlatform().showUserMsg(e.getMessage());
            return false;
        }
    }

    @Override
    public String toUserLogString() {
        return super.toUserLogString() + "#" + point.toStringFull();
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        String value = super.setValuesFromUserLog(container, s);
        // The point is parsed from the value, and only what follows the first part is returned for
        // further reading.
        point = Point.parsePoint(value);
        return getPartRest(value);
    }

}
