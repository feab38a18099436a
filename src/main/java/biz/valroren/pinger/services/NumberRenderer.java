/*
 * Table cell renderer that is the default one except that numbers are right-aligned; a null cell
 * stays empty.
 */
package biz.valroren.pinger.services;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberRenderer extends DefaultTableCellRenderer
  {
  public NumberRenderer()
    {
    super();
    setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }
