/*
 * Collects a series of points, published as "point_0", "point_1" key/value pairs. They are logged
 * as full point strings joined by "#" after the parent's log text. Reading the log clears the list
 * and parses each part back with Point.parsePoint.
 */
package se.privafen.action;

import java.util.ArrayList;
import java.util.List;

import se.privafen.ctrl.Container;
import se.privafen.domain.Point;

public class InputSeriesPoint extends InputSeries {

    /**
     * Public and also returned by getPoints, so both give access to the same mutable list.
     */
    public List<Point> points = new ArrayList<Point>();

    public InputSeriesPoint(String question, String[] valueDesc, String[] actionText, int actionAcceptEmpty) {
        super(question, valueDesc, actionText);
    }

    public List<Point> getPoints() {
        return points;
    }

    @Override
    public String[] getInputAsKeyValuePairs() {
        // Two array slots per point: the key at the even index, the full string at the odd one.
        String keyValues[] = new String[points.size() * 2];

        for (int i = 0; i < points.size(); i++) {
            keyValues[i * 2] = "point_" + i;
            keyValues[i * 2 + 1] = points.get(i).toStringFull();
        }

        return keyValues;
    }

    @Override
    public String toUserLogString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toUserLogString());
        for (int i = 0; i < points.size(); i++) {
            sb.append("#");
            sb.append(points.get(i).toStringFull());
        }
        return sb.toString();
    }

    @Override
    public String setValuesFromUserLog(Container container, String s) {
        String rest = super.setValuesFromUserLog(container, s);
        // An empty list is logged with nothing after the action index.
        String[] pointStrs = rest == null ? new String[0] : rest.split("#");
        // Cleared before refilling, so the log replaces any earlier points.
        points.clear();
        for (String pointStr : pointStrs) {
            points.add(Point.parsePoint(pointStr));
        }
        return null;
    }

}
