/*
 * Plain holder for one table column's settings: header name, tooltip, length, renderer, editor,
 * editable flag, an editor string and position in the row.
 */
package biz.valroren.pinger.services;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColHeader
  {
  public String name=null;
  public String tool=null;
  public int len=0;
  /**
   * Not set by the constructor, so it stays 0 unless assigned later.
   */
  public int wid=0;
  public boolean ceditable=false;
  public TableCellEditor edit=null;
  public TableCellRenderer render=null;
  public String ed=null;
  public int pos=0;

  public ColHeader(String cname, String toolTipText, int length,
                   TableCellRenderer renderer, TableCellEditor tableCellEditor,
                   boolean isEditable, String editor, int positionInRow)
    {
    name=cname;
    tool=toolTipText;
    len=length;
    edit=tableCellEditor;
    ceditable=isEditable;
    render=renderer;
    ed=editor;
    pos=positionInRow;
    }
  }
