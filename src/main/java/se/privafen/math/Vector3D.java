package se.privafen.math;

import se.privafen.PrivafenException;

public class Vector3D {

	public double getLength() {
		throw new PrivafenException("not written: [geometry]");
	}
}
