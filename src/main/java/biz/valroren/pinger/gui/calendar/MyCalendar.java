/*
 * Date-picker dialog. It shows the month of the Calendar handed to setCalendar with that day
 * marked, moves to the previous and next month, and a click on a day sets that date in the
 * Calendar and closes the dialog. Month and weekday names and the first day of the week come from
 * the locale.
 */
package biz.valroren.pinger.gui.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MyCalendar extends JDialog {
	private Locale locale;
	private Calendar calendar; // the date handed in; a click on a day changes it
	private Calendar view;     // first day of the month shown
	JLabel month = new JLabel("", SwingConstants.CENTER);
	JPanel days = new JPanel(new GridLayout(0, 7));

	public MyCalendar(Frame owner, boolean modal, Locale locale) {
		super(owner, modal);
		this.locale = locale;
		JButton prev = new JButton("<");
		prev.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { move(-1); }
		});
		JButton next = new JButton(">");
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { move(1); }
		});
		JPanel top = new JPanel(new BorderLayout());
		top.add(prev, BorderLayout.WEST);
		top.add(month, BorderLayout.CENTER);
		top.add(next, BorderLayout.EAST);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(days, BorderLayout.CENTER);
	}

	public void setCalendar(Calendar c) {
		calendar = c;
		view = (Calendar) c.clone();
		view.set(Calendar.DAY_OF_MONTH, 1);
		fill();
	}

	public Calendar getCalendar() {
		return calendar;
	}

	void move(int months) {
		view.add(Calendar.MONTH, months);
		fill();
	}

	/** Fills the month label and the grid: weekday names, blanks up to the 1st, then the days. */
	void fill() {
		month.setText(view.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, locale) + " " + view.get(Calendar.YEAR));
		days.removeAll();
		int first = Calendar.getInstance(locale).getFirstDayOfWeek();
		String[] names = new DateFormatSymbols(locale).getShortWeekdays(); // indexed SUNDAY (1) to SATURDAY (7)
		for (int i = 0; i < 7; i++) days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
		for (int i = (view.get(Calendar.DAY_OF_WEEK) - first + 7) % 7; i > 0; i--) days.add(new JLabel());
		for (int d = 1; d <= view.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			final int day = d;
			JButton b = new JButton(String.valueOf(d));
			if (view.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && view.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
					&& d == calendar.get(Calendar.DAY_OF_MONTH)) {
				b.setForeground(Color.RED);
				b.setFont(b.getFont().deriveFont(Font.BOLD));
			}
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					calendar.set(view.get(Calendar.YEAR), view.get(Calendar.MONTH), day);
					dispose();
				}
			});
			days.add(b);
		}
		pack();
	}
}
