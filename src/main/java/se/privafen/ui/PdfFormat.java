package se.privafen.ui;

import se.privafen.PrivafenException;

public class PdfFormat {

	public static final PdfFormat DEFAULT_FORMAT = null;

	public static String[] getAllFormatNames() {
		throw new PrivafenException("not written: [board]");
	}

	public static PdfFormat getPdfFormat(String name) {
		throw new PrivafenException("not written: [board]");
	}

	public String getName() {
		throw new PrivafenException("not written: [board]");
	}
}
