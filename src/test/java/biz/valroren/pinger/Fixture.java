/*
 * One program for all tests, started as a user starts it, behind the trial check: the first-run
 * file is moved aside for the run and put back at its end, when every running row is stopped.
 * The tests run in target/run, on copies of Main.properties and the data folder.
 */
package biz.valroren.pinger;

import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.pinger.gui.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Fixture {
	/** Where Trial keeps its first-run date on Linux. */
	public static final Path PIN_INI = Paths.get((new File("/var/").canWrite() ? "/var/" : System.getProperty("user.home") + "/") + "pin.ini");
	static MainPanel mp;
	static byte[] settings;

	public static synchronized MainPanel mp() throws Exception {
		if (mp != null) return mp;
		final byte[] old = Files.exists(PIN_INI) ? Files.readAllBytes(PIN_INI) : null;
		Files.deleteIfExists(PIN_INI);
		settings = Files.readAllBytes(Paths.get("Main.properties"));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				for (int i = 0; mp != null && i < mp.ipTable.size(); i++) mp.p.stop(i);
				if (old == null) Files.deleteIfExists(PIN_INI);
				else Files.write(PIN_INI, old);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
		mp = Pinger.start();
		return mp;
	}

	/** Main.properties as shipped, with these changes given as key, value, key, value. */
	public static void settings(String... kv) throws IOException {
		Properties p = new Properties();
		p.load(new ByteArrayInputStream(settings));
		for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
		try (FileOutputStream out = new FileOutputStream("Main.properties")) {
			p.store(out, "");
		}
	}

	public static void restoreSettings() throws IOException {
		Files.write(Paths.get("Main.properties"), settings);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/** A showing window that matches, or null. */
	public static Window showing(Predicate<Window> match) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && match.test(w)) return w;
		return null;
	}

	public static Window waitForWindow(Predicate<Window> match) throws InterruptedException {
		Window[] shown = new Window[1];
		waitFor(() -> (shown[0] = showing(match)) != null);
		return shown[0];
	}

	/** The option pane of the next showing question or message dialog. */
	public static JOptionPane optionPane() throws InterruptedException {
		Window w = waitForWindow(k -> k instanceof JDialog && ((JDialog) k).getContentPane().getComponent(0) instanceof JOptionPane);
		return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The button with this text inside c, or null. */
	public static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
			if (b != null) return b;
		}
		return null;
	}
}
