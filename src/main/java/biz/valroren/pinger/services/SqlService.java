/*
 * Wraps one JDBC connection kept in static fields that every instance shares. getConnection calls
 * connect() when conn is null or closed, and getStat creates a scrollable, updatable Statement on
 * it. exeQuery, exeUpdate and deleteRecord run SQL through these. Failures are caught, printed,
 * and reported through return values: null, false or -1. close() closes the connection and resets
 * conn and dmdt to null, so later calls go back through getConnection.
 */
package biz.valroren.pinger.services;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.Collator;
import java.util.Locale;
import java.util.Vector;

public class SqlService extends SqlTexts {

	/**
	 * Static, so one connection is shared by every SqlService; close() resets it and getConnection
	 * reads it.
	 */
	public static Connection conn = null; // spojeni
	public static DatabaseMetaData dmdt = null;
	private static int timeout = 15;
	public static Locale local = new Locale("cs", "CZ");
	public Collator col = Collator.getInstance(local);
	/**
	 * Instance field that hides the static f declared in TablesDefinition; resultSetToVector uses
	 * it to convert strings.
	 */
	Functions f = new Functions();

	/**
	 * connect line
	 */
	public void connect() {
	}

	public static void close() {
		try {
			if (conn != null && !conn.isClosed())
				conn.close();
			System.out.println("Connection is closed ...");
		} catch (Exception e) {
			System.out.println("Chyba pri pokusu o uzavreni spojeni ....");
			e.printStackTrace();
		} // catch

		// Reset even when closing failed, so getConnection sees null and calls connect() again.
		conn = null;
		dmdt = null;
	}

	public boolean commit() {
		try {
			conn.commit();
			return true;
		} catch (java.sql.SQLException e) {
			System.out.println("Commit error  ....");
		}
		return false;
	};

	public static boolean rollBack() {
		try {
			conn.rollback();
			return true;
		} catch (java.sql.SQLException e) {
			System.out.println("rollback error ....");
		}
		return false;
	};

	public static void setAutoCommit(boolean stat) {
		try {
			conn.setAutoCommit(stat);
		} catch (java.sql.SQLException e) {
			System.out.println("Error with setting autocommit mode to:" + stat);
		}
	};

	// tests whether the given table exists in the database
	public static boolean testPresence(String table) {
		ResultSet tab;
		try {

			tab = dmdt.getTables(null, null, table, null);
			boolean foundInDb = false;
			// Any row returned by getTables for this name pattern counts as present.
			if (!tab.next())
				foundInDb = false;
			else
				foundInDb = true;
			tab.close();
			return foundInDb;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public Connection getConnection() {
		// reconnect when the connection is missing or already closed
		try {
			if (conn == null || conn.isClosed())
				connect();
		} catch (java.sql.SQLException e) {
			System.out.println("Chyba pri pokusu o uzavreni spojeni ....");
			e.printStackTrace();
		}
		return conn;
	}

	/**
	 * method returns updetable statement
	 * 
	 * @return
	 */
	public Statement getStat() {
		getConnection();
		try {
			// Scroll-sensitive and updatable, so callers can move back and forth through results
			// and change rows through them.
			Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
			return st;
		} catch (java.sql.SQLException e) {
			System.out.println("Is not possible to get statement....");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * method executes sql query
	 * 
	 * @param sql
	 * @return
	 */
	public ResultSet exeQuery(String sql) {
		try {
			// The statement stays open because closing it would also close the returned ResultSet.
			return getStat().executeQuery(sql);
		} catch (java.sql.SQLException e) {
			System.out.println("Error with executing SQL command...." + sql);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		System.out.println("Warning null resultset for query:" + sql);
		return null;
	}

	/**
	 * sql update statement executor
	 * 
	 * @param sql
	 * @return
	 */
	public boolean exeUpdate(String sql) {

		try {
			Statement st = getStat();
			try {
				st.execute(sql);
			} finally {
				// Closed in finally so the statement is released even when execute throws; the
				// exception still reaches the catch below.
				st.close();
			}
			return true;
		} catch (java.sql.SQLException e) {
			System.out.println("Error with executing SQL command...." + sql);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		System.out.println("Warning null resultset for update:" + sql);
		return false;
	}

	/**
	 * row of sql.resultset to vector
	 * 
	 * @param r
	 * @return
	 */
	public Vector resultSetToVector(ResultSet r) {
		Vector v = new Vector();
		try {
			// Reads only the next row and returns null when there is none or on error, so it must
			// be called once per row.
			if (r.next()) {
				ResultSetMetaData meta = r.getMetaData();

				for (int i = 0; i < meta.getColumnCount(); i++) {
					Object o = r.getObject(i + 1);

					if (o instanceof java.lang.String)
						o = f.fromUnicode(o.toString());
					// Non-Integer numbers are rebuilt from their text, so a Double 2.5 becomes
					// BigDecimal 2.5; Long and Short values also end up as BigDecimal.
					if (o instanceof java.lang.Number && !(o instanceof Integer)) {
						o = new BigDecimal(o.toString());
					}
					if (o instanceof Integer) {
						o = new Integer(o.toString());
					}
					v.add(o);
				}
				return v;
			}
		} catch (java.sql.SQLException e) {
			System.out.println("Error....with converting resultset to vector");
			System.out.println("Message: " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	// ----- DELETING METHODS ------
	// -----------------------------
	// -----------------------------
	// delete specific row from tbl based on id
	public int deleteRecord(Object id, String tbl, String idField) {
		// For id 5, table HOSTS and field ID this yields DELETE FROM HOSTS WHERE  ID = ? with 5
		// bound as its parameter.
		String sql = "DELETE FROM " + tbl + where + " " + idField + " = ?";
		try {
			PreparedStatement ps = getConnection().prepareStatement(sql);
			try {
				ps.setObject(1, id);
				ps.execute();
			} finally {
				ps.close();
			}
			// Returns 0 on success and -1 after a printed SQLException.
			return 0;
		} catch (java.sql.SQLException e) {
			System.out.println("Error with executing SQL command...." + sql);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		System.out.println("Warning null resultset for update:" + sql);
		return -1;
	}

}
