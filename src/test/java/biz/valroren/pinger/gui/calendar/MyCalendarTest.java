/*
 * The date-picker, through the example window TestCalendar.
 */
package biz.valroren.pinger.gui.calendar;

import static biz.valroren.pinger.Fixture.button;
import static biz.valroren.pinger.Fixture.waitFor;
import static biz.valroren.pinger.Fixture.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MyCalendarTest {
	/**
	 * The Locale constructor turns "CS" into "cs" and "cz" into "CZ", so this is the Czech locale
	 * for Czechia, which sets the month names, the first weekday and the date format checked
	 * below.
	 */
	Locale cs = new Locale("CS", "cz");

	MyCalendar open(TestCalendar tc) throws InterruptedException {
		// invokeLater returns at once, so this thread can go on to wait for the window instead of
		// waiting for the click to finish.
		SwingUtilities.invokeLater(() -> button(tc.getContentPane(), "...").doClick());
		return (MyCalendar) waitForWindow(w -> w instanceof MyCalendar);
	}

	@Test
	void pickADayOfTheNextMonth() throws Exception {
		TestCalendar tc = new TestCalendar();
		tc.setVisible(true);
		JTextField field = (JTextField) tc.getContentPane().getComponent(0);
		Calendar today = Calendar.getInstance(cs);
		MyCalendar c = open(tc);
		// The header is the standalone long month name, a space and the year of the current date.
		assertEquals(today.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, cs) + " " + today.get(Calendar.YEAR), c.month.getText());
		assertEquals("po", ((JLabel) c.days.getComponent(0)).getText()); // Monday starts a Czech week
		// invokeAndWait lets the month change finish before the next click looks up the "15"
		// button.
		SwingUtilities.invokeAndWait(() -> button(c, ">").doClick());
		SwingUtilities.invokeAndWait(() -> button(c, "15").doClick());
		waitFor(() -> !c.isShowing());
		// Calendar keeps the day within the new month, so 31 January plus one month gives 28 or 29
		// February; setting day 15 then gives 15 February either way.
		today.add(Calendar.MONTH, 1);
		today.set(Calendar.DAY_OF_MONTH, 15);
		// The field is polled because it may be filled only after the dialog has closed.
		waitFor(() -> DateFormat.getDateInstance(DateFormat.MEDIUM, cs).format(today.getTime()).equals(field.getText()));

		// Closing a reopened picker without choosing a day must leave the field at the date picked
		// before.
		MyCalendar again = open(tc);
		SwingUtilities.invokeAndWait(() -> again.dispose());
		waitFor(() -> DateFormat.getDateInstance(DateFormat.MEDIUM, cs).format(today.getTime()).equals(field.getText()));
		tc.dispose();
	}
}
