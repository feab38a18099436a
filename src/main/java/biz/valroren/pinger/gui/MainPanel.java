/*
 * Builds the main window: a frame holding this panel, with a record panel above a sortable table
 * of IP entries. The constructor's order matters. initComponents creates the table model through
 * getTableModel, which fills sst. DataManipulator and MainRecPanel are then built and the frame is
 * shown. After that, initTables binds sst to jTable1 and adds the selection listener, and the data
 * is read and painted. On each selection the listener offers to save unsaved edits, maps the view
 * row to a model index through sst.indexes, and hands that index to the record panel.
 */
package biz.valroren.pinger.gui;

import biz.valroren.pinger.services.CenteredStringRenderer;
import biz.valroren.pinger.services.CheckBoxRenderer;
import biz.valroren.pinger.services.ColHeader;
import biz.valroren.pinger.services.DataManipulator;
import biz.valroren.pinger.services.Functions;
import biz.valroren.pinger.services.NumberRenderer;
import biz.valroren.pinger.services.SortedResultSetTableModel;
import biz.valroren.pinger.services.SqlService;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class MainPanel extends JPanel {
	public JFrame fra = new JFrame();
	ResourceBundle res = ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts");
	public SqlService sql = new SqlService();
    int sizeX = 950;
    int sizeY = 400;
    public Functions f = new Functions();
	public MainRecPanel p;
	DataManipulator dm;
	public Vector data;
	
	/**
	 * Created inside initComponents via getTableModel; initTables dereferences it, so
	 * initComponents must run before initTables.
	 */
	public SortedResultSetTableModel sst = null;                                    // table model
	protected ListSelectionModel rowSM;                                    // row selection model  for fixed table

	/**
	 * Static, so shared by every MainPanel. It holds the model index taken from sst.indexes, not
	 * the view row, and -1 when nothing is selected.
	 */
	static int selected = -1;
	/**
	 * When true, the next row selection asks whether to save the record under the old value of
	 * selected before moving on.
	 */
	public boolean dataChanged = false;
	/**
	 * Row store handed to SortedResultSetTableModel; the table shows whatever this Vector holds.
	 */
	public Vector ipTable= new Vector();
    public Thread resetThr = null;                          // Thread for table rows updating
    public Thread testThr = null;  
	/** Creates new form MainPanel */
	public MainPanel() {
		// Must come first: it creates jTable1, jPanel1 and sst, which the following lines use.
		initComponents();
		dm = new DataManipulator(res,this);
		p = new MainRecPanel(res, sql,f,this);
		jPanel1.add(p,BorderLayout.CENTER);
		initDialog();

	    initTables();				// initialization of tables
	    dm.readData();              // read data tables from DB
	    p.resetBut(); 				// insert RESET buttons
	    p.refreshTable();			// actual paint data IP table
	
		
	}
	

/**     Initialization the main dialog      */
public void initDialog() {
	fra.setSize(sizeX, sizeY);
	fra.getContentPane().add(this);
	fra.setTitle(res.getString("appName"));
	// The close button leaves the frame open; closing has to be handled by a window listener.
	fra.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	f.toCenterScreen(fra);
	fra.setVisible(true);
}

public TableModel getTableModel() {
    // Discards any earlier model so each call returns a fresh one built over the same ipTable.
    sst = null;
    ColHeader[] ch;
        int len = 0;
        // The interval column gets width 70 on Linux and width 0 on every other system.
        if (f.isLinux()) len = 70; // describtion of ping

        ch = new ColHeader[] {
            new ColHeader(res.getString("name"), res.getString("ttName"),200,new CenteredStringRenderer(),null,false,null,2),
            new ColHeader(res.getString("ipAdress"), res.getString("ttIPAddress"),200,new CenteredStringRenderer(),null,false,null,3),
            new ColHeader(res.getString("pingSize"), res.getString("ttPingLength"),100,new NumberRenderer(),null,false,null,4),
            new ColHeader(res.getString("interval"), res.getString("ttPingTime"),len,new NumberRenderer(),null,false,null,5),
            new ColHeader(res.getString("maxTimeout"), res.getString("ttWaitTime"),100,new NumberRenderer(),null,false,null,6),
            new ColHeader(res.getString("alarmMS"), res.getString("ttAlarmTime"),100,new NumberRenderer(),null,false,null,17),
            new ColHeader(res.getString("alarmPer"), res.getString("ttAlarmPercent"),100,new NumberRenderer(),null,false,null,18),
            new ColHeader(res.getString("resetInicator"), res.getString("ttZeroable"),40,new CheckBoxRenderer(),null,false,null,19),
            new ColHeader(res.getString("groupStart"), res.getString("ttGroupStart"),40,new CheckBoxRenderer(),null,false,null,20),
            new ColHeader(res.getString("command"), res.getString("ttCommand"),150,new CenteredStringRenderer(),null,false,null,21),
            new ColHeader(res.getString("packets"), res.getString("ttCount"),100,new NumberRenderer(),null,false,null,7),
            new ColHeader(res.getString("lost"), res.getString("ttPercentLost"),100,new NumberRenderer(),null,false,null,8),
            new ColHeader(res.getString("avgTime"), res.getString("ttAvgTime"),100,new NumberRenderer(),null,false,null,9),
            new ColHeader(res.getString("maxTime"), res.getString("ttMaxTime"),100,new NumberRenderer(),null,false,null,10)
        };
                                // ip table  
           sst = new SortedResultSetTableModel(ipTable,ch,f.encoding());
        return sst; 
}
	
public void initTables() {
    // Binds the model created in initComponents to jTable1.
    sst.activateTable(jTable1);
	rowSM =  initSM(jTable1);
	rowSM.addListSelectionListener(new ListSelectionListener() { // lister for select Ips table
		public void valueChanged(ListSelectionEvent e) {
			// Skips intermediate events so the save prompt and transfer run once per finished
			// selection change.
			if (e.getValueIsAdjusting()) return;
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty()) {
					selected = -1;                                  // no records
				} else {
					if (dataChanged) {
						int result = saveQuestionDialog();
						// Saves under the previous index before it is overwritten below. Any other
						// answer, including closing the dialog, drops the edits because the flag
						// is cleared anyway.
						if (result == JOptionPane.YES_OPTION) p.saveEditedData(selected);
						dataChanged = false;
					}
					// Converts the view row to a model index. For example, if sorting puts model
					// row 5 in the first view row, indexes[0] is 5 and selected becomes 5.
					selected = sst.indexes[lsm.getMinSelectionIndex()];
					transferSelectData(selected);           // put record data to controls
				}
		}
	});

}
/**   Dialog about saving data */
public int saveQuestionDialog() {
      // Returns YES_OPTION, NO_OPTION or CLOSED_OPTION; callers treat only YES_OPTION as a request
      // to save.
      return JOptionPane.showConfirmDialog(this, res.getString("dataLossWarningMessage"), res.getString("dataLossWarningTitle"), JOptionPane.YES_NO_OPTION);
}
/**  Selection Model 
@param tab jtable
*/
public ListSelectionModel initSM(JTable tab){
	tab.setRowSelectionAllowed(true);
	// Single selection makes getMinSelectionIndex in the listener the one selected row.
	tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	return tab.getSelectionModel();
}
/** show information of IP select IP table 
 * @param sel record index in table
 * */
public void transferSelectData(int sel) {
	p.transferSelectData(sel);
}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel1 = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        // getTableModel also sets sst as a side effect, which initTables relies on later.
        jTable1.setModel(getTableModel());
        jScrollPane1.setViewportView(jTable1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The table sits in row 2 below jPanel1 (row 1) and takes all extra space through its
        // weights of 1.0.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints);

        jPanel1.setLayout(new java.awt.BorderLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // jPanel1 has no weight, so it keeps its preferred height while the table grows.
        add(jPanel1, gridBagConstraints);

    }//GEN-END:initComponents
	
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
	
}
