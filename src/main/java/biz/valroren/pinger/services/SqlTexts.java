package biz.valroren.pinger.services;

import java.sql.Date;
import java.util.Vector;

public class SqlTexts extends TablesDefinition {
	private static String dbName = "DUCTO";
	private static String dropTab = "DROP TABLE ";
	private static String ins = "INSERT INTO ";
	public static String ord = " ORDER BY ";
	public static String updt = " UPDATE ";
	public static String where = " WHERE ";
	public static String and = " AND ";
	public static String MOD_FUN = "DECLARE EXTERNAL FUNCTION mod  INTEGER, INTEGER  RETURNS DOUBLE PRECISION BY VALUE  ENTRY_POINT "
			+ "'IB_UDF_mod' MODULE_NAME 'ib_udf';";
	public static String BIN_AND_FUN = "DECLARE EXTERNAL FUNCTION bin_and  INTEGER, INTEGER "
			+ "RETURNS INTEGER BY VALUE ENTRY_POINT 'IB_UDF_bin_and' MODULE_NAME 'ib_udf';";

	// ====================== CREATE TBL METHODS ======================
	// =================================================================
	// =================================================================
	// =================================================================
	private static String createT = "CREATE TABLE  ";

	// create table with constrains
	public String crTbl(String name, String[][] fields, String constr) {
		StringBuffer r = new StringBuffer(createT + " " + name + " ( ");
		for (int i = 0; i < fields.length; i++) {
			r.append(fields[i][0] + " " + fields[i][1]);
			if (i < fields.length - 1)
				r.append(sep);
		}
		r.append(" " + constr + " ");
		r.append(");");
		return r.toString();
	}

	// drop existing tables
	protected String dropTables() {
		StringBuffer sb = new StringBuffer("");
		return sb.toString();
	}

	// creating tables
	protected String createTables() {
		StringBuffer sb = new StringBuffer("");
		return sb.toString();
	}
	// ====================== END CREATE TBL METHODS
	// ===============================
	// =================================================================
	// =================================================================
	// =================================================================

	// builds a SELECT filtering all CHAR and DATE columns with LIKE
	public String genericFilterStr(String table, String[][] fields, String order, String filter) {
		String fil = " ";

		if (filter.length() > 0) {
			filter = f.toUnicode(filter).replace("'", "''");
			// do not do it quickier for simplycity
			fil = where;
			for (int i = 0; i < fields.length; i++) {

				if (fields[i][1].toUpperCase().indexOf("CHAR") >= 0) {
					if (fil.length() > 15) // it is not first one
						fil += " OR "; // SHOULD BE FINALLY OR

					fil += " UPPER( " + fields[i][0] + ") LIKE UPPER ('%" + filter + "%' )";
				} // if

				if (fields[i][1].toUpperCase().indexOf("DATE") >= 0) {
					if (fil.length() > 15) // it is not first one
						fil += " OR "; // SHOULD BE FINALLY OR
					fil += "  " + fields[i][0] + " LIKE '%" + filter + "%' ";
				} // if
			} // for
		} // if
		String sql = "SELECT * FROM " + table + fil + " " + order;

		return sql;
	}

	// returns only the where filter to allow use in custom sql
	public String genericFilterStr(String table, String[][] fields, String filter) {
		String fil = " ";

		if (filter.length() > 0) {
			filter = f.toUnicode(filter).replace("'", "''");
			// do not do it quickier for simplycity
			fil = where;
			for (int i = 0; i < fields.length; i++) {

				if (fields[i][1].toUpperCase().indexOf("CHAR") >= 0) {
					if (fil.length() > 15) // it is not first one
						fil += " OR "; // SHOULD BE FINALLY OR

					fil += " UPPER( " + table + "." + fields[i][0] + ") LIKE UPPER ('%" + filter + "%' )";
				} // if

				if (fields[i][1].toUpperCase().indexOf("DATE") >= 0) {
					if (fil.length() > 15) // it is not first one
						fil += " OR "; // SHOULD BE FINALLY OR
					fil += "  " + table + "." + fields[i][0] + " LIKE '%" + filter + "%' ";
				} // if
			} // for
		} // if
		return fil;
	}

	protected String selectConcreteIdStr(String tab, String idField, Number n) {
		return "SELECT * FROM " + tab + " " + where + idField + " = " + n;
	}

	// preconditions: a) vector is stored as mentioned before
	// b) all other field are separable out of values and primary keys
	protected String genFullUpdateStr(String tbl, String[][] fields, Vector v) {

		StringBuffer s = new StringBuffer(updt + tbl + " SET ");
		boolean added = false;
		// first is id for sure
		for (int i = 1; i < v.size() && i < fields.length; i++) {
			// if it is not empty, otherwise do not change null into not null
			// according to db programming strategy
			Object o = v.get(i);
			// NULL COLUMNS ARE ALLOWED
			if (o != null) {
				// separate from the previously appended value
				if (added)
					s.append(" , ");
				s.append(fields[i][0] + "=");
				if (o instanceof String) {
					s.append(" '" + f.toUnicode(o.toString()).replace("'", "''") + "' ");
				} else if (o instanceof Date) {
					s.append(" '" + o.toString() + "' ");
				} else {
					s.append(" " + literal(o) + " ");
				}
				added = true;
			}

		}
		// this really should not be here otherwise we have to keep
		// indexes separatelly
		s.append(where + fields[0][0] + " = " + literal(v.get(0)) + ";");
		return s.toString();
	}

	// numbers are written as they are, anything else as a quoted string literal
	private String literal(Object o) {
		if (o instanceof Number)
			return o.toString();
		return "'" + o.toString().replace("'", "''") + "'";
	}
}
