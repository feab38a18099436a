/*
 * Starts a continuous system ping for one row of a shared table and keeps that row's statistics up
 * to date from the ping output. ping launches two threads: one runs the ping command and feeds
 * each output line to analyze, and the other is a watchdog that counts a lost packet whenever no
 * line has arrived within the row's timeout. Both depend on the time field, which analyze and
 * errorRun reset to the current time. The row is a Vector: slots 2 to 5 hold the host, packet
 * size, interval and timeout, and the later slots hold counters, averages and thread handles. Slot
 * 11 holding a thread marks the row as running.
 */
package biz.valroren.pinger.network;

import biz.valroren.pinger.gui.MainRecPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Vector;

public class PingThread {

	/**
	 * Static, so every instance shares one table, and each constructor replaces it.
	 */
	static Vector ipTable = null; // pole dat z gridu

	MainRecPanel mf;
	volatile long time = 0;
	int pRate = 2; // desetinna cisla zaokrouhlovany na 2 mista
	int tRate = 1; // desetinna cisla zaokrouhlovany na 1 misto

	public PingThread(int i, Vector ipTable, MainRecPanel mf) {
		super();
		this.ipTable = ipTable;
		this.mf = mf;
		System.out.println("thread will now started at" +i);
		// The constructor starts pinging at once; the instance itself is not a Thread.
		ping(i);
	}

