/*
 * Enforces a trial period through a modal dialog. The constructor builds the dialog and its
 * components, then runs freeWareAct. freeWareAct picks a writable directory and reads the
 * first-use date from an ini file, creating the file with today's date if it is absent. If more
 * than maxdays have passed, it shows the dialog with a countdown. A background thread counts down,
 * hides the dialog, compares the password field with passw and, on a match, calls deBlok, which
 * rewrites the ini file with a fixed date.
 */
package biz.valroren.pinger.gui;

import biz.valroren.pinger.services.Functions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class Trial extends JPanel {
	ResourceBundle res;
	MainPanel mp;
	int sizeX = 580;                        // Dialog Dimension 580, 250
    int sizeY = 250;
    JFrame fra = new JFrame();
    JDialog d= new JDialog(fra);
    Functions f = null;
	int freedays = 0;
	/**
	 * Number of whole days after the stored date before the dialog appears.
	 */
	int maxdays  = 60;                                                                                 // max days in period
	/**
	 * Compared, after trimming, with the text typed into the password field when the countdown
	 * ends.
	 */
	String passw = "25122"; //new password
	String iniName = "pin.ini";
	
	boolean registreed = false;
	/**
	 * Full ini path set by freeWareAct and reused by deBlok, so deBlok depends on freeWareAct
	 * having run.
	 */
	String fileName;

    /** Creates new form Trial */
    public Trial() {
    	f = new Functions();
    	res = ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts");
    	initDialog();
        initComponents();
        freeWareAct();                                                                    // verification free version
    }   
    
    public void initDialog() {
    	d.getContentPane().add(this,BorderLayout.CENTER);
    	d.setSize(470,500);
    	d.setTitle(res.getString("trialTitle"));
    	// Modal, so d.show() in showDialog blocks the calling thread until the countdown thread
    	// hides the dialog.
    	d.setModal(true);
    	fra.setIconImage(new ImageIcon(this.getClass().getResource("/biz/valroren/pinger/images/lock.png")).getImage());
    	f.toCenterScreen(d);
    }
/** Check the possibility of recording for OS Linux and Windows 
 *  @return directory for recording files  */
	public String accesSystem() {
	    	String dirname = "\\Windows\\";
	    	if (f.isLinux()) {
	        	dirname = "/var/";
	        	if (! new File(dirname).exists()) {
	        		dirname =  homeDir()+"/";
	        		if (! new File(dirname).exists()) dirname = null;
	        	} else if (! new File(dirname).canWrite()) {
	        		dirname = homeDir()+"/";
            		if (! new File(dirname).exists()) dirname = null;
	        	}
	        } else  {
	        	if (! new File(dirname).exists()) {
	        		dirname = "\\Program Files\\Common Files\\Microsoft Shared\\";
	        		if (! new File(dirname).exists()) {
		        		dirname = "\\";
		        		if (new File(dirname).exists()) {}						// root directory C: is exist
		        		}
	        	 }
	             }  
	    System.out.println(".. dirname is"+dirname);
    	return dirname;
	}
	public String homeDir() {
		return System.getProperties().getProperty("user.home");
	}
	
	
	/**
	 * Returns false on every path; the visible effect is only the file access and the dialog.
	 */
	boolean freeWareAct() {
		String dirname = accesSystem();
		if (dirname == null) return false;
        String filename = iniName;
        filename = dirname+filename;
        Date now = new Date(Calendar.getInstance().getTime().getTime());
        // Defaults to today's date. A missing file is created holding it, so the first run records
        // its own date, while an existing file replaces it with the file's first line.
        String time = f.dateToUSString2(now);
        try {
		  if (new File(filename).exists()) {
		    	BufferedReader fr = null;
		    	fr = new BufferedReader(new FileReader(filename));
		    	time  = fr.readLine();                                            // read from file
		    	fr.close();
		  } else  {
			   BufferedWriter fw = new BufferedWriter(new FileWriter(filename));
			   fw.write(time);                                                 // create file
			   fw.close();
			  }
			  } catch(FileNotFoundException e) {
	   	        	   e.printStackTrace();        	   
			  }
		      catch(IOException e) {
	   	        	   e.printStackTrace();        	   
		  }
		  fileName = filename;
		  Date dt = f.stringToDate2(time);
	        // Whole days by integer division by 86,400,000 ms. A stored date 61 days and a few
	        // hours back gives 61, which is above 60, so showDialog(1) runs.
	        long days = (now.getTime() - dt.getTime())/(24*60*60*1000);
	        if (days > maxdays) {
	     	   showDialog(days-maxdays); 
	   	}    
	       return false;	   
	  }

    public void showDialog(long days) {  
       // Puts the number of overdue days in front of the label's text.
       jLabel2.setText(days+" "+jLabel2.getText());                                          // description +total days
       String s = jLabel4.getText();
       // Two seconds per overdue day plus ten: 1 day gives 12 seconds and 30 days give 70 seconds.
       int i = (int)days*2+10;
       counter(s,i);

       // The dialog cannot be closed by the user; only the countdown thread's hide ends it.
       d.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
       d.show();	  
    }
/**  couner seconds for activate new version             
@param s endings of seconds
@param i count seconds   
*/    
    public void counter(String s, final int i) {
         new Thread() {
       // Own copy of the count, decremented in run while the parameter stays final.
       int n = i;
       public void run() {
		    while (n > 0) {
		         try {
		        	 // Focus is requested on every tick so typing goes to the password field
		        	 // throughout the countdown.
		        	 jPasswordField1.requestFocus();
			         jLabel4.setText((n)+" "+s);
			         n--;
			         jLabel4.repaint();
		             // Each tick shows the count before decrementing, so a start of 12 displays 12
		             // down to 1 over about 12 seconds.
		             sleep(1000);
		        } catch (InterruptedException e) {e.printStackTrace();}	
		    }
		    // Hiding releases the modal show() that has been blocking the constructor's caller.
		    d.hide();
		    String pass = new String(jPasswordField1.getPassword());                // activate version
		    // Nothing is written on a mismatch, so the next start reads the old date and shows the
		    // dialog again.
		    if (pass.trim().compareTo(passw.trim()) == 0) {
		            System.out.println("Bingo....");
		            deBlok();
		    } 
        }
      }.start();
    }
/**  record in ini file new date of license date   */    
    public void deBlok() {
    	// Overwrites the ini file with a fixed date; freeWareAct reads that first line as the
    	// start date, so later runs count days from it.
    	BufferedWriter fw;
		 try {
			// FileWriter truncates the existing file, so only the new date remains.
			fw = new BufferedWriter(new FileWriter(fileName));                                                             // create file
	   	     fw.write("2009-12-31");
	   	     fw.close();
		   		      } catch(FileNotFoundException e) {
			   	        	   e.printStackTrace();        	   
						  }
			  	      catch(IOException e) {
			   	        	   e.printStackTrace();        	   
		    }	    	
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextArea1 = new javax.swing.JTextArea();
        jLabel5 = new javax.swing.JLabel();
        jPasswordField1 = new javax.swing.JPasswordField();
        jLabel6 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        jLabel1.setFont(new java.awt.Font("MS Sans Serif", 1, 18));
        jLabel1.setForeground(new java.awt.Color(0, 0, 255));
        jLabel1.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("trial1"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 1.0;
        add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("MS Sans Serif", 1, 18));
        jLabel2.setForeground(new java.awt.Color(0, 0, 255));
        jLabel2.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("trial2"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weighty = 1.0;
        add(jLabel2, gridBagConstraints);

        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("trial3"));
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        add(jTextArea1, gridBagConstraints);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("trial5"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 10);
        add(jLabel5, gridBagConstraints);

        jPasswordField1.setMinimumSize(new java.awt.Dimension(150, 23));
        jPasswordField1.setPreferredSize(new java.awt.Dimension(150, 23));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(6, 0, 6, 0);
        add(jPasswordField1, gridBagConstraints);

        // The image goes in grid row 2, between the day-count label and the text area, even though
        // it is added after row 5.
        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/pinger/images/trial.jpg")));
        jLabel6.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        add(jLabel6, gridBagConstraints);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel3.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        jLabel3.setForeground(new java.awt.Color(255, 0, 0));
        jLabel3.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("trial4"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        jLabel4.setForeground(new java.awt.Color(255, 0, 0));
        // Placeholder that showDialog reads as the unit suffix, so the countdown reads "12 s", "11
        // s" and so on.
        jLabel4.setText("s");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The countdown panel takes row 4, between the text area and the password row.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        add(jPanel1, gridBagConstraints);

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JLabel jLabel1;
    javax.swing.JLabel jLabel2;
    javax.swing.JLabel jLabel3;
    javax.swing.JLabel jLabel4;
    javax.swing.JLabel jLabel5;
    javax.swing.JLabel jLabel6;
    javax.swing.JPanel jPanel1;
    javax.swing.JPasswordField jPasswordField1;
    javax.swing.JTextArea jTextArea1;
    // End of variables declaration//GEN-END:variables
    
}
