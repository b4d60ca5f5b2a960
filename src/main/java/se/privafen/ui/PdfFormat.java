package se.privafen.ui;

/**
 * A paper format for export, in millimeters.
 */
public class PdfFormat {

	private static final PdfFormat[] FORMATS = {
			new PdfFormat("A4", 210, 297),
			new PdfFormat("A3", 297, 420),
			new PdfFormat("A5", 148, 210),
			new PdfFormat("Letter", 215.9, 279.4),
			new PdfFormat("Legal", 215.9, 355.6) };

	public static final PdfFormat DEFAULT_FORMAT = FORMATS[0];

	private final String name;
	private final double widthInMm;
	private final double heightInMm;

	private PdfFormat(String name, double widthInMm, double heightInMm) {
		this.name = name;
		this.widthInMm = widthInMm;
		this.heightInMm = heightInMm;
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
			if (format.name.equals(name)) {
				return format;
			}
		}
		return DEFAULT_FORMAT;
	}

	public String getName() {
		return name;
	}

	public double getWidthInMm() {
		return widthInMm;
	}

	public double getHeightInMm() {
		return heightInMm;
	}
}
