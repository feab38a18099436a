/*
 * Table cell renderer that is the default one except that cell text is centered horizontally.
 */
package biz.valroren.pinger.services;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CenteredStringRenderer extends DefaultTableCellRenderer
  {
  public CenteredStringRenderer()
    {
    super();
    setHorizontalAlignment(SwingConstants.CENTER);
    }  
  }
