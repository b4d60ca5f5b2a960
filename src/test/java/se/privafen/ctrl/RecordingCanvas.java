/*
 * A CanvasScreen that stores line, circle and text calls in public lists, so tests can ask what a
 * draw pass painted. Boxes, arcs, ellipses and areas are dropped. Entries are added in call order
 * and never cleared, so one instance holds everything drawn since it was set on the view.
 */
package se.privafen.ctrl;

import java.util.ArrayList;
import java.util.List;

import se.privafen.domain.Rectangle;
import se.privafen.ui.BrushLine;
import se.privafen.ui.CanvasScreen;
import se.privafen.ui.RgbColor;

/**
 * Records what a draw pass paints.
 */
public class RecordingCanvas implements CanvasScreen {

	/**
	 * Each entry is {x0, y0, x1, y1} in view coordinates. lineColors holds the brush colour at the
	 * same index.
	 */
	public final List<float[]> lines = new ArrayList<float[]>();
	public final List<RgbColor> lineColors = new ArrayList<RgbColor>();
	/**
	 * Each entry is {x, y, r}; the brush is not kept.
	 */
	public final List<float[]> circles = new ArrayList<float[]>();
	public final List<String> texts = new ArrayList<String>();
	/**
	 * Each entry is {x, y} for the text at the same index of texts; textHeights follows the same
	 * indexing.
	 */
	public final List<float[]> textPositions = new ArrayList<float[]>();
	public final List<Float> textHeights = new ArrayList<Float>();

	public boolean hasLine(float x0, float y0, float x1, float y1) {
		for (float[] l : lines) {
			// A line matches in either direction, so one drawn from (0,0) to (1,1) also matches
			// the query (1,1) to (0,0).
			if (near(l[0], x0) && near(l[1], y0) && near(l[2], x1) && near(l[3], y1) || near(l[0], x1) && near(l[1], y1) && near(l[2], x0) && near(l[3], y0)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCircle(float x, float y, float r) {
		for (float[] c : circles) {
			if (near(c[0], x) && near(c[1], y) && near(c[2], r)) {
				return true;
			}
		}
		return false;
	}

	private static boolean near(float a, float b) {
		// An absolute tolerance of 0.01 view units absorbs float rounding from board-to-view
		// conversion.
		return Math.abs(a - b) < 0.01f;
	}

	public int countLines(RgbColor color) {
		int n = 0;
		for (RgbColor c : lineColors) {
			// Compares by identity, so only the same RgbColor instance counts, not an equal one.
			n += c == color ? 1 : 0;
		}
		return n;
	}

	@Override
	public void drawLine(float x0, float y0, float x1, float y1, BrushLine brush) {
		lines.add(new float[] {x0, y0, x1, y1});
		lineColors.add(brush.getColor());
	}

	@Override
	public void drawCircle(float x, float y, float r, BrushLine brush) {
		circles.add(new float[] {x, y, r});
	}

	@Override
	public void drawBox(Rectangle rect, BrushLine brush) {
	}

	@Override
	public void drawArc(float x, float y, float radius, float startAngle, float sweepAngle, BrushLine brush) {
	}

	@Override
	public void drawEllipse(float xCenter, float yCenter, float radiusArcSpace, float stretchUnitLength, float stretchUnitAngle, float startArcSpaceAngle, float sweepArcSpaceAngle, BrushLine brush) {
	}

	@Override
	public void drawArea(float[] x, float[] y, BrushLine brush) {
	}

	@Override
	public void drawText(String text, float x, float y, float angle, float height, int alignment, RgbColor color) {
		// Angle, alignment and colour are not kept.
		texts.add(text);
		textPositions.add(new float[] {x, y});
		textHeights.add(height);
	}
}
