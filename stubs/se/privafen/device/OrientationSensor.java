package se.privafen.device;

/**
 * Stand-in for the device's camera preview and orientation sensor, which a desktop does not have.
 * A camera standing at a fixed real height is aimed at a floor point; the sensor gives the
 * orientation the device would then have, as a quaternion {w, x, y, z} that turns the device's
 * viewing direction (0, 0, -1), straight down, into the direction from the camera to that point.
 */
public class OrientationSensor {

	/**
	 * The height of the stand-in camera above the floor, in meters.
	 */
	public static final double REAL_CAMERA_HEIGHT = 1.5;

	/**
	 * The orientation of the camera when aimed at the floor point lying dx and dy meters from the
	 * point straight under the camera.
	 */
	public double[] getOrientation(double dx, double dy) {
		double length = Math.sqrt(dx * dx + dy * dy + REAL_CAMERA_HEIGHT * REAL_CAMERA_HEIGHT);
		// The angle between straight down and the aim, about the axis (0,0,-1) x (dx,dy,-h) = (dy,-dx,0).
		double angle = Math.acos(REAL_CAMERA_HEIGHT / length);
		double axisLength = Math.sqrt(dx * dx + dy * dy);
		if (axisLength == 0) {
			return new double[] { 1, 0, 0, 0 };
		}
		double s = Math.sin(angle / 2) / axisLength;
		return new double[] { Math.cos(angle / 2), dy * s, -dx * s, 0 };
	}
}
