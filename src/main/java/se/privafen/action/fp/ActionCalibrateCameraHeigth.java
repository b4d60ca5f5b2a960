/*
 * Calibrates the stored camera height in two stages. In enter-value mode, the outer action asks
 * for a length and stores it in enteredLength. It then returns the inner MeasureLength action,
 * which runs in camera mode. There the user picks two floor points, and the height is found by
 * bisection so that the floor distance between the points matches the stored length. The inner
 * stage reads enteredLength, so the outer perform must run first.
 */
package se.privafen.action.fp;

import se.privafen.PrivafenException;
import se.privafen.action.Action;
import se.privafen.action.ActionPickModeEnabled;
import se.privafen.action.Input;
import se.privafen.action.InputLength;
import se.privafen.action.InputSeriesLength;
import se.privafen.ctrl.InteractionDraw;
import se.privafen.ctrl.TouchDrawControllerCamera;
import se.privafen.domain.Board;
import se.privafen.domain.Selection;
import se.privafen.ui.ContextPerform;
import se.privafen.ui.ContextPick;
import se.privafen.ui.RgbColor;

public class ActionCalibrateCameraHeigth extends Action {

    /**
     * This is the tolerance on the gap between target and computed floor distance that ends the
     * bisection.
     */
    public static final double ACCURCCY = 0.0001;
    private final MeasureLength measureLengthAction;
    /**
     * It is written by the outer perform and read by MeasureLength.performSubpart.
     */
    private InputLength enteredLength;

    public ActionCalibrateCameraHeigth() {
        super(RgbColor.BLUE);
        measureLengthAction = new MeasureLength();
    }

    @Override
    public boolean isEnabledForCameraMode() {
        return false;
    }

    @Override
    public boolean isEnabledForEnterValueMode() {
        return true;
    }

    @Override
    public boolean isEnabledForTouchMode() {
        return false;
    }

    @Override
    public String getTitle(Board board) {
        return "Calibrate Camera Height";
    }

    @Override
    public boolean canPerformAction(Board board, Selection selection) {
        return false;
    }

    @Override
    public boolean needInput(Board board) {
        return true;
    }

    @Override
    public Input getInput(Board board) {
        // The prompt defaults to the current camera height from the interaction settings.
        return  new InputLength(
                "Length of item to measure",
                board.getContainer().getInteractionSettings().getCameraHeight(),
                new String[]{"Measure"});
    }

    @Override
    public Action perform(ContextPerform c) {
        // The entered length is kept for the camera stage rather than applied here.
        enteredLength = (InputLength) c.getInput();

        // Returning the inner action chains straight into the camera pick stage.
        return measureLengthAction;
    }

    @Override
    public Action performSubpart(ContextPerform c) {
        // perform is overridden and never delegates here, so reaching this means the flow was
        // bypassed.
        throw new PrivafenException("Should never be called.");
    }
    
    /**
     * This is an inner class so that it can read enteredLength from the enclosing instance.
     */
    public class MeasureLength extends ActionPickModeEnabled {

        public MeasureLength() {
            super(RgbColor.BLUE);
        }

        @Override
        public boolean isEnabledForCameraMode() {
            return true;
        }

        @Override
        public boolean isEnabledForEnterValueMode() {
            return false;
        }

        @Override
        public boolean isEnabledForTouchMode() {
            return false;
        }

        @Override
        public int getTouchDrawModeFirstTime() {
            return InteractionDraw.TOUCH_DRAW_MODE_CAMERA;
        }

        @Override
        public String getTitle(Board board) {
            return "Calibrate Camera Height";
        }

        @Override
        public boolean canPerformAction(Board board, Selection selection) {
            return false;
        }

        @Override
        public boolean needInput(Board board) {
            return true;
        }

        @Override
        public Input getInput(Board board) {
            InputSeriesLength input = new InputSeriesLength(
                    "Measure length",
                    new String[]{"Select the length to calibrate with."},
                    new String[]{"Done"}
                    );
            input.getLengths().add(1.0); // primary length default
            return input;
        }

        @Override
        public boolean inputIsPopulatedWithDefaultValues(Board board) {
            // Declaring the input pre-filled lets the 1.0 default stand without an entry step.
            return true;
        }

        @Override
        public Action performSubpart(ContextPerform c) {
            // Touch-mode previews skip the calibration, so settings change only on a real perform.
            if (!c.getPerformActionForPreviewInTouchMode()) {
                TouchDrawControllerCamera touchDraw = (TouchDrawControllerCamera) c.container.getInteractionDraw().getTouchDrawController();

                // At least two picked orientations are needed to span a floor distance. With
                // fewer, nothing happens.
                if (touchDraw.getSelectedQuaternion().size()>=2) {
                    // Bisect the camera height until the measured floor distance matches the entered length.
                    double targetDistance = enteredLength.getLength();
                    // diff starts at 2, so the first pass always raises the height by step/2 = 2.
                    // Each later pass halves the step and moves up or down. The height therefore
                    // stays strictly between 0 and 4.
                    double cameraHeight = 0.0;
                    double step = 4;
                    int i = 0;
                    double diff = 2;
                    double distance;

                    // The loop stops once within ACCURCCY, or after 100 passes, which is taken as
                    // failure.
                    while (Math.abs(diff)>ACCURCCY && i<100) {
                        step = step /2;
                        if (diff>0) {
                            cameraHeight = cameraHeight + step;
                        } else {
                            cameraHeight = cameraHeight - step;
                        }
                        // The height rises when the computed distance falls short of the target
                        // and falls when it overshoots.
                        distance = touchDraw.getFloorDistance(cameraHeight);
                        diff = targetDistance - distance;
                        i++;
                    }

                    // Hitting the pass cap means no height in range matched. The user is told, and
                    // the setting is left unchanged.
                    if (i>=100) {
                        c.getViewAndWindow().messageToUser("Entered value and measurement is not reasonable. Please try again.");
                    } else {
                        c.getViewAndWindow().messageToUser(
                                "Setting camera height to "+c.container.getInteractionSettings().getLengthType().convertFromMeterToType(cameraHeight));
                        // The message shows the height in the user's length unit, but the stored
                        // value stays in metres.
                        c.getContainer().getInteractionSettings().setCameraHeight(cameraHeight);
                    }       
                    
                }
            }
            
            return null;
        }
        
        @Override
        public int getPickCountToDo(ContextPick pc) {
            // A single pick finishes the measurement stage.
            return 1;
        }

        @Override
        public boolean takeDistanceInChain() {
            return false;
        }

    }
}
