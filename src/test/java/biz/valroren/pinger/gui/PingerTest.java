/*
 * The program's jobs, through the main window that Pinger starts.
 */
package biz.valroren.pinger.gui;

import static biz.valroren.pinger.Fixture.button;
import static biz.valroren.pinger.Fixture.edt;
import static biz.valroren.pinger.Fixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.pinger.Fixture;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Date;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Drives the one program from Fixture through its buttons, table header, setup dialog and trial
 * dialog, and checks the row Vectors in ipTable, the data file and the error log. A GreenMail SMTP
 * server registered for the class receives the alarm mail. Every test runs on the same window and
 * the same first row, so after each one the shipped settings are written back, the alarm checker
 * is restarted, and row 0 loses its counters and command.
 */
class PingerTest {
	/**
	 * The mail test's SMTPPassword setting must match this user's password, or the server does not
	 * accept the alarm mail.
	 */
	@RegisterExtension
	static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP)
			.withConfiguration(GreenMailConfiguration.aConfig().withUser("pinger@localhost", "pinger@localhost", "secret"));

	MainPanel mp;

	@BeforeEach
	void start() throws Exception {
		// Fixture starts the program only on the first call, so mp is the same panel in every
		// test.
		mp = Fixture.mp();
	}

	@AfterEach
	void restore() throws Exception {
		// Settings go back before resetThread, so the restarted checker and auto-reset read the
		// shipped values rather than a test's.
		Fixture.restoreSettings();
		mp.p.resetThread();
		mp.p.setZero(row(0));
		// Slot 20 is the row's command; an empty one keeps later alarm passes from running the
		// echo set in the alarm test.
		row(0).set(20, "");
	}

	Vector row(int i) {
		return (Vector) mp.ipTable.get(i);
	}

	String dataFile() throws Exception {
		return new String(Files.readAllBytes(Paths.get("data", "ipList.txt")));
	}

	String log() throws Exception {
		return new String(Files.readAllBytes(Paths.get("data", "errorLog.txt")));
	}

	void selectModelRow(int i) throws Exception {
		// select maps the model row to its view row, and the table selection then moves
		// MainPanel.selected, as the test that follows checks.
		edt(() -> mp.p.select(i));
	}

	/** Answers the next question dialog with Yes, as a user would. */
	void answerYes() {
		// The answer is started before the selection, because the edt call does not return until
		// the save question is answered.
		new Thread(() -> {
			try {
				// Setting the value closes the dialog as a click on Yes would.
				Fixture.optionPane().setValue(JOptionPane.YES_OPTION);
			} catch (InterruptedException e) {
				// no answer
			}
		}).start();
	}

	/** A private component of a dialog. */
	static Object field(Object o, String name) {
		try {
			// getDeclaredField finds only fields declared in the dialog's own class.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void startShowsTheDataFile() {
		assertTrue(mp.fra.isShowing());
		assertEquals(1, mp.jTable1.getRowCount());
		assertEquals("localhost", mp.jTable1.getValueAt(0, 0));
		assertEquals(new BigDecimal("56"), mp.jTable1.getValueAt(0, 2));
		assertTrue(mp.testThr.isAlive());
	}

	@Test
	void newSaveDeleteAndSavePrompt() throws Exception {
		edt(() -> button(mp.p, "New").doClick());
		assertEquals(2, mp.jTable1.getRowCount());
		assertEquals(1, MainPanel.selected);
		assertEquals(2, row(1).get(0));
		// lineToVec is expected to give 21 slots, though the line newRecord passes lists 18
		// values.
		assertEquals(21, row(1).size());
		assertFalse(mp.dataChanged);
		// fields[0] edits slot 1, the name; setting its text fires the document listener.
		edt(() -> mp.p.fields[0].setText("second"));
		assertTrue(mp.dataChanged);
		answerYes();
		selectModelRow(0);
		assertEquals(0, MainPanel.selected);
		assertEquals("second", row(1).get(1));
		// The saved line starts with id, name, address, ping size, interval and max timeout.
		assertTrue(dataFile().contains("2;second;localhost;56;1;2;"));
		// Loading row 0 into the editor clears dataChanged again.
		assertEquals("localhost", mp.p.fields[0].getText());
		assertFalse(mp.dataChanged);

		selectModelRow(1);
		edt(() -> button(mp.p, "Delete").doClick());
		assertEquals(1, mp.ipTable.size());
		assertFalse(dataFile().contains("second"));
	}

	@Test
	void headerClickSortsAndRefreshKeepsSelection() throws Exception {
		edt(() -> button(mp.p, "New").doClick());
		edt(() -> mp.p.fields[0].setText("aaa"));
		edt(() -> button(mp.p, "Save").doClick());
		JTableHeader h = mp.jTable1.getTableHeader();
		// A click 5 pixels into the first header cell. The first click sorts model column 0
		// ascending, so "aaa" comes before "localhost"; the second click on the same column makes
		// ascending false.
		Runnable click = () -> h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(0).x + 5, 5, 1, false));
		edt(click);
		assertEquals("aaa", mp.jTable1.getValueAt(0, 0));
		// The new row, model index 1, is now view row 0 and keeps the selection.
		assertEquals(1, mp.sst.indexes[0]);
		assertEquals(0, mp.jTable1.getSelectedRow());
		edt(click);
		assertEquals("localhost", mp.jTable1.getValueAt(0, 0));
		assertEquals(1, mp.jTable1.getSelectedRow());
		// Same rows and the same count only repaint, so order and selection survive.
		edt(() -> mp.p.refreshTable());
		assertEquals(1, mp.jTable1.getSelectedRow());
		assertEquals(1, MainPanel.selected);
		// Deleting the added row leaves the single row the other tests expect.
		edt(() -> mp.p.deleteRecord(1));
	}

	@Test
	void startAndStopPingingLocalhost() throws Exception {
		selectModelRow(0);
		edt(() -> button(mp.p, "Start").doClick());
		// waitFor polls up to 150 times at 100 ms. It waits for at least three packets in slot 6
		// and a max reply time in slot 9.
		waitFor(() -> row(0).get(6) != null && ((BigDecimal) row(0).get(6)).intValue() >= 3 && row(0).get(9) != null);
		Process ping = (Process) row(0).get(14);
		assertEquals(0, ((BigDecimal) row(0).get(7)).signum());
		assertTrue(((BigDecimal) row(0).get(9)).signum() > 0);
		edt(() -> button(mp.p, "Stop").doClick());
		// stop clears slot 11 at once, while the destroyed ping process ends a little later, hence
		// the wait.
		assertNull(row(0).get(11));
		waitFor(() -> !ping.isAlive());
	}

	@Test
	void resetButtonAndAutoReset() throws Exception {
		row(0).set(6, new BigDecimal(7));
		row(0).set(12, new BigDecimal(2));
		// Row 0 must be zeroable (slot 18), or resetBut gives it no button.
		edt(() -> button(mp.p.resetPanel, "localhost").doClick());
		assertEquals(BigDecimal.ZERO, row(0).get(6));
		assertEquals(BigDecimal.ZERO, row(0).get(12));

		// 0 minutes and 1 second make the auto-reset sleep 1000 ms between passes.
		Fixture.settings("autoReset", "true", "resetMin", "0", "resetSec", "1");
		mp.p.resetThread();
		row(0).set(6, new BigDecimal(7));
		waitFor(() -> BigDecimal.ZERO.equals(row(0).get(6)));
	}

	@Test
	void alarmLogsAndRunsTheCommand() throws Exception {
		mp.p.resetThread();
		row(0).set(20, "echo hi");
		// 5000 ms as the max reply time is meant to raise the alarm for row 0, which sets the
		// toggle and logs the line checked below.
		row(0).set(9, new BigDecimal(5000));
		waitFor(() -> mp.p.jToggleButton1.isSelected());
		waitFor(() -> {
			try {
				// " hi\n" is the echo's output logged after the date and time.
				return log().contains("Executed echo hi") && log().contains(" hi\n");
			} catch (Exception e) {
				return false;
			}
		});
		assertTrue(log().contains("Alarm for localhost host localhost reply time ms 5000"));
		row(0).set(9, BigDecimal.ZERO);
		// With the max time back at zero the next pass clears the toggle.
		waitFor(() -> !mp.p.jToggleButton1.isSelected());
	}

	@Test
	void mailAlarmIsSentAndZeroesTheRow() throws Exception {
		System.setProperty("mail.smtp.port", "" + ServerSetupTest.SMTP.getPort());
		Fixture.settings("sendMail", "true", "errorLog", "false", "SMTPPassword", "secret", "SetZeroAfterMail", "true");
		mp.p.resetThread();
		row(0).set(6, new BigDecimal(4));
		row(0).set(12, new BigDecimal(4));
		// 100 % lost, with 4 packets and 4 lost, is the alarm the mail subject names.
		row(0).set(7, new BigDecimal(100));
		assertTrue(mail.waitForIncomingEmail(15000, 1));
		assertEquals("Alarm for localhost host localhost lost % 100", mail.getReceivedMessages()[0].getSubject().trim());
		assertEquals("admin@localhost", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
		// SetZeroAfterMail is why the lost count is zero after the mail.
		assertEquals(BigDecimal.ZERO, row(0).get(12));
	}

	@Test
	void logEraseEmptiesTheErrorLog() throws Exception {
		mp.p.writelog("something");
		SetupPan s = new SetupPan(mp);
		// jButton8 is expected to empty the log down to its first line, "Begin ...".
		edt(() -> ((javax.swing.JButton) field(s, "jButton8")).doClick());
		assertEquals("Begin ...", log());
		s.fra.dispose();
	}

	@Test
	void settingsOkWritesMainPropertiesAndRestartsTheChecker() throws Exception {
		SetupPan s = new SetupPan(mp);
		Thread old = mp.testThr;
		// 15 is the shipped value of the field the test later finds saved as LOGTIME.
		assertEquals("15", ((JTextField) field(s, "jTextField11")).getText());
		edt(() -> {
			((JCheckBox) field(s, "jCheckBox1")).setSelected(true);
			((JTextField) field(s, "jTextField11")).setText("30");
			((javax.swing.JButton) field(s, "jButton6")).doClick();
		});
		SetupPan saved = new SetupPan();
		assertTrue(saved.getBoolPar(saved.AUTORESET));
		assertEquals(30, saved.getIntPar(saved.LOGTIME));
		assertEquals("localhost", saved.getTxtPar(saved.SMTP));
		// OK restarts the checker through resetThread, which sets the old one's stop flag.
		assertNotSame(old, mp.testThr);
		assertTrue(((biz.valroren.pinger.network.TestThread) old).stop);
		s.fra.dispose();
	}

	@Test
	void settingsFileMissingOrNotWritable() throws Exception {
		Files.delete(Paths.get("Main.properties"));
		SetupPan s = new SetupPan(mp);
		// With no settings file the field starts empty, and OK then creates the file.
		assertEquals("", ((JTextField) field(s, "jTextField11")).getText());
		edt(() -> {
			((JTextField) field(s, "jTextField11")).setText("20");
			((javax.swing.JButton) field(s, "jButton6")).doClick();
		});
		assertEquals(20, new SetupPan().getIntPar(s.LOGTIME));
		s.fra.dispose();

		Files.delete(Paths.get("Main.properties"));
		// A directory under that name makes writing fail; the error message is shown and the
		// checker is not replaced.
		Files.createDirectory(Paths.get("Main.properties"));
		try {
			SetupPan unwritable = new SetupPan(mp);
			Thread old = mp.testThr;
			// invokeLater, since the message dialog blocks the event thread until it is answered.
			SwingUtilities.invokeLater(() -> ((javax.swing.JButton) field(unwritable, "jButton6")).doClick());
			JOptionPane shown = Fixture.optionPane();
			assertEquals("Could not write Main.properties", shown.getMessage());
			edt(() -> shown.setValue(JOptionPane.OK_OPTION));
			assertSame(old, mp.testThr);
			unwritable.fra.dispose();
		} finally {
			// The directory goes so that restoreSettings can write the file back.
			Files.delete(Paths.get("Main.properties"));
		}
	}

	@Test
	void logButtonOpensTheLogWithTheChosenProgram() throws Exception {
		File script = new File("opener.sh");
		// The script writes the arguments it is given into opened.txt.
		Files.write(script.toPath(), "#!/bin/sh\necho \"$@\" > opened.txt\n".getBytes());
		script.setExecutable(true);
		Fixture.settings("BrowserLocation", script.getAbsolutePath());
		new File("opened.txt").delete();
		edt(() -> button(mp.p, "Log").doClick());
		waitFor(() -> new File("opened.txt").length() > 0);
		// showLog passes the log path built from dataLocation and errorLog.
		assertEquals("data" + File.separator + "errorLog.txt", new String(Files.readAllBytes(Paths.get("opened.txt"))).trim());
	}

	@Test
	void trialDialogShowsForAnOldFirstRun() throws Exception {
		// A first run 61 days back is shown as 1 day past the trial period.
		String old = new Date(System.currentTimeMillis() - 61L * 24 * 60 * 60 * 1000).toString();
		Files.write(Fixture.PIN_INI, old.getBytes());
		Thread t = new Thread(() -> new Trial());
		t.start();
		JDialog shown = (JDialog) Fixture.waitForWindow(w -> w instanceof JDialog && "Trial period".equals(((JDialog) w).getTitle()));
		Trial trial = (Trial) shown.getContentPane().getComponent(0);
		assertEquals("1 days past the trial period", trial.jLabel2.getText());
		// The dialog is expected to close by itself within the 20 second join.
		t.join(20000);
		assertFalse(shown.isShowing());
		// Trial leaves the first-run file as written.
		assertEquals(old, new String(Files.readAllBytes(Fixture.PIN_INI)));
	}

}
