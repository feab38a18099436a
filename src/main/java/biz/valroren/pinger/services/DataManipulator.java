/*
 * Moves table data between rows of typed values and text files with one separator-delimited line
 * per row. On reading, a list of type codes turns each line into a Vector of BigDecimal, Integer,
 * String, Date, Boolean or null values. On writing, each row's values are joined back into a line.
 * The no-argument read and save both use the path built from resources and share the main panel's
 * IP table.
 */
package biz.valroren.pinger.services;

import biz.valroren.pinger.gui.MainPanel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DataManipulator
  {
  public ResourceBundle resources = null;
  public String sep;
  public String eLine = "\n";
  public Functions f = null;
  public MainPanel mf = null;
  public SqlService sql = null;
  
  /**
   * Copies the helper and SQL objects from the panel, so these must already be set on it when the
   * constructor runs.
   */
  public DataManipulator(ResourceBundle resources, MainPanel mf)
    {
    super();
    this.resources = resources;
    this.mf = mf;
    f = mf.f;
    sep = resources.getString("separator");
    sql = mf.sql;
    }

  public void readData()
    {
    // Replaces the panel's IP table with the file's contents, using the type list stored under the
    // fileIPStr resource.
    mf.ipTable = readData(resources.getString("dataLocation")+f.sep+
                                  resources.getString("fileIP"),
                          resources.getString("fileIPStr"));
    }

  /**
   * If opening or reading fails, the trace is printed and the empty vector is returned, so callers
   * never get null.
   */
  public Vector readData(String fname, String dataTypes)
    {
    System.out.println("Reading data data ...");
    Vector v = new Vector();
    try
      {
      BufferedReader in = new BufferedReader(new FileReader(fname));
      try
        {
        v = readVec(dataTypes, in);
        }
      finally
        {
        in.close();
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    return v;
    }

  public Vector readVec(String dt, BufferedReader in) throws IOException
    {
    String line = null;
    Vector v = new Vector();
    // Reading stops once the reader reports no data ready, which for a file is its end.
    while (in.ready())
      {
      line = in.readLine();
      // Blank lines are skipped and produce no row.
      if (line.length() > 0)
        {
        v.add(lineToVec(line, dt));
        }
      }
    return v;
    }

  // dt is a ';'-separated list of column types: N, I, S, D, B, X
  public Vector lineToVec(String line, String dt)
    {
    String[] t = dt.split(";");
    // The separator is used as a regular expression, and split drops trailing empty fields; with
    // separator ";" and types "I;S;S", the line "5;abc;" splits into two parts, so the third
    // column gets "".
    String[] d = line.split(sep);
    Vector v = new Vector();
    // Each known code adds exactly one element, so the row has one entry per type code; an unknown
    // code adds nothing and shifts later entries left.
    for (int i = 0; i < t.length; i++)
      {
      try
        {
        if (t[i].toUpperCase().equals("N"))
          {
          if (i < d.length && d[i] != null)
            {
            v.add(new BigDecimal(d[i]));
            }
          else v.add(new BigDecimal("0"));
          }
        if (t[i].toUpperCase().equals("I"))
          {
          if (i < d.length && d[i] != null)
            {
            v.add(new Integer(d[i]));
            }
          else v.add(new Integer("0"));
          }
        if (t[i].toUpperCase().equals("S"))
          {
          if (i < d.length && d[i] != null)
            {
            v.add(f.fromUnicode(d[i]));
            }
          else v.add("");
          }
        if (t[i].toUpperCase().equals("D"))
          {
          if (i < d.length && d[i] != null)
            {
            v.add(f.stringToDate2(d[i]));
            }
          else v.add(new Date(new java.util.Date().getTime()));
          }
        if (t[i].toUpperCase().equals("B"))
          {
          if (i < d.length && d[i] != null)
            {
            v.add(new Boolean(d[i]));
            }
          else v.add(new Boolean("false"));
          }
        if (t[i].toUpperCase().equals("X"))
          {
          v.add(null);
          }
        }
      catch (Exception e)
        {
        if (t[i].toUpperCase().equals("N"))
          {
          v.add(new BigDecimal("0"));
          }
        if (t[i].toUpperCase().equals("I"))
          {
          v.add(new Integer("0"));
          }
        if (t[i].toUpperCase().equals("S"))
          {
          v.add("");
          }
        if (t[i].toUpperCase().equals("D"))
          {
          v.add(new Date(new java.util.Date().getTime()));
          }
          if (t[i].toUpperCase().equals("X"))
            {
            v.add("");
            }
        if (t[i].toUpperCase().equals("B"))
          {
          v.add(new Boolean("false"));
          }
          System.out.println("Error with vector "+v);
          System.out.println("Error with line "+line);
        e.printStackTrace();
        }
      }
    return v;
    }

  public void saveData(String fname, Vector data)
    {
    System.out.println("Saving data ...");
    try
      {
      BufferedWriter out = new BufferedWriter(new FileWriter(fname));
      try
        {
        writeVec(data, out);
        }
      finally
        {
        out.close();
        }
      }
    catch (Exception e)
      {
      e.printStackTrace();
      JOptionPane.showMessageDialog(mf, resources.getString("saveError") + " " + fname, resources.getString("save"), JOptionPane.ERROR_MESSAGE);
      }
    }
    
    /**
     * Null values become empty fields and a separator follows every field, including the last, so
     * values a, b, c give "a;b;c;" with separator ";"; reading drops that trailing empty field
     * again.
     */
    public String genRow(Vector v)
      {
      StringBuffer sb=new StringBuffer("");
      for(int i=0;i<v.size();i++)
        {
        if(v.get(i)!=null) sb.append(f.toUnicode(v.get(i).toString()));
        sb.append(sep);
        }
      return sb.toString();
      }
    
  public void writeVec(Vector data, BufferedWriter out) throws IOException
    {
    for (int i = 0; i < data.size(); i++)
      {
      // Every element of data must itself be a Vector, or the cast throws and saveData prints the
      // trace and tells the user.
      out.write(genRow((Vector)data.get(i))+eLine);
      }
    }

  /**
   * Writes the panel's IP table to the same path that readData() reads from.
   */
  public void saveData()
    {
    saveData(resources.getString("dataLocation")+f.sep+
             resources.getString("fileIP"),
             mf.ipTable);
    }
    
  /**
   * Calls resultSetToVector again and again and keeps each result as one row, stopping at the
   * first null it returns.
   */
  public Vector resultSetToVectorVectors(ResultSet rs)
    {
    Vector v = sql.resultSetToVector(rs);
    Vector vv = new Vector();
    while(v!=null)
      {
      vv.add(v);
      v = sql.resultSetToVector(rs);
      }
    return vv;
    }
    
    public void initData()
      {
      
      }
  }
