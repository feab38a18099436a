/*
 * Presents and persists the pinger's settings. A Swing panel in its own frame mirrors entries of a
 * Main.properties file through checkboxes and fields. Construction loads the file into localProp,
 * builds the components, copies localProp into them and shows the frame. The OK button copies the
 * components back into localProp, stores the file and, once it is stored, asks mp.p to reset its
 * thread. The key-name fields are shared by the two copy methods and by the typed getters, which
 * other code can call to read single settings; extra buttons pick a browser executable, clear the
 * error log and close the frame.
 */
package biz.valroren.pinger.gui;

import biz.valroren.pinger.services.ExecutableFilter;
import biz.valroren.pinger.services.Functions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Ping setup panel
 *
 * localProp   => your local properties
 * 
 */


public class SetupPan extends JPanel {

    /**
     * Text bundle taken from MainPanel, used for the frame title, the chooser title and the log
     * path parts. The labels in initComponents load the PingerTexts bundle by name instead.
     */
    ResourceBundle res;
    /**
     * Owning panel. It supplies res and f and, through mp.p, the thread that is reset after
     * saving. It stays null when the no-argument constructor is used.
     */
    MainPanel mp;

    /**
     * Frame width and height in pixels, applied in initDialog.
     */
    int sizeX = 880;
    int sizeY = 250; // frame X,Y


    /**
     * One frame per instance, created even by the no-argument constructor. initDialog fills and
     * shows it, and the exit button disposes it.
     */
    JFrame fra = new JFrame();
    /**
     * Helper from MainPanel used for the number fields, centering, the platform check and the path
     * separator in logErase.
     */
    Functions f = null;

    /**
     * Property keys in Main.properties. Each is used as-is both when loading into the panel and
     * when saving from it, so changing a value leaves earlier stored settings under the old key,
     * out of reach. Boolean keys store "true" or "false"; the others store the field text
     * unchanged.
     */
    public String AUTORESET = "autoReset"; // boolean for auto reset
    public String RESETTIMEM = "resetMin";// minutes
    public String RESETTIMES = "resetSec"; //seconds
    public String ALARM = "alarm"; //boolean
    public String AL_PERCENT = "alarmPercent"; // real percent lost
    public String AL_TIMEOUT = "alarmMaxTimeout"; // ms rsponse
    public String ERROR_LOG = "errorLog";
    public String MAIL = "sendMail";
    public String SMTP = "SMTPServer";
    public String USER = "SMTPUser";
    public String TARGET = "targerEmail";
    public String PASSWORD = "SMTPPassword";
    public String ZEROSET = "SetZeroAfterMail";
    public String MAILTIME = "EmailInterval";
    public String LOGTIME = "LogInterval";
    public String BROWSER = "BrowserLocation";


    /**
     * A relative name, so readp and writep both open the file in the process's working directory.
     */
    String pname = "Main.properties"; // name of the settings properties file
    /**
     * Live settings shared by the copy methods and the getters. It is empty if readp failed.
     */
    public Properties localProp;



    /** Vytvořit SetupPan */
    public SetupPan(MainPanel mp) {
        // The order matters. f must be set before initComponents builds the number fields with it,
        // and readSystemConfData needs both localProp and the built components.
        this.mp = mp;
        res = mp.res;
        f = mp.f;
        localProp = readp();
        initComponents();
        readSystemConfData();
        initDialog();


    }

    /**
     * Loads settings only. No components, mp, res or f are set, so on this instance only the
     * property getters and writep can be used, not the methods that touch the panel.
     */
    public SetupPan() {
        localProp = readp();
    }


    /**
     * Places the panel in the frame, titles and centers it, hides the alarm row and shows the
     * frame. Hiding happens after readSystemConfData, so the hidden alarm fields still hold their
     * loaded values and saveSystemData writes them back as they were.
     */
    public void initDialog(){


        fra.setSize(sizeX, sizeY);
        fra.getContentPane().add(this);
        // Closing the window only hides the frame, while the exit button disposes it.
        fra.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        fra.setTitle(res.getString("setup"));

        mp.f.toCenterScreen(fra);

        // alarm controls are hidden
        jCheckBox2.setVisible(false);
        jLabel4.setVisible(false);
        jLabel5.setVisible(false);
        jTextField5.setVisible(false);
        jTextField6.setVisible(false);


        // Shown last, so the frame appears with the alarm controls already hidden.
        fra.setVisible(true);

    }




