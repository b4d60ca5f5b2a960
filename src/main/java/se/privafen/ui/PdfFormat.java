/*
 * Holds a fixed table of paper formats and finds one by exact name, falling back to the first
 * entry; the list of names keeps the table's order.
 */
package se.privafen.ui;

/**
 * A paper format for export, by name.
 */
public class PdfFormat {

	private static final PdfFormat[] FORMATS = {
			new PdfFormat("A4"),
			new PdfFormat("A3"),
			new PdfFormat("A5"),
			new PdfFormat("Letter"),
			new PdfFormat("Legal") };

	public static final PdfFormat DEFAULT_FORMAT = FORMATS[0];

	private final String name;

	private PdfFormat(String name) {
		this.name = name;
	}

	public static String[] getAllFormatNames() {
		String[] names = new String[FORMATS.length];
		for (int i = 0; i < FORMATS.length; i++) {
			names[i] = FORMATS[i].name;
		}
		return names;
	}

	/**
	 * The format with that name, else the default format.
	 */
	public static PdfFormat getPdfFormat(String name) {
		for (PdfFormat format : FORMATS) {
			// The match is exact and case-sensitive; a null or unknown name falls through to the
			// default.
			if (format.name.equals(name)) {
				return format;
			}
		}
		return DEFAULT_FORMAT;
	}

	public String getName() {
		return name;
	}
}
