/*
 * Starts the pinger: the trial check first, then the main window, whose close button stops every
 * running row and ends the program, then the alarm checker.
 */
package biz.valroren.pinger;

import biz.valroren.pinger.gui.MainPanel;
import biz.valroren.pinger.gui.Trial;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Pinger {

	public static MainPanel start() {
		new Trial();
		final MainPanel mp = new MainPanel();
		mp.fra.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				for (int i = 0; i < mp.ipTable.size(); i++) mp.p.stop(i);
				System.exit(0);
			}
		});
		mp.p.resetThread();
		return mp;
	}

	public static void main(String[] args) {
		start();
	}
}
