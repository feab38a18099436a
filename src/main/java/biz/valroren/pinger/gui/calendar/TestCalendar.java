/*
 * Shows a one-row window with a text field holding the current date, formatted in the fixed
 * locale's medium date style, and a button that opens a MyCalendar dialog placed at the button's
 * screen position. The constructor builds the calendar and formatter before initComponents, so the
 * first text can be set as soon as the widgets exist. Each button press hands the same Calendar to
 * the dialog, then reads the date back and reformats it. Closing the window ends the whole JVM.
 */
package biz.valroren.pinger.gui.calendar;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.UIManager;

/**
 *
 *	This was only for testing and you will not need it
 *
 */
public class TestCalendar extends javax.swing.JFrame {
	//Some testing vars
    private Calendar calendar;
    /**
     * Used for both the Calendar and the formatter, so the dialog and the text field work in the
     * same locale.
     */
    private Locale locale = new Locale("CS", "cz");    
    private DateFormat formatter;

    /** Creates new form TestCalendar */
    public TestCalendar() {
    	calendar = Calendar.getInstance(locale);
    	formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        initComponents();
        
        // Must come after initComponents, because jTextField1 is still null before it.
        jTextField1.setText(formatter.format(calendar.getTime()));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jTextField1 = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();

        // The field is added with default constraints, and the button is given gridx 1 explicitly,
        // so the button sits right of the field with a 5 pixel gap.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Minimum and preferred sizes are both set, so pack keeps the field at 150 by 22 pixels.
        jTextField1.setMinimumSize(new java.awt.Dimension(150, 22));
        jTextField1.setPreferredSize(new java.awt.Dimension(150, 22));
        getContentPane().add(jTextField1, new java.awt.GridBagConstraints());

        jButton1.setText("...");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        getContentPane().add(jButton1, gridBagConstraints);

        pack();
    }
    
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    	MyCalendar c = new MyCalendar(this, true, locale);
    	c.setCalendar(calendar);
    	c.setLocation(((javax.swing.JButton)evt.getSource()).getLocationOnScreen());
        c.show();
        
        // The calendar is taken back from the dialog right after show returns, and it replaces the
        // one passed in.
        calendar = c.getCalendar();
        jTextField1.setText(formatter.format(calendar.getTime()));        
    }
    
    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {    	
        try {
            // If the system look and feel cannot be set, only the message is printed and the
            // default look and feel stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { System.out.print(e.getMessage());}
        new TestCalendar().show();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
    
}
