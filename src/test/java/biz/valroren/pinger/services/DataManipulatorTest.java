/*
 * Rules of the data file: type codes, defaults, bad values and the round trip of a row.
 */
package biz.valroren.pinger.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import biz.valroren.pinger.Fixture;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Date;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class DataManipulatorTest {
	DataManipulator dm() throws Exception {
		return new DataManipulator(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts"), Fixture.mp());
	}

	@Test
	void typeCodesMissingAndBadValues() throws Exception {
		// Ten type codes meet eight fields. The unknown code X gives null, the unparsable "zz"
		// gives 0 for N, and the two missing fields take the defaults 0 and false.
		Vector v = dm().lineToVec("5;Zürich;1.5;true;x;2026-01-02;zz;", "I;S;N;B;X;D;N;S;N;B");
		assertEquals(Arrays.asList(5, "Zürich", new BigDecimal("1.5"), Boolean.TRUE, null, Date.valueOf("2026-01-02"),
				new BigDecimal("0"), "", new BigDecimal("0"), Boolean.FALSE), v);
	}

	@Test
	void rowsComeBackAsTheyWereSavedAndAFailedSaveIsShown() throws Exception {
		DataManipulator dm = dm();
		String types = ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("fileIPStr");
		Vector rows = new Vector();
		// The backslash, the dash and the Czech letters check that escaping and the file encoding
		// survive a save and a read.
		rows.add(dm.lineToVec("3;Brno – Praha;host\\one;56;1;2;4;25.00;0.5;1.2;0;;1;2;;;1000;50;true;false;echo ě", types));
		File f = File.createTempFile("rows", ".txt");
		dm.saveData(f.getPath(), rows);
		Vector back = dm.readData(f.getPath(), types);
		f.delete();
		assertEquals(rows, back);
		assertEquals("host\\one", ((Vector) back.get(0)).get(2));
		// The empty field at column 11 comes back as null.
		assertNull(((Vector) back.get(0)).get(11));

		// A directory cannot be written as a file, so saveData fails there.
		File dir = Files.createTempDirectory("rows").toFile();
		// saveData waits for its error dialog to be answered, so it runs on its own thread while
		// this one finds and answers the dialog.
		Thread save = new Thread(() -> dm.saveData(dir.getPath(), rows));
		save.start();
		JOptionPane shown = Fixture.optionPane();
		assertEquals("Could not write " + dir.getPath(), shown.getMessage());
		Fixture.edt(() -> shown.setValue(JOptionPane.OK_OPTION));
		// The join has a five-second limit so that a save that is still blocked cannot hang the
		// test.
		save.join(5000);
		dir.delete();
	}
}