	public void ping(final int i) {

		final Vector v = (Vector) ipTable.get(i);
		time = System.currentTimeMillis();

		// Returns without starting anything when slot 11 already holds a thread, so one row never
		// gets two ping processes.
		if (v.get(11) != null)
			return; // take care that this is not preformed during running thread
		
		Thread test = new Thread() {		
			public void run() {
				// Slot 5 is the timeout in seconds, truncated to whole seconds: "2" gives 2000 ms
				// and "1.5" gives 1000 ms, while zero or a negative value falls back to 2000 ms.
				long timeout = new BigDecimal(v.get(5).toString()).intValue() * 1000;
				if (timeout <= 0) {
					timeout = 2000;
				}
				
				// Loops while slot 11 is set, so clearing that slot ends the watchdog after its
				// current sleep.
				while (v.get(11) != null) {
					try {
						sleep(timeout);
						if (System.currentTimeMillis() - time >= timeout) {
							errorRun(i);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		Thread t = new Thread() { //start ping
			public void run() {
				try {
					Runtime r = Runtime.getRuntime();
					// Windows form: -l takes the packet size from slot 3, -w takes the timeout in
					// whole milliseconds (slot 5 times 1000), and -t pings until stopped.
					String s = "ping " + v.get(2)+ " -l " + v.get(3) + " -w " + new BigDecimal(v.get(5).toString()).multiply(new BigDecimal(1000)).intValue()
							+ " -t ";
					
					if (mf.f.isLinux()) {
						// The Linux form replaces it: -s sets the packet size and -i takes the
						// interval from slot 4. No count is given, so it runs until the process
						// ends.
						s = "ping " + v.get(2)+ " -s " + v.get(3) + " -i " + v.get(4);
					}
					System.out.println("Ping is " + s);
					
					Process p = r.exec(s);
					// Slot 14 keeps the Process so that other code can reach it.
					v.set(14, p); // prnadej process
					// analyze line from systemout if data is available
					BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
					String s1 = null;
					if (p == null) {
						System.out.println("Could not connect");
					}
					// Blocks on the process output; the thread ends only when the process closes
					// its output.
					while ((s1 = in.readLine()) != null) { // read line from standard out
						analyze(s1, i); // analyze ping line
					}
					in.close();
					p.getOutputStream().close();
					p.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		
		v.set(11, t); // vloż objekt threadu
		t.start(); // spusti ping process
		v.set(15, test); // vloż objekt threadu
		test.start(); // start timeout test thread
	}

	public synchronized void analyze(String s, int i) {
		// Every line resets the watchdog clock, even a line that holds no reply.
		time = System.currentTimeMillis();
		if (mf.f.isLinux()) { // spravna podpora pro linux
			analyzeLinux(s, i);
		} else { // Windows
			analyzeWin(s, i);
		}
	}
	
	//analyze ping on linux platform
	public void analyzeLinux(String s, int i) {
		System.out.println("..." + s);
		Vector v = (Vector) ipTable.get(i);

		// pocet pakteu
		// On Linux slot 6 counts every line passed in, including header and summary lines; t keeps
		// this count as the divisor below.
		BigDecimal b = getPar(v, 6).add(new BigDecimal(1));
		b.setScale(0);
		v.set(6, b);
		BigDecimal t = b;

		// lost paketů (unreach)
		b = getPar(v, 12);

		if (s.toUpperCase().indexOf("UNRE") >= 0) { // zvedni loss paketu
			b = b.add(new BigDecimal(1));
			v.set(12, b);
		}

		// Loss percentage: 1 lost of 4 counted gives 1/4 = 0.25, times 100, rounded to 25.00.
		b = b.divide(t, 12, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
		b = b.setScale(pRate, BigDecimal.ROUND_HALF_UP); // zaokrouhli na 2 desetinna mista
		v.set(7, b); // nastav lost pct.

		// reply time (time=153.9 ms)
		b = getPar(v, 13);

		BigDecimal max = new BigDecimal(0);
		if (v.get(9) != null) {
			max = new BigDecimal(v.get(9).toString());
		}
		max.setScale(3, BigDecimal.ROUND_HALF_UP);

		// "time=153.9 ms" splits to "153.9 ms", then the text before the first "m" gives 153.9.
		// Slot 13 holds the running sum, and slot 8 holds the sum divided by the count at one
		// decimal: 30.5 over 3 gives 10.2.
		if (s.split("time=").length > 1) { // najdi pouze time

			String s2 = s.split("time=")[1];

			s2 = s2.split("m")[0]; // get number before ms;
			s2 = s2.trim(); // smaž mezery

			BigDecimal tm = new BigDecimal(s2); // vloz do cisla rpo testing
			b = b.add(tm);
			// A reply above the stored maximum in slot 9 is logged together with its line and
			// becomes the new maximum.
			if (tm.compareTo(max) > 0) {
				mf.writelog(mf.res.getString("newMax") + s);
				max = tm;
			}

			// prumerny reply time.
			v.set(13, b);
			b = b.divide(t, tRate, BigDecimal.ROUND_HALF_UP);

			// test nejvetsi reply time <max>			
			v.set(8, b);
			v.set(9, max);
		}
	}

	// analyze ping on windows platform
	public void analyzeWin(String s, int i) {
		
		// Lines shorter than 10 characters are ignored and do not count as packets.
		if (s.length() <10) return; // text je moc kratky
		
		System.out.println("..." + s);
		
		//kontrola TTL
		if (s.toUpperCase().indexOf("TTL") <=0) { //neni TTL - cosi divneho
			boolean err = false;
			
			err = err | (s.toUpperCase().indexOf("DOST") >=0); // cile nedosazeno
			err = err | (s.toUpperCase().indexOf("REACH") >=0); // cile nedosazeno
			err = err | (s.toUpperCase().indexOf("VYPR") >=0); //vyprsel cas
			
			if (err) {
				errorRun(i); //chyba run
			}
			
			return;
		}
			
		Vector v = (Vector) ipTable.get(i);

		// pocet pakteu
		BigDecimal b = new BigDecimal(0);
		if (v.get(6) != null)
			b = new BigDecimal(v.get(6).toString());
		b = b.add(new BigDecimal(1));
		v.set(6, b);
		BigDecimal t = b;

		// lost paketů (nedosazitelne)
		
		if (v.get(12) == null) b = new BigDecimal(0); // osetri null
					else b = new BigDecimal(v.get(12).toString());

		boolean err = false;

		err = err | (s.toUpperCase().indexOf("DOST") >=0); // cile nedosazeno
		err = err | (s.toUpperCase().indexOf("REACH") >=0); // cile nedosazeno

		
		if (err) {
			b = b.add(new BigDecimal(1));
			v.set(12, b);
		}

		// Unlike on Linux, the percentage keeps six decimals times 100: 1 of 3 gives 33.333300.
		b = b.divide(t, 6, BigDecimal.ROUND_HALF_UP);
		b = b.multiply(new BigDecimal(100));

		v.set(7, b);

		// reply time (TTL=153 Zeit=IN MS)

		if (v.get(13) == null) b = new BigDecimal(0); //akceptuj nullu
			else b = new BigDecimal(v.get(13).toString());

		BigDecimal max = new BigDecimal(0);

		if (v.get(9) != null) {
			max = new BigDecimal(v.get(9).toString());
		}
		
		max.setScale(3, BigDecimal.ROUND_HALF_UP);

		// hledej znaky
		
		String ss = "<";
		// Separators are tried in the order "<", "e=", "s=". "time<1ms" yields "1", and
		// "time=12ms" yields "12".
		if (s.split(ss).length <=1) ss = "e=";
		if (s.split(ss).length <=1) ss = "s=";
		
		
		if (s.split(ss).length > 1) { // najdi pouze za oddelovacem

			String s2 = s.split(ss)[1];
			s2 = s2.split("m")[0]; // get number before ms;
			s2 = s2.trim(); // smaz mezery

			BigDecimal tm = new BigDecimal(s2); // vloz do cisla rpo testing
			b = b.add(tm);

			if (tm.compareTo(max) > 0) {
				mf.writelog(mf.res.getString("newMax") + s);
				max = tm;
			}

			// prumerny reply time.

			v.set(13, b);
			// The average here keeps three decimals: a sum of 25 over 3 packets gives 8.333.
			b = b.divide(t, 3, BigDecimal.ROUND_HALF_UP);
			v.set(8, b);
			v.set(9, max);
		}		
	}

	/**
	 * Counts one packet as both sent and lost; it is used by the watchdog and for Windows error
	 * lines. The ratio is rounded to pRate decimals before multiplying, so 1 of 3 gives 0.33 times
	 * 100 = 33.00.
	 */
	synchronized void errorRun(int i) {
		
		time = System.currentTimeMillis();
		Vector v = (Vector) ipTable.get(i);
		System.out.println("Error " + v.get(1));
		
		BigDecimal b = getPar(v,6).add(new BigDecimal(1));
		v.set(6, b);
		BigDecimal t = b;

		b = getPar(v,12).add(new BigDecimal(1));
		v.set(12, b);

		
		b = b.divide(t, pRate, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
		v.set(7, b);
		// Adding the current average to the sum keeps the average in place: an average of 10 over
		// 3 packets (sum 30) becomes a sum of 40 over 4, still 10.
		b = getPar(v,13).add(getPar(v,8));
		v.set(13, b);
	}
	
	/**
	 * Returns zero for a slot that is missing or null; otherwise it parses the slot's text, so a
	 * non-numeric value throws NumberFormatException.
	 */
	BigDecimal getPar(Vector v, int i) {
		BigDecimal b = new BigDecimal(0);
		if (v.size() <= i ) return b;
		if (v.get(i) == null ) return b;

		return new BigDecimal(v.get(i).toString());
	}


	
}
