/*
 * An immutable 3D vector giving its z part and Euclidean length; (3, 4, 0) has length 5.
 */
package se.privafen.math;

public class Vector3D {

	private final double x;
	private final double y;
	private final double z;

	public Vector3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getZ() {
		return z;
	}

	public double getLength() {
		return Math.sqrt(x * x + y * y + z * z);
	}
}
