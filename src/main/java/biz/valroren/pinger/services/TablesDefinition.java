/*
 * Holds SQL fragments as protected static strings (constraint keywords, column types and the
 * separator) for subclasses to concatenate into DDL; SqlTexts.crTbl joins column definitions with
 * sep.
 */
package biz.valroren.pinger.services;

/**
 * shared SQL fragments used for building table definitions
 */

public class TablesDefinition {

	// constraints
	protected static String nn = "NOT NULL ";
	protected static String un = "UNIQUE ";
	protected static String pk = "PRIMARY KEY ";
	protected static String fk = "FOREIGN KEY ";
	protected static String ref = "REFERENCES ";
	protected static String cp = " CHARACTER SET NONE";
	// types
	protected static String i = "INT ";
	protected static String d = "DATE ";
	protected static String v = "VARCHAR";
	protected static String n = "NUMERIC";
	protected static String ch = "CHAR";
	protected static String sep = ",  ";
	// application default Codepage
	protected static String appCP = "CP1250";
	protected static String doub = " DOUBLE ";

	public static String utf = "UTF-8";
	/**
	 * Static and null here; SqlService declares an instance field f of the same name, which hides
	 * this one inside it.
	 */
	public static Functions f = null;
}
