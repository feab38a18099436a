/*
 * PingThread's reading of Linux ping lines and its lost packets, TestThread's alarm limits and
 * the throttling of its log.
 */
package biz.valroren.pinger.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.pinger.Fixture;
import biz.valroren.pinger.gui.MainPanel;
import biz.valroren.pinger.services.DataManipulator;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class RulesTest {

	/** A row marked as running, so that PingThread starts no ping of its own. */
	PingThread parser(Vector table) throws Exception {
		MainPanel mp = Fixture.mp();
		// The fields map to columns 0 to 17: 56 is column 3, and columns 6 to 13 start at zero,
		// with column 11 empty.
		Vector row = new DataManipulator(mp.p.res, mp).lineToVec("9;test;localhost;56;1;2;0;0;0;0;0;;0;0;;;1000;50", mp.p.res.getString("fileIPStr"));
		row.set(11, "running");
		table.add(row);
		return new PingThread(0, table, mp.p);
	}

	@Test
	void linuxPingLinesCountPacketsLossAndTimes() throws Exception {
		Vector table = new Vector();
		// The PingThread reads and updates row 0 of this table.
		PingThread p = parser(table);
		Vector row = (Vector) table.get(0);
		// Each analyzed line adds one to column 6, the header included, which is why four lines
		// give 4.
		p.analyze("PING localhost (127.0.0.1) 56(84) bytes of data.", 0);
		p.analyze("64 bytes from localhost (127.0.0.1): icmp_seq=1 ttl=64 time=0.046 ms", 0);
		p.analyze("64 bytes from localhost (127.0.0.1): icmp_seq=2 ttl=64 time=20.5 ms", 0);
		// A line without a time counts as a lost packet in column 12. Column 7 is lost over
		// counted times 100: 1 of 4 gives 25.00.
		p.analyze("From 10.0.0.1 icmp_seq=3 Destination Host Unreachable", 0);
		assertEquals(new BigDecimal("4"), row.get(6));
		assertEquals(new BigDecimal("1"), row.get(12));
		assertEquals(new BigDecimal("25.00"), row.get(7));
		// Column 13 sums the reply times: 0.046 + 20.5.
		assertEquals(new BigDecimal("20.546"), row.get(13));
		assertEquals(new BigDecimal("6.8"), row.get(8)); // 20.546 over the 3 lines counted by then
		assertEquals(new BigDecimal("20.5"), row.get(9));

		// errorRun counts one more line and one more loss, so the loss becomes 2 of 5, or 40.00.
		// It also adds the current average to the sum: 20.546 + 6.8 = 27.346.
		p.errorRun(0);
		assertEquals(new BigDecimal("5"), row.get(6));
		assertEquals(new BigDecimal("2"), row.get(12));
		assertEquals(new BigDecimal("40.00"), row.get(7));
		assertEquals(new BigDecimal("27.346"), row.get(13));
	}

	@Test
	void alarmOnlyAboveTheLimitsAndLogThrottled() throws Exception {
		MainPanel mp = Fixture.mp();
		TestThread t = new TestThread(mp, null, mp.f, mp.p.res, mp.p);
		// This row belongs to the shared fixture, so the finally block puts it back for other
		// tests.
		Vector row = (Vector) mp.ipTable.get(0);
		try {
			// Values equal to the limits, 1000 in column 9 and 50 in column 7, raise no alarm.
			row.set(9, new BigDecimal(1000));
			row.set(7, new BigDecimal(50));
			t.testGrid();
			assertFalse(t.error);
			// Empty values raise no alarm either.
			row.set(9, null);
			row.set(7, null);
			t.testGrid();
			assertFalse(t.error);
			// Just above either limit sets error.
			row.set(7, new BigDecimal("50.01"));
			t.testGrid();
			assertTrue(t.error);
			row.set(7, null);
			row.set(9, new BigDecimal(1001));
			// error stays set once raised, so it is cleared to test column 9 alone.
			t.error = false;
			t.testGrid();
			assertTrue(t.error);
		} finally {
			mp.p.setZero(row);
		}
		TestThread fresh = new TestThread(mp, null, mp.f, mp.p.res, mp.p);
		// The first check of a new thread logs; an immediate second one falls inside the interval.
		assertTrue(fresh.isLogTime());
		assertFalse(fresh.isLogTime());
		// A negative interval lets any elapsed time count as log time.
		fresh.LOG_INTERVAL = -1;
		assertTrue(fresh.isLogTime());
	}
}
