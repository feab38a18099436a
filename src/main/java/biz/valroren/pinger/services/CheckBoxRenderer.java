/*
 * Renders a table cell as a centered check box, returning this same component for every cell after
 * setting its checked state. A Number counts as checked when non-zero and a Boolean as its own
 * value. The selection and focus flags passed in do not change how it looks.
 */
package biz.valroren.pinger.services;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox
    implements TableCellRenderer
  {
  JCheckBox box=new JCheckBox();
  Color color=null;

  public CheckBoxRenderer()
    {
    super();
    setOpaque(false);
    setHorizontalAlignment(SwingConstants.CENTER);
    }

  /**
   * Opaque variant painted in the given color; the no-argument constructor leaves it transparent
   * so the table background shows through.
   */
  public CheckBoxRenderer(Color c)
    {
    color=c;
    setOpaque(true);
    setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    setBackground(c);
    box.setBackground(c);
    }

  public Component getTableCellRendererComponent(
      JTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int row, int column)
    {
    // Anything neither a Number nor a Boolean, null included, stays unchecked; intValue truncates,
    // so 0.7 gives 0 and renders unchecked.
    boolean status=false;
      
    if(value instanceof Number)
      {
      status=((Number)value).intValue()!=0;
      }
    if(value instanceof Boolean)
      {
      status=((Boolean)value).booleanValue();
      }
      
    this.setSelected(status);

    return this;
    }
  }
