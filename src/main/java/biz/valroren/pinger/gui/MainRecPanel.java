/*
 * Record panel above the main table: an editor for the selected row, the buttons that add, save,
 * delete, start and stop rows, open the setup and the error log, the alarm toggle that TestThread
 * sets, and one reset button per zeroable row. It also owns the alarm checker and auto-reset
 * threads kept in the main panel, and writes the error log.
 */
package biz.valroren.pinger.gui;

import biz.valroren.pinger.network.PingThread;
import biz.valroren.pinger.network.TestThread;
import biz.valroren.pinger.services.Functions;
import biz.valroren.pinger.services.SqlService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MainRecPanel extends JPanel {
	public ResourceBundle res;
	public Functions f;
	SqlService sql;
	MainPanel mp;

	public JToggleButton jToggleButton1 = new JToggleButton();
	JPanel resetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	/** Row slots edited in text fields, their label keys, and which of them hold numbers. */
	int[] textSlots = {1, 2, 3, 4, 5, 16, 17, 20};
	String[] textKeys = {"name", "ipAdress", "pingSize", "interval", "maxTimeout", "alarmMS", "alarmPer", "command"};
	boolean[] numeric = {false, false, true, true, true, true, true, false};
	JTextField[] fields = new JTextField[textSlots.length];
	/** Row slots edited in check boxes and their label keys. */
	int[] boxSlots = {18, 19};
	String[] boxKeys = {"resetInicator", "groupStart"};
	JCheckBox[] boxes = new JCheckBox[boxSlots.length];

	public MainRecPanel(ResourceBundle res, SqlService sql, Functions f, MainPanel mp) {
		this.res = res;
		this.sql = sql;
		this.f = f;
		this.mp = mp;
		initComponents();
	}

	private void initComponents() {
		setLayout(new BorderLayout());
		// Every edit marks the record as changed, so MainPanel asks to save before moving on.
		DocumentListener changed = new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { mp.dataChanged = true; }
			public void removeUpdate(DocumentEvent e) { mp.dataChanged = true; }
			public void changedUpdate(DocumentEvent e) { mp.dataChanged = true; }
		};
		JPanel editor = new JPanel(new GridLayout(2, 0, 4, 0));
		for (int i = 0; i < fields.length; i++) editor.add(new JLabel(res.getString(textKeys[i])));
		for (int i = 0; i < boxes.length; i++) editor.add(new JLabel(res.getString(boxKeys[i])));
		for (int i = 0; i < fields.length; i++) {
			fields[i] = numeric[i] ? f.numberField("") : new JTextField();
			fields[i].getDocument().addDocumentListener(changed);
			editor.add(fields[i]);
		}
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new JCheckBox();
			boxes[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { mp.dataChanged = true; }
			});
			editor.add(boxes[i]);
		}
		add(editor, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("newRec", new ActionListener() {
			public void actionPerformed(ActionEvent e) { newRecord(); }
		}));
		buttons.add(button("save", new ActionListener() {
			public void actionPerformed(ActionEvent e) { saveEditedData(MainPanel.selected); }
		}));
		buttons.add(button("delete", new ActionListener() {
			public void actionPerformed(ActionEvent e) { deleteRecord(MainPanel.selected); }
		}));
		buttons.add(button("start", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainPanel.selected >= 0) new PingThread(MainPanel.selected, mp.ipTable, MainRecPanel.this);
			}
		}));
		buttons.add(button("stop", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainPanel.selected >= 0) stop(MainPanel.selected);
			}
		}));
		buttons.add(button("startGroup", new ActionListener() {
			public void actionPerformed(ActionEvent e) { startGroup(); }
		}));
		buttons.add(button("setup", new ActionListener() {
			public void actionPerformed(ActionEvent e) { new SetupPan(mp); }
		}));
		buttons.add(button("log", new ActionListener() {
			public void actionPerformed(ActionEvent e) { showLog(); }
		}));
		jToggleButton1.setText(res.getString("alarm"));
		buttons.add(jToggleButton1);
		add(buttons, BorderLayout.NORTH);
		add(resetPanel, BorderLayout.SOUTH);
	}

	JButton button(String key, ActionListener a) {
		JButton b = new JButton(res.getString(key));
		b.addActionListener(a);
		return b;
	}

	/** Copies the row at model index i into the editor; loading it is no edit. */
	public void transferSelectData(int i) {
		Vector v = (Vector) mp.ipTable.get(i);
		for (int j = 0; j < fields.length; j++) {
			Object o = v.get(textSlots[j]);
			fields[j].setText(o == null ? "" : o.toString());
		}
		for (int j = 0; j < boxes.length; j++) boxes[j].setSelected(Boolean.TRUE.equals(v.get(boxSlots[j])));
		mp.dataChanged = false;
	}

	/** Copies the editor into the row at model index i and writes the data file. */
	public void saveEditedData(int i) {
		if (i < 0) return;
		Vector v = (Vector) mp.ipTable.get(i);
		for (int j = 0; j < fields.length; j++) {
			String s = fields[j].getText();
			v.set(textSlots[j], numeric[j] ? new BigDecimal("0" + s) : s);
		}
		for (int j = 0; j < boxes.length; j++) v.set(boxSlots[j], Boolean.valueOf(boxes[j].isSelected()));
		mp.dm.saveData();
		refreshTable();
		resetBut();
		mp.dataChanged = false;
	}

	/** Appends a row that pings localhost, with an id one above the highest, and selects it. */
	public void newRecord() {
		if (mp.dataChanged && mp.saveQuestionDialog() == JOptionPane.YES_OPTION) saveEditedData(MainPanel.selected);
		mp.dataChanged = false;
		int id = 0;
		for (int i = 0; i < mp.ipTable.size(); i++)
			id = Math.max(id, ((Number) ((Vector) mp.ipTable.get(i)).get(0)).intValue());
		mp.ipTable.add(mp.dm.lineToVec((id + 1) + ";localhost;localhost;56;1;2;0;0;0;0;0;;0;0;;;1000;50",
				res.getString("fileIPStr")));
		refreshTable();
		resetBut();
		select(mp.ipTable.size() - 1);
	}

	void select(int model) {
		for (int i = 0; i < mp.sst.indexes.length; i++)
			if (mp.sst.indexes[i] == model) mp.jTable1.setRowSelectionInterval(i, i);
	}

	/** Stops and removes the row at model index i and writes the data file. */
	public void deleteRecord(int i) {
		if (i < 0) return;
		stop(i);
		mp.ipTable.remove(i);
		mp.dm.saveData();
		refreshTable();
		resetBut();
		mp.dataChanged = false;
	}

	/** Stops pinging the row: the watchdog ends when slot 11 is cleared, the ping with its Process. */
	public void stop(int i) {
		Vector v = (Vector) mp.ipTable.get(i);
		v.set(11, null);
		if (v.get(14) != null) ((Process) v.get(14)).destroy();
		v.set(14, null);
	}

	public void startGroup() {
		for (int i = 0; i < mp.ipTable.size(); i++)
			if (Boolean.TRUE.equals(((Vector) mp.ipTable.get(i)).get(19))) new PingThread(i, mp.ipTable, this);
	}

	String logFile() {
		return res.getString("dataLocation") + f.sep + res.getString("errorLog") + ".txt";
	}

	/** Opens the error log with the program set as BrowserLocation in the setup. */
	public void showLog() {
		SetupPan s = new SetupPan();
		try {
			Runtime.getRuntime().exec(new String[] {s.getTxtPar(s.BROWSER), logFile()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** One reset button per zeroable row (slot 18), labelled with the row's name. */
	public void resetBut() {
		resetPanel.removeAll();
		for (int i = 0; i < mp.ipTable.size(); i++) {
			final Vector v = (Vector) mp.ipTable.get(i);
			if (!Boolean.TRUE.equals(v.get(18))) continue;
			resetPanel.add(new JButton(new AbstractAction(String.valueOf(v.get(1))) {
				public void actionPerformed(ActionEvent e) {
					setZero(v);
					refreshTable();
				}
			}));
		}
		resetPanel.revalidate();
		resetPanel.repaint();
	}

	/** Sets the row's counters to zero: packets, lost %, average, max, lost count, sum of times. */
	public void setZero(Vector v) {
		int[] slots = {6, 7, 8, 9, 12, 13};
		for (int i = 0; i < slots.length; i++) v.set(slots[i], new BigDecimal(0));
	}

	public void refreshTable() {
		mp.sst.refresh(mp.ipTable);
	}

	/** Called by TestThread on each pass; repaints on the event thread. */
	public void refreshTable(long cycles) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { refreshTable(); }
		});
	}

	/** Restarts the alarm checker with the saved settings, and the auto-reset when it is on. */
	public void resetThread() {
		if (mp.testThr != null) ((TestThread) mp.testThr).stop = true;
		if (mp.resetThr != null) mp.resetThr.interrupt();
		mp.testThr = new TestThread(mp, mp.dm, f, res, this);
		mp.testThr.start();
		mp.resetThr = null;
		SetupPan s = new SetupPan();
		final long ms = (s.getIntPar(s.RESETTIMEM) * 60L + s.getIntPar(s.RESETTIMES)) * 1000;
		if (!s.getBoolPar(s.AUTORESET) || ms <= 0) return;
		mp.resetThr = new Thread() {
			public void run() {
				try {
					while (true) {
						sleep(ms);
						for (int i = 0; i < mp.ipTable.size(); i++) {
							Vector v = (Vector) mp.ipTable.get(i);
							if (Boolean.TRUE.equals(v.get(18))) setZero(v);
						}
					}
				} catch (InterruptedException e) {
					// stopped by the next resetThread
				}
			}
		};
		mp.resetThr.start();
	}

	/** Appends the date, time and text as one line to the error log. */
	public synchronized void writelog(String s) {
		try {
			FileWriter out = new FileWriter(logFile(), true);
			out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + s + "\n");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
