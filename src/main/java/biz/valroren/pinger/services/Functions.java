/*
 * Small helpers shared by the panels and services: platform checks, window placement, number-only
 * text fields, dates as yyyy-MM-dd and the \\uXXXX escaping of texts in the data file.
 */
package biz.valroren.pinger.services;

import java.awt.Window;
import java.io.File;
import java.sql.Date;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Functions {

	public String sep = File.separator; // file separator

	public boolean isLinux() {
		return System.getProperty("os.name").toLowerCase().startsWith("linux");
	}

	public void toCenterScreen(Window w) {
		w.setLocationRelativeTo(null);
	}

	public String encoding() {
		return TablesDefinition.utf;
	}

	/**
	 * Text field that takes only digits and one decimal point; any other typing or paste is
	 * refused whole.
	 */
	public JTextField numberField(String text) {
		return new JTextField(new PlainDocument() {
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				String s = getText(0, getLength());
				if ((s.substring(0, offs) + str + s.substring(offs)).matches("\\d*\\.?\\d*"))
					super.insertString(offs, str, a);
			}
		}, text, 0);
	}

	public String dateToUSString2(Date d) {
		return d.toString(); // yyyy-MM-dd
	}

	public Date stringToDate2(String s) {
		return Date.valueOf(s.trim());
	}

	// every non-ASCII character and the backslash become \\uXXXX, so fromUnicode restores any text
	public String toUnicode(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 128 && c != '\\')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	public String fromUnicode(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			if (s.startsWith("\\u", i) && i + 6 <= s.length()) {
				sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
				i += 5;
			} else
				sb.append(s.charAt(i));
		}
		return sb.toString();
	}
}
