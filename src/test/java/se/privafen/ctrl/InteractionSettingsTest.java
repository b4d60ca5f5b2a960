/*
 * Checks that InteractionSettings saves every setting to the container folder, formats text
 * settings on read-back, starts from fixed defaults, and rejects bad text with a message while
 * keeping the old value. The first test writes through one container and reads through a second
 * Container on the same folder. The other tests use only s on a fresh container.
 */
package se.privafen.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import se.privafen.TestContainer;

public class InteractionSettingsTest {

	private final TestContainer t = new TestContainer();
	/**
	 * s belongs to container t, so the messages it posts land in t.platform.messages.
	 */
	private final InteractionSettings s = t.container.getInteractionSettings();

	@Test
	public void everySettingIsReadBackByANewContainerOnTheSameFolder() {
		// Mostly blue with low red and green: it is read back under the colour name Blue.
		s.setBackgroundColorBrush(0.1, 0.1, 0.9);
		s.setInvertBackgroundColorAtExport(true);
		s.setLengthType("Centimeter", 1);
		s.setDegreeType("Radian");
		s.setShowTopActionBar(false);
		// Spaces and a percent sign are accepted and parsed; the value comes back formatted as
		// 7.0%.
		s.setExportPaddingMarginText(" 7 % ");
		s.setExportPdfFormatText("A3");
		s.setMaxSelectAndSnapDistanceInPercentOfScreenText("3%");
		s.setFastDoubleTouchTimeToSelectItemsText("300");
		s.setSelectPointAndTextHeightInMillimeterOnScreenText("2.5");
		s.setGridViewTurnedOn(false);
		s.setGridSnapTurnedOn(false);
		// Grid text is read in the current length type, centimeters with 1 decimal here. So 50 is
		// kept as 0.5 board units and shown again as "50.0".
		s.setGridDistanceText("50");
		s.setKeyboardType("Text");
		s.setActionBottomWidthText("12");
		s.setUseAutomaticSplitAndJoin(true);
		s.setCameraHeight(1.5);
		// None of the valid settings above posts a message.
		assertEquals(Arrays.asList(), t.platform.messages);

		// A new Container on the same folder has to load every value from what the first one
		// saved.
		InteractionSettings r = new Container(t.folder, new TestContainer.RecordingPlatform()).getInteractionSettings();
		assertEquals(0.9, r.getBackgroundColorBrush().getBlue(), 1e-6);
		assertEquals("Blue", r.getBackgroundColorName());
		assertTrue(r.getBackgroundColorBrush().getInvertColorAtExport());
		assertEquals("Centimeter", r.getLengthType().getName());
		assertEquals("1", r.getLengthTypeDecimals());
		assertEquals("Radian", r.getDegreeType().getName());
		assertFalse(r.getShowTopActionBar());
		assertEquals("7.0%", r.getExportPaddingMarginText());
		assertEquals("A3", r.getExportPdfFormat().getName());
		assertEquals("3.0%", r.getMaxSelectAndSnapDistanceInPercentOfScreenText());
		assertEquals(300, r.getFastDoubleTouchTimeToSelectItems());
		assertEquals(2.5f, r.getSelectPointAndTextHeightInMillimeterOnScreen(), 0);
		assertFalse(r.getGridViewTurnedOn());
		assertFalse(r.getGridSnapTurnedOn());
		assertEquals(0.5, r.getGridDistance(), 1e-6);
		assertEquals("50.0", r.getGridDistanceText());
		assertEquals("Text", r.getKeyboardType());
		assertEquals(12, r.getActionBottomWidth());
		assertTrue(r.getUseAutomaticSplitAndJoin());
		assertEquals(1.5, r.getCameraHeight(), 1e-6);
	}

	@Test
	public void defaultsAreFeetWithTwoDecimalsAGridOfOneFootAndA4() {
		assertEquals("Feet", s.getLengthType().getName());
		assertEquals("2", s.getLengthTypeDecimals());
		assertEquals("1.00", s.getGridDistanceText());
		// The default grid text "1.00" is one foot, stored as 0.3048 board units.
		assertEquals(0.3048, s.getGridDistance(), 1e-6);
		assertEquals("Degree", s.getDegreeType().getName());
		assertEquals("A4", s.getExportPdfFormat().getName());
		assertEquals("White", s.getBackgroundColorName());
	}

	@Test
	public void badValuesAreToldAndLeaveTheSetting() {
		// Meter with 2 decimals is set first, so the grid error below names Meter.
		s.setLengthType("Meter", 2);
		s.setLengthTypeDecimals("abc");
		s.setGridDistanceText("wide");
		// Fractional text is rejected for these integer settings with the generic number message.
		s.setActionBottomWidthText("1.5");
		s.setFastDoubleTouchTimeToSelectItemsText("0.5");
		// Four bad inputs give four messages in call order; the grid error alone names the unit.
		assertEquals(Arrays.asList("Value must be a number.", "'wide' is not a number. Enter a value in Meter.", "Value must be a number.", "Value must be a number."), t.platform.messages);
		assertEquals("2", s.getLengthTypeDecimals());
		assertEquals("1.00", s.getGridDistanceText());
		// 10 is the width before the rejected "1.5"; it is left unchanged.
		assertEquals(10, s.getActionBottomWidth());

		// A negative count is not rejected: "-3" is taken as 3 decimals.
		s.setLengthTypeDecimals("-3");
		assertEquals("3", s.getLengthTypeDecimals());
		// setLengthType with no decimals argument keeps the 3, so the one-foot grid text now shows
		// three decimals.
		s.setLengthType("Feet");
		assertEquals("3", s.getLengthTypeDecimals());
		assertEquals("1.000", s.getGridDistanceText());
	}

	@Test
	public void settingTheInvertFlagIsSeenAtOnce() {
		assertFalse(s.getBackgroundColorBrush().getInvertColorAtExport());
		s.setInvertBackgroundColorAtExport(true);
		// The brush from the getter carries the new flag right away, with no reload.
		assertTrue(s.getBackgroundColorBrush().getInvertColorAtExport());
	}
}