    /**
     * Loads Main.properties into a fresh Properties object and returns it. Any failure, such as a
     * missing file, prints the stack trace and returns the set as far as it was loaded, so a
     * missing file gives an empty set.
     */
    public Properties readp() {

        Properties p = new Properties();


        try {


            FileInputStream in = new FileInputStream(pname);
            p.load(in);

            in.close();

            return p;
        } catch (Exception e) {
            e.printStackTrace();
            return p;
        }
    }

    /**
     * Stores localProp into Main.properties, replacing the whole file, and returns localProp. On
     * any exception it prints the trace and returns null. Properties.store puts a comment line,
     * empty here, and a timestamp line at the top of the file.
     */
    public Properties writep() {

        try {
            FileOutputStream out = new FileOutputStream(pname);
            localProp.store(out, "");

            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return localProp;
    }


    /**
     * Copies each setting into its component. A missing key gives null: new Boolean(null) is
     * false, so the checkbox is cleared, and setText(null) leaves the field empty.
     */
    public void readSystemConfData() { // from local properties to panel

        jCheckBox1.setSelected(new Boolean(localProp.getProperty(AUTORESET)));
        jTextField3.setText(localProp.getProperty(RESETTIMEM));
        jTextField4.setText(localProp.getProperty(RESETTIMES));

        jCheckBox2.setSelected(new Boolean(localProp.getProperty(ALARM)));
        jTextField5.setText(localProp.getProperty(AL_PERCENT));
        jTextField6.setText(localProp.getProperty(AL_TIMEOUT));
        jCheckBox3.setSelected(new Boolean(localProp.getProperty(ERROR_LOG)));
        jCheckBox4.setSelected(new Boolean(localProp.getProperty(MAIL)));
        jTextField7.setText(localProp.getProperty(SMTP));
        jTextField8.setText(localProp.getProperty(USER));
        jTextField9.setText(localProp.getProperty(TARGET));
        jPasswordField1.setText(localProp.getProperty(PASSWORD));
        jCheckBox5.setSelected(new Boolean(localProp.getProperty(ZEROSET)));
        jTextField10.setText(localProp.getProperty(MAILTIME));
        jTextField11.setText(localProp.getProperty(LOGTIME));
        jTextField12.setText(localProp.getProperty(BROWSER));


    }


    /**
     * The reverse of readSystemConfData: each component value goes under the same key. Checkboxes
     * become "true" or "false" and text is copied as typed, so an empty field stores an empty
     * string. Nothing is written to disk here; writep does that.
     */
    public void saveSystemData() {  // from panel to local Properties

        localProp.setProperty(AUTORESET, "" + jCheckBox1.isSelected());
        localProp.setProperty(RESETTIMEM, "" + jTextField3.getText());
        localProp.setProperty(RESETTIMES, "" + jTextField4.getText());

        localProp.setProperty(ALARM, "" + jCheckBox2.isSelected());
        localProp.setProperty(AL_PERCENT, "" + jTextField5.getText());
        localProp.setProperty(AL_TIMEOUT, "" + jTextField6.getText());
        localProp.setProperty(ERROR_LOG, "" + jCheckBox3.isSelected());
        localProp.setProperty(MAIL, "" + jCheckBox4.isSelected());
        localProp.setProperty(SMTP, "" + jTextField7.getText());
        localProp.setProperty(USER, "" + jTextField8.getText());
        localProp.setProperty(TARGET, "" + jTextField9.getText());
        // getPassword returns a char array, which is turned into text so it is stored in the same
        // file as the other settings.
        localProp.setProperty(PASSWORD, "" + new String(jPasswordField1.getPassword()));
        localProp.setProperty(ZEROSET, "" + jCheckBox5.isSelected());
        localProp.setProperty(MAILTIME, "" + jTextField10.getText());
        localProp.setProperty(LOGTIME, "" + jTextField11.getText());
        localProp.setProperty(BROWSER, "" + jTextField12.getText());


    }

    /**
     * Raw text for a key, or null if the key is absent.
     */
    public String getTxtPar(String propertyn) {
        return localProp.getProperty(propertyn);
    }

    // integer value
    public int getIntPar(String propertyn) {
        // Integer parsing: "15" gives 15. An absent key (null), "15.5" and "" each throw
        // NumberFormatException, and each yields 0.
        try {
            return new Integer(localProp.getProperty(propertyn)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // double value
    public double getDouPar(String propertyn) {
        // BigDecimal accepts decimal and exponent forms: "2.5" gives 2.5 and "1E2" gives 100.0,
        // while unparsable text and an absent key give 0.
        try {
            return new BigDecimal(localProp.getProperty(propertyn, "0")).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // boolean parametr
    public boolean getBoolPar(String propertyn) {
        // Only text equal to "true", ignoring case, gives true. Anything else, including an absent
        // key, gives false.
        try {
            return new Boolean(localProp.getProperty(propertyn)).booleanValue();
        } catch (NumberFormatException e) {
            return false;
        }
    }


    /**
     * Opens a file chooser preselected on the path now in the browser field. On approval the
     * chosen file's absolute path replaces the field text, and cancelling leaves the field as it
     * was. The value reaches Main.properties only after the OK button saves.
     */
    public void browserLoc() {


        String path = jTextField12.getText();
        System.out.println("Now wil be located browser in your PC");
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle(res.getString("browserTitle"));
        // The executable filter is applied only when f reports a non-Linux platform; on Linux no
        // filter is set.
        if (!f.isLinux()) {
            fc.setFileFilter(new ExecutableFilter());
        }
        fc.setSelectedFile(new File(path));
        int result = fc.showOpenDialog(this);
        System.out.println(result);
        // Cancel and error codes skip the update.
        if (result == JFileChooser.APPROVE_OPTION) {
            jTextField12.setText(fc.getSelectedFile().getAbsolutePath());


        }

    }

    /**
     * Overwrites the error log with the single text "Begin ...". FileWriter truncates an existing
     * file and creates a missing one. The path is dataLocation, then f.sep, then errorLog plus
     * ".txt"; all parts except the separator come from res. Write failures are only printed.
     */
    public void logErase() {

        // nastavim samotny logovaci subor

        String fname2 = res.getString("dataLocation") + f.sep + res.getString("errorLog") + ".txt";

        BufferedWriter out;
        try {
            out = new BufferedWriter(new FileWriter(fname2));

            out.write("Begin ...");
            out.close();
            System.out.println("Error log is empty ....");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Generated part ----------------------------------------------------------
    private void initComponents() {
        // Numeric fields come from f.numberField with the starting text "0", which
        // readSystemConfData replaces afterwards.
        jCheckBox1 = new JCheckBox();
        jLabel1 = new JLabel();
        jTextField3 = f.numberField("0");
        jLabel2 = new JLabel();
        jTextField4 = f.numberField("0");
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        jButton6 = new JButton();
        jPanel2 = new JPanel();
        jButton4 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jPanel3 = new JPanel();
        jCheckBox2 = new JCheckBox();
        jLabel4 = new JLabel();
        jTextField5 = f.numberField("0");
        jTextField6 = f.numberField("0");
        jLabel5 = new JLabel();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jLabel6 = new JLabel();
        jTextField7 = new JTextField();
        jLabel7 = new JLabel();
        jTextField8 = new JTextField();
        jLabel8 = new JLabel();
        jTextField9 = new JTextField();
        jLabel9 = new JLabel();
        jPasswordField1 = new JPasswordField();
        jCheckBox5 = new JCheckBox();
        jLabel10 = new JLabel();
        jTextField10 = f.numberField("0");
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jTextField11 = f.numberField("0");
        jLabel13 = new JLabel();
        jTextField12 = new JTextField();
        jLabel14 = new JLabel();

        // Components added with default constraints use relative placement. So the checkbox,
        // label, minutes field, label, seconds field and label fall left to right in row 0.
        setLayout(new GridBagLayout());

        setBorder(new BevelBorder(BevelBorder.LOWERED));
        jCheckBox1.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("autoReset"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jCheckBox1, gridBagConstraints1);

        jLabel1.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("every"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        add(jLabel1, gridBagConstraints1);

        jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // The weightx of 0.2 on each text field lets the fields share any extra width, while the
        // labels keep their preferred size.
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField3, gridBagConstraints1);

        jLabel2.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("min"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel2, gridBagConstraints1);

        jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField4, gridBagConstraints1);

        jLabel3.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("sec"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel3, gridBagConstraints1);

        // jPanel1 is the button bar. jPanel2 sits in column 0 with weightx 1 and takes all spare
        // width, which pushes the trash, browser, OK and exit buttons in columns 1 to 4 to the
        // right.
        jPanel1.setLayout(new GridBagLayout());

        jButton6.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/pinger/images/button_ok.png")));
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        jPanel1.add(jButton6, gridBagConstraints2);

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints2);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/pinger/images/exit.gif")));
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 4;
        gridBagConstraints2.gridy = 0;
        jPanel1.add(jButton4, gridBagConstraints2);

        jButton7.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/pinger/images/browser.png")));
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        jPanel1.add(jButton7, gridBagConstraints2);

        jButton8.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/pinger/images/edittrash.png")));
        jButton8.setToolTipText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("logErase"));
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        jPanel1.add(jButton8, gridBagConstraints2);

        // The button bar spans the six columns of row 9.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 9;
        gridBagConstraints3.gridwidth = 6;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        add(jPanel1, gridBagConstraints3);

        // The empty jPanel3 in row 8 has the only weighty, so it absorbs extra height and keeps
        // the button bar at the bottom.
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 8;
        gridBagConstraints3.gridwidth = 6;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weighty = 1.0;
        add(jPanel3, gridBagConstraints3);

        // Row 1 holds the alarm controls that initDialog hides. They still take part in loading
        // and saving.
        jCheckBox2.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("alarm"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jCheckBox2, gridBagConstraints1);

        jLabel4.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("lost"));
        // With only gridy set, a component goes into the first free column after the cells already
        // used in that row. This is how the row 1, 2 and 3 labels and fields line up after their
        // checkboxes.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        add(jLabel4, gridBagConstraints1);

        jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField5, gridBagConstraints1);

        jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        // jTextField6 at column 4 is added before jLabel5 at column 3. The explicit gridx values
        // keep the label before the field despite this order.
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField6, gridBagConstraints1);

        jLabel5.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("maxTime"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel5, gridBagConstraints1);

        jCheckBox3.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("errorLogs"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jCheckBox3, gridBagConstraints1);

        jCheckBox4.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("sendMail"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jCheckBox4, gridBagConstraints1);

        jLabel6.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("smtp"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        add(jLabel6, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField7, gridBagConstraints1);

        jLabel7.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("user"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel7, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField8, gridBagConstraints1);

        jLabel8.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("targetAddr"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
        add(jLabel8, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField9, gridBagConstraints1);

        jLabel9.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("passw"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel9, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jPasswordField1, gridBagConstraints1);

        // The reset-counter checkbox fills all of row 4.
        jCheckBox5.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("resetCounter"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 6;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jCheckBox5, gridBagConstraints1);

        // Rows 5 and 6 use explicit columns: the label spans columns 0 and 1, the value sits in
        // column 2 and the unit label in column 3.
        jLabel10.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("mailInterval"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        add(jLabel10, gridBagConstraints1);

        jTextField10.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField10, gridBagConstraints1);

        jLabel11.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("min"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel11, gridBagConstraints1);

        jLabel12.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("logInterval"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        add(jLabel12, gridBagConstraints1);

        jTextField11.setHorizontalAlignment(SwingConstants.RIGHT);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField11, gridBagConstraints1);

        jLabel13.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("sec"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        add(jLabel13, gridBagConstraints1);

        // The browser path field spans columns 1 to 3 of row 7, next to its label in column 0.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 0.2;
        gridBagConstraints1.insets = new Insets(2, 4, 2, 4);
        add(jTextField12, gridBagConstraints1);

        jLabel14.setText(ResourceBundle.getBundle("biz/valroren/pinger/PingerTexts").getString("htmlBrowser"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        add(jLabel14, gridBagConstraints1);

    }

    /**
     * Only readSystemConfData, saveSystemData and browserLoc read or set the values of these
     * components. Their roles are fixed by where initComponents places them.
     */
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPasswordField jPasswordField1;
    private JTextField jTextField10;
    private JTextField jTextField11;
    private JTextField jTextField12;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;
    private JTextField jTextField6;
    private JTextField jTextField7;
    private JTextField jTextField8;
    private JTextField jTextField9;
    // End of generated part.


    private void jButton6ActionPerformed(ActionEvent evt) {
        // save settings data and restart the ping thread
        saveSystemData();
        // Writes after copying, so the file holds the edited values. The frame stays open.
        // If writep returned null the user is told and the thread keeps the saved settings.
        if (writep() == null) {
            JOptionPane.showMessageDialog(this, res.getString("saveError") + " " + pname, res.getString("setup"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        mp.p.resetThread();

    }

    /**
     * Disposes without saving. Edits not confirmed with OK stay only in the components and are
     * lost, and localProp keeps its last saved values.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        //close setup pandel
        fra.dispose();
    }

    /**
     * Clears the log at once, with no confirmation step.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        // delete error log
        logErase();
    }

    /**
     * Only updates the browser field; the path is kept only after OK saves it.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        //locate browser
        browserLoc();
    }


}
