/*
 * Runs a loop that every 500 ms checks each row of the main panel's table against its alarm
 * limits. For each row it compares the maximum reply time (slot 9 against slot 16) and the lost
 * percentage (slot 7 against slot 17). A breach can write the log and run the row's command from
 * slot 20, send mail, and switch the toggle button and frame icon to the bad state. Log and mail
 * are each throttled by one timestamp for the whole table. The field v carries the current row
 * from testRow to the message builders, so those builders rely on testRow having set it.
 */
package biz.valroren.pinger.network;

import biz.valroren.pinger.gui.MainPanel;
import biz.valroren.pinger.gui.MainRecPanel;
import biz.valroren.pinger.gui.MyMailer;
import biz.valroren.pinger.gui.SetupPan;
import biz.valroren.pinger.services.DataManipulator;
import biz.valroren.pinger.services.Functions;
import biz.valroren.pinger.services.SqlService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

//separated thread checking errors and writing out
public class TestThread extends Thread {

	boolean error = false;
	ResourceBundle res;
	public SqlService sql;
	public Functions f;
	
	MainPanel mp;
	DataManipulator dm;
	MainRecPanel p;

	SetupPan setup = new SetupPan();
	
	long timeLog = 0;
	long timeMail = 0;
	
	/**
	 * The setting is in seconds for the log and in minutes for mail; the constructor replaces zero
	 * with 15 seconds and 15 minutes.
	 */
	long LOG_INTERVAL = setup.getIntPar(setup.LOGTIME) * 1000; // between entries in log
	long MAIL_INTERVAL = setup.getIntPar(setup.MAILTIME) * 1000 * 60; // between mails (default 15 min)

	int TIME = 500; // how often check data table

	int MAXTIME = 9;
	int MAXTIME_ALARM = 16;

	int LOSTP = 7;
	int LOSTP_ALARM = 17;

	public long MAX_CYCLES = 100000000;
	long cycles = 0;

	public boolean stop = false;

	ImageIcon GOOD_ICON = new ImageIcon(getClass().getResource(
			"/biz/valroren/pinger/images/regular.png"));
	ImageIcon BAD_ICON = new ImageIcon(getClass().getResource(
			"/biz/valroren/pinger/images/sad.png"));

	Vector v = new Vector();

	public TestThread(MainPanel mp, DataManipulator dm, Functions f,
			ResourceBundle res, MainRecPanel p) {
		super();
		this.mp = mp;
		this.dm = dm;
		this.f = f;
		this.res = res;
		this.p = p;
		
		if (LOG_INTERVAL ==0) LOG_INTERVAL = 15000;
		if (MAIL_INTERVAL ==0) MAIL_INTERVAL = 60000*15; 
		
	}

	// tries to use some control between log entries and ...
	public void run() {
		cycles = 0;
		boolean test = false;
		// Ends when stop is set or after MAX_CYCLES passes; an interrupt only prints its stack
		// trace and the loop goes on.
		while (cycles++ < MAX_CYCLES & ! stop) {	
			try {
				testGrid();
				if (test) System.out.print("o");
				sleep(TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// testig of hole grid
	public void testGrid() {
		error = false;
		// The size is read once per pass, so rows added during a pass are checked on the next one.
		int size = mp.ipTable.size();
		for (int i = 0; i < size; i++) {
			testRow(i);
		}

		// set correct icon
		if (error) {
			// The icon and button show only the latest pass, so they return to the good state as
			// soon as a pass finds no breach.
			p.jToggleButton1.setSelected(true);
			mp.fra.setIconImage(BAD_ICON.getImage());
		} else {
			p.jToggleButton1.setSelected(false);
			mp.fra.setIconImage(GOOD_ICON.getImage());
		}

		p.refreshTable(cycles);

	}
	

	public void testRow(int row) {

		v = (Vector) mp.ipTable.get(row);
		
		String errText;
		
		// A breach counts only when the value is strictly above its limit, and a row with no
		// measured value is skipped.
		if (v.get(MAXTIME) != null && ((Number) v.get(MAXTIME)).doubleValue() > ((Number) v.get(MAXTIME_ALARM)).doubleValue()) {
			errText = genStr() + genTime();

			onError(errText);
			error = true;
		}

		if (v.get(LOSTP) != null && ((Number) v.get(LOSTP)).doubleValue() > ((Number) v.get(LOSTP_ALARM)).doubleValue()) {
			errText = genStr() + genPercent();

			onError(errText);
			error = true;
		}
	}

	public String genStr() {
		return res.getString("errName") + " " + v.get(1) + " " + res.getString("errIp") + " " + v.get(2) + " ";
	}

	public String genPercent() {
		return res.getString("errPer") + " " + v.get(LOSTP);
	}

	public String genTime() {
		return res.getString("errTime") + " " + v.get(MAXTIME);
	}

	// run on detection of error 
	public void onError(String s) {

		// The single & evaluates isLogTime even when error logging is off, so the log timestamp
		// still advances. Because that timestamp is shared, only the first breaching row in each
		// interval is logged and has its command run.
		if (isLogTime() & setup.getBoolPar(setup.ERROR_LOG)) {
			p.writelog(s);
			String command = v.get(20).toString();
			if (command.length() >0) execute(command) ;
		}

		// The same throttling applies to mail; after a mail, ZEROSET lets the panel reset the row
		// through setZero.
		if (isMailTime() & setup.getBoolPar(setup.MAIL)) {
			sendMail(s);
			if (setup.getBoolPar(setup.ZEROSET)) p.setZero(v);
		}
	}

	// check if it is time to make next log entry
	public boolean isLogTime() {

		long time = System.currentTimeMillis();
		
		// timeLog starts at 0, so the first call returns true; with a 15000 ms interval and the
		// last entry 10 s ago, it returns false.
		if (time - timeLog > LOG_INTERVAL) {
			timeLog = time;
			return true;
		} else {
			return false;
		}
	}
	
	//check if it is time to send another mail
	public boolean isMailTime() {

		long time = System.currentTimeMillis();

		if (time - timeMail > MAIL_INTERVAL) {
			timeMail = time;
			return true;
		} else {
			return false;
		}
	}

	
	public void sendMail(final String s) {
		
		// Mail is built on its own thread so the check loop is not delayed, and any exception goes
		// to the log.
		Thread tx = new Thread() {
			public void run() {
				try {
					new MyMailer("item is in subject", s);
				} catch (Exception ex) {
					System.out.println("!!! Mail not send !!! ");
					p.writelog("!!! Mail not send !!! ");
					p.writelog(ex.getMessage());
				}
			}
		};
		tx.start();
	}

	
	/**
	 * Runs synchronously: the check loop waits until the command closes its output, and each
	 * output line is copied to the log.
	 */
	public void execute(String s) {

		Process pr = null;
		

		try {
			// The command is split at white space as Runtime.exec does; its error output is
			// discarded so that it cannot fill up and block the command, and it gets no input.
			pr = new ProcessBuilder(s.trim().split("\\s+")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			pr.getOutputStream().close();
			p.writelog(res.getString("executed") + " " + s );
			// analyzuj výstup z programu, pokud je nějaký
			BufferedReader in = new BufferedReader(new InputStreamReader(pr.getInputStream()));
			String s1 = null;
			
			while ((s1 = in.readLine()) != null) {
				p.writelog(s1);
			}
			in.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			p.writelog(e.getMessage());
		}
	}

}
