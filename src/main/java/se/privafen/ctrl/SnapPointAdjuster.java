/*
 * Strategies that move a touch point before it is used, chosen by subclass. NoAdjustment returns
 * the point as given. CloseItemPointOrGrid first snaps to the grid, then to the nearest snap-to
 * point of an unlocked board item if that point lies close enough. Closeness is measured against
 * the board window's longest side times the select-and-snap fraction from InteractionSettings.
 */
package se.privafen.ctrl;

import se.privafen.action.Tools;
import se.privafen.domain.BoardItem;
import se.privafen.domain.Point;

public abstract class SnapPointAdjuster {

    public abstract Point adjustTouchPointForSnap (TouchDrawControllerTouch touchDrawControllerTouch, Point touchPoint, Point firstRefPoint);

    /**
     * The fraction times the longest side: 0.05 of 800 gives 40 in board window units.
     */
    public static double getMaxSnapDistance(TouchDrawControllerTouch touchDrawControllerTouch) {
        return touchDrawControllerTouch.getViewAndWindow().getBoardWindowDimension().getMaxSide() *
                touchDrawControllerTouch.getContainer().getInteractionSettings().getMaxSelectAndSnapDistanceInPercentOfScreen();
    }

    public static class NoAdjustment extends SnapPointAdjuster {

        @Override
        public Point adjustTouchPointForSnap(TouchDrawControllerTouch touchDrawControllerTouch, Point touchPoint, Point firstRefPoint) {
            return touchPoint;
        }
    }

    public static class CloseItemPointOrGrid extends SnapPointAdjuster {

        @Override
        public Point adjustTouchPointForSnap(TouchDrawControllerTouch touchDrawControllerTouch, Point touchPoint, Point firstRefPoint) {
            // Without pick snap the point is returned unchanged, with no grid snap either.
            if (touchDrawControllerTouch.isPickSnapOn()) {
                touchPoint = touchDrawControllerTouch.adjustTouchPointIfSnapToGridIsOn(touchPoint);
                // The search measures from the grid-adjusted point; the strict less-than keeps the
                // first point found when two are equally close.
                double pointMinDistance = Double.MAX_VALUE;
                Point pointSelected = null;
                for (BoardItem item : touchDrawControllerTouch.getBoard().getBoardItems().getItems()) {
                    if (!item.isLocked()) {
                        for (Point p : item.getSnapToPoints()) {
                            double pointDist = p.distance(touchPoint);
                            if (pointDist < pointMinDistance) {
                                pointMinDistance = pointDist;
                                pointSelected = p;
                            }
                        }
                    }
                }
                // A candidate that Tools.same matches to firstRefPoint is rejected, so the result
                // never becomes the reference point itself. With a side of 800 and a fraction of
                // 0.05, a point 30 away gives 0.0375 and is used, while one 45 away gives 0.05625
                // and the grid point stays.
                if (pointSelected != null && !Tools.same(firstRefPoint, pointSelected) &&
                        pointMinDistance / touchDrawControllerTouch.getViewAndWindow().getBoardWindowDimension().getMaxSide() <
                                touchDrawControllerTouch.getContainer().getInteractionSettings().getMaxSelectAndSnapDistanceInPercentOfScreen()) {
                    touchPoint = pointSelected;
                }
            }
            return touchPoint;
        }
    }
}
