/*
 * Checks that each Input kind writes its state into a user-log string and reads the same string
 * back in a fresh instance. The strings are '#'-separated, and the first part is the chosen action
 * index. setValuesFromUserLog returns whatever part of the string it did not consume, or null when
 * nothing is left. Each case records a string with toUserLogString, replays it into a new input
 * built the same way, then compares the getters. A malformed string surfaces as an exception.
 */
package se.privafen.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import se.privafen.PrivafenException;
import se.privafen.domain.Point;

/**
 * The input user-log strings: toUserLogString and setValuesFromUserLog of each Input kind.
 */
public class InputUserLogTest {

	@Test
	public void listKeepsActionIndexAndReturnsRest() {
		InputList input = new InputList("Select", "a", "b", "c");
		input.setActionsChosen(2);
		// Only the chosen index is logged for a list, with no values.
		assertEquals("2", input.toUserLogString());
		InputList replay = new InputList("Select", "a", "b", "c");
		// A list consumes just the leading index and hands back the rest, here "abc", for whoever
		// reads next.
		assertEquals("abc", replay.setValuesFromUserLog(null, "2#abc"));
		assertEquals(2, replay.getActionsChosen());
		// A bare index leaves nothing over, so the rest is null.
		assertNull(replay.setValuesFromUserLog(null, "1"));
	}

	@Test
	public void textLengthAndSeriesReplay() {
		InputText text = new InputText("Enter text", "Create");
		text.setText("a#b");
		// The text is everything after the first '#', so a '#' inside the text survives the round
		// trip unescaped.
		assertEquals("0#a#b", text.toUserLogString());
		InputText textReplay = new InputText("Enter text", "Create");
		// Text consumes the whole remainder: nothing is returned.
		assertNull(textReplay.setValuesFromUserLog(null, "0#a#b"));
		assertEquals("a#b", textReplay.getText());

		InputLength length = new InputLength("Enter radius", 2.5, "Create");
		assertEquals("0#2.5", length.toUserLogString());
		InputLength lengthReplay = new InputLength("Enter radius", 0, "Create");
		lengthReplay.setValuesFromUserLog(null, "0#1.25");
		assertEquals(1.25, lengthReplay.getLength(), 0);

		InputSeriesLength series = new InputSeriesLength("Enter lengths", new String[] { "d", "w" }, new String[] { "Add" });
		// Setting index 2 on an empty series pads the earlier slots with 0.0, giving three
		// lengths.
		series.setValue(2, 5.0);
		assertEquals(Arrays.asList(0.0, 0.0, 5.0), series.getLengths());
		assertEquals("0#0.0#0.0#5.0", series.toUserLogString());
		InputSeriesLength seriesReplay = new InputSeriesLength("Enter lengths", new String[] { "d", "w" }, new String[] { "Add" });
		// Replaying replaces the lengths with the logged ones: three before, two after.
		seriesReplay.setValuesFromUserLog(null, "0#1.0#2.0");
		assertEquals(Arrays.asList(1.0, 2.0), seriesReplay.getLengths());
	}

	@Test
	public void pointAndSeriesPointReplay() {
		InputPoint point = new InputPoint("Enter relative point", "X and Y", "Length and Angle");
		point.setActionsChosen(1);
		point.setPoint(new Point(2.5, -1.0));
		// A point is logged as "index#x,y", with the comma inside the value part.
		assertEquals("1#2.5,-1.0", point.toUserLogString());
		InputPoint pointReplay = new InputPoint("Enter relative point", "X and Y", "Length and Angle");
		pointReplay.setValuesFromUserLog(null, "1#2.5,-1.0");
		assertEquals(1, pointReplay.getActionsChosen());
		assertEquals(2.5, pointReplay.getPoint().x(), 0);
		assertEquals(-1.0, pointReplay.getPoint().y(), 0);

		InputSeriesPoint series = new InputSeriesPoint("Points", new String[] { "a" }, new String[] { "Add" }, 0);
		series.getPoints().add(new Point(1, 2));
		series.getPoints().add(new Point(3, 4));
		// A series of points adds one "#x,y" part per point, in list order.
		assertEquals("0#1.0,2.0#3.0,4.0", series.toUserLogString());
		InputSeriesPoint seriesReplay = new InputSeriesPoint("Points", new String[] { "a" }, new String[] { "Add" }, 0);
		seriesReplay.setValuesFromUserLog(null, "0#1.0,2.0#3.0,4.0");
		assertEquals(2, seriesReplay.getPoints().size());
		assertEquals(4.0, seriesReplay.getPoints().get(1).y(), 0);
	}

	@Test
	public void fileReplayOfExistingPath() throws Exception {
		File file = File.createTempFile("drawing", ".xml");
		file.deleteOnExit();
		InputFile input = new InputFile(file.getParentFile(), file.getParentFile(), InputFile.Layout.LIST);
		// The file input takes the path after "0#" and returns null as the rest; the temp file
		// exists, so the path is accepted.
		assertNull(input.setValuesFromUserLog(null, "0#" + file.getAbsolutePath()));
		assertEquals("0#" + file.getAbsolutePath(), input.toUserLogString());
	}

	@Test
	public void tagIsNotLoggedAndNonNumbersFail() {
		InputTag tag = new InputTag("Change Properties", null);
		// A tag writes an empty string, so it leaves nothing in the log.
		assertEquals("", tag.toUserLogString());
		try {
			// Reading a tag back fails with a PrivafenException rather than being ignored.
			tag.setValuesFromUserLog(null, "0");
			fail();
		} catch (PrivafenException e) {
			assertEquals("Can not convert", e.getMessage());
		}
		try {
			// A first part that is not an integer throws NumberFormatException before any value is
			// read.
			new InputList("Select", "a").setValuesFromUserLog(null, "x#1");
			fail();
		} catch (NumberFormatException e) {
			// a non-integer first part
		}
	}
}
