/*
 * Edits two files kept in the working directory: a routing table that maps item types to printers
 * and fonts, and a settings file with the database path, monitor path, delay, decimals, monitors,
 * driver and text direction. The constructor builds the Swing controls, reads the settings through
 * Configuration and lists the installed printers. Opening the window loads the table from disk,
 * and item types and user groups from the database. Row changes follow a small mode switch: New
 * Row or Edit Row sets newOrEditMode and locks the rest of the dialog, and Keep changes or Discard
 * returns it to neither mode. OK, or closing the window, writes both files, moving each old copy
 * to ".old" first, and then ends the JVM.
 */
package Configuration;

import RemoteDisplay.Common.Configuration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.standard.PrinterName;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is the visual wrapper for the routing table configuration
 * (RemoteDisplayTable.dat) used by RemoteDisplay.
 */
public class ConfigurePrinterDialog extends JDialog
{
	
	/**
	 * Working directory of the JVM. It is the folder for the routing table, the settings file and
	 * the ".old" backups, and the base of getClasspath.
	 */
	private String userDir = System.getProperty("user.dir");
	/**
	 * First two characters of the working directory, e.g. "C:\\Shop" gives "C:". A user.dir
	 * shorter than two characters makes substring throw while the dialog is being built.
	 */
	private String userDrive = userDir.substring(0, 2);
	private String classpath;
	/**
	 * Last file picked with the database Browse button. Only that handler sets and reads it.
	 */
	private File dbFile;
	private File monitorFile;

	/**
	 * Distinct item types read from the database. They are the choices of the item combo in the
	 * row editor.
	 */
	private ArrayList itemTypes;
	/**
	 * PrintService objects found at construction. Only their PrinterName values are used, copied
	 * into printerNames.
	 */
	private ArrayList printerServices;
	/**
	 * Names offered by the printer combo. It starts with the installed printer names, and
	 * formWindowOpened then appends every configured monitor name, so a route can target either
	 * kind.
	 */
	private ArrayList printerNames;
	/**
	 * Tells saveRowButtonActionPerformed whether to append a new row (NEW_MODE) or replace the
	 * selected one (EDIT_MODE). It is reset to NEITHER_MODE after each Keep changes or Discard.
	 */
	private int newOrEditMode = NEITHER_MODE;
	
	private static final String ACCUPOS_HOME =  "C:\\Accupos\\*.mdb";
	private static final String REMOTE_DISPLAY_TABLE_FILE_NAME = "RemoteDisplayTable.dat";
	private static final String REMOTE_BATCH_FILE_NAME = "remote.bat";
	private static final String CONFIGURATION_FILE_NAME = "RemoteDisplay.cfg";
	/**
	 * Separates the fields of a routing-table line. The reader uses this constant too, so a change
	 * applies to both writing and reading.
	 */
	private static final String COLUMN_DELIMINATOR = "\t";
	/**
	 * Ends each written routing-table line. The reader splits on CR and on LF separately, so files
	 * with either line ending load.
	 */
	private static final String ROW_DELIMINATOR = "\r\n";
	private static final int NEW_MODE = 0;
	private static final int EDIT_MODE = 1;
	private static final int NEITHER_MODE = -1;


	private String oldDBSetting = null;
	/**
	 * Shared with every PrinterRenderer, which reads it each time a cell is painted. Changing it
	 * and repainting is enough to flip cell direction.
	 */
	private ComponentOrientation currentOrientation = null;
	/**
	 * In-memory settings. They supply the initial field values, the database path and driver used
	 * by every connection, and the translated texts for labels.
	 */
	private Configuration config = null;
	/**
	 * True only while formWindowOpened fills the controls. It stops the driver-change warning from
	 * appearing when the driver combo is set by code rather than by the user.
	 */
	private boolean isLoading = false;

	
	/**
	 * Constructs a new initialized dialog window.  This initializes all the controls and loads the
     * available printers.
	 * 
     * @param parent parent frame
     * @param modal modal or not
	 * @param dbPath database path
     */
	public ConfigurePrinterDialog(Frame parent, boolean modal, String dbPath) 
	{
		// Builds every control before anything else touches a field. The later calls rely on these
		// components existing.
		super(parent, modal);
		initComponents();	
		// OK and the row buttons stay disabled until formWindowOpened calls
		// setEnabledForRowEditMode(false). Nothing can be saved before the table has been loaded.
		disableDBDependentFields();
		
		config = new Configuration();
		currentOrientation = ComponentOrientation.LEFT_TO_RIGHT;
		// The saved direction decides the starting orientation. The text fields and table cells
		// take it when the window opens.
		if(config.getRightToLeftText())
			currentOrientation = ComponentOrientation.RIGHT_TO_LEFT;
		
		classpath = getClasspath();
	    System.out.println("Classpath is <" + classpath + ">");
        
        // Printer names come from each service's PrinterName attribute, in the order returned by
        // the lookup.
        printerServices = getPrintServices();	
        printerNames = new ArrayList();
        Iterator psi = printerServices.iterator();
        System.out.println("Loading printers ....");
        while (psi.hasNext()) 
        {
        	String printerName = ((PrintService) psi.next()).getAttribute(PrinterName.class).getValue();
        	printerNames.add(printerName);
        	System.out.println("adding printer " + printerName);
        }	           
	}
	
	/**
	 * Runs one UPDATE with no WHERE clause, so every row of apcshead gets remoteDisplay = false.
	 * The path comes from config, not from the text field, so a newly browsed but unsaved path is
	 * not used here. Failures are only printed; the user sees no message.
	 */
	public void flagOrders()
	{
		Connection con = null;
		Statement stmt = null;
				
		try {				
			// The connection type follows config.getDbDriver(). See getDatabaseConnection.
			con = getDatabaseConnection(config.getDatabasePath());
			stmt = con.createStatement();
			String update = "UPDATE apcshead set remoteDisplay = false ";
			stmt.executeUpdate(update);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			// Runs whether or not the update failed. Either value may still be null if opening
			// failed.
			closeDatabase(stmt, con);
		}
	}
	
	/**
	 * Closes the statement and then its connection; either may be null when opening failed.
	 */
	private void closeDatabase(Statement stmt, Connection con)
	{
		try {
			if (stmt != null)
				stmt.close();
			if (con != null)
				con.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Initialises all the components of this dialogue box.
	 */
	private void initComponents() 
    {
        // Every control is created first, then configured and nested. The panels are added to
        // their parents only after their own children are set up.
        MainPanel = new JPanel();
        allButtonsPanel = new JPanel();
        topPanel = new JPanel();
        dbFilenamePanel = new JPanel();
        dbFilenameLabel = new JLabel();
        dbFilenameTextField = new JTextField();
        browseFilesButton = new JButton();
		dbDriverPanel = new JPanel();
		driverPanel = new JPanel();
		dbDriverLabel = new JLabel();
		dbDriverComboBox = new JComboBox();
		rightToLeftCheckBox = new JCheckBox();
        silentCheckBox = new JCheckBox();
        middlePanel = new JPanel();
        monitorPathPanel = new JPanel();
        monitorPathLabel = new JLabel();
        monitorPathEdit = new JTextField();
        monitorBrowseButton = new JButton();
		freqAndSKUPanel = new JPanel();
		freqPanel = new JPanel();
        printFreqLabel = new JLabel();
        printFreqTextField = new JTextField();
        printSKUCheckBox = new JCheckBox();
        decimalsLabel = new JLabel();
        decimalsTextField = new JTextField();
        bottomPanel = new JPanel();
        tableAndRowEditPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        printerMappingTable = new JTable();
        rowEditPanel = new JPanel();
        itemTypeComboBox = new JComboBox();
        printerComboBox = new JComboBox();
        itemLabel = new JLabel();
        printerLabel = new JLabel();
        fontNameLabel = new JLabel();
        fontNameComboBox = new JComboBox();
        fontSizeLabel = new JLabel();
        fontSizeTextField = new JTextField();
        excludeLabel = new JLabel();
        excludeGroupCombobox = new JComboBox();
        rightTableButtonsPanel = new JPanel();
        rowOperationButtons  = new JPanel();
        editRowButton = new JButton();
        newRowButton = new JButton();
        removeRowButton = new JButton();
        saveOperationButtons  = new JPanel();
        saveRowButton = new JButton();
        cancelRowButton = new JButton();
        buttonPanel = new JPanel();
        okButton = new JButton();
        flagBtn = new JButton();
        appetizersButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Remote Display Configure Printing     version 2.92");
        setName("MainDialog");
        // Closing the window goes through closeDialog, which saves and exits. Opening it triggers
        // formWindowOpened, which loads all data.
        addWindowListener(new WindowAdapter() 
        {
            public void windowClosing(WindowEvent evt) 
            {
                closeDialog(evt);
            }
            public void windowOpened(WindowEvent evt) 
            {
                formWindowOpened(evt);
            }
        });

        MainPanel.setMaximumSize(new Dimension(1000, 700));
        MainPanel.setMinimumSize(new Dimension(900, 700));
        MainPanel.setPreferredSize(new Dimension(940, 700));
        MainPanel.setLayout(new GridBagLayout());

        allButtonsPanel.setMaximumSize(new Dimension(950, 650));
        allButtonsPanel.setMinimumSize(new Dimension(950, 650));
        allButtonsPanel.setPreferredSize(new Dimension(950, 650));
        allButtonsPanel.setLayout(new GridBagLayout());

        topPanel.setBorder(BorderFactory.createEtchedBorder());
        topPanel.setMaximumSize(new Dimension(800, 70));
        topPanel.setMinimumSize(new Dimension(800, 64));
        topPanel.setPreferredSize(new Dimension(900, 45));
        topPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

        dbFilenamePanel.setMaximumSize(new Dimension(300, 30));
        dbFilenamePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        dbFilenameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dbFilenameLabel.setText("Database Path: ");
        dbFilenamePanel.add(dbFilenameLabel);

        dbFilenameTextField.setMinimumSize(new Dimension(300, 20));
        dbFilenameTextField.setPreferredSize(new Dimension(300, 20));
        dbFilenamePanel.add(dbFilenameTextField);

        browseFilesButton.setText("Browse...");
        browseFilesButton.setMaximumSize(new Dimension(100, 26));
        browseFilesButton.setMinimumSize(new Dimension(0, 0));
        browseFilesButton.setPreferredSize(new Dimension(100, 26));
        browseFilesButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                browseFilesButtonActionPerformed(evt);
            }
        });
        dbFilenamePanel.add(browseFilesButton);
        
        dbDriverPanel.setMaximumSize(new Dimension(400, 30));
        dbDriverPanel.setPreferredSize(new Dimension(370, 30));
        dbDriverPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));

        driverPanel.setMaximumSize(new Dimension(700, 32));
        driverPanel.setMinimumSize(new Dimension(350, 33));
        driverPanel.setPreferredSize(new Dimension(600, 33));

        dbDriverLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        dbDriverLabel.setText("Database Driver:");
        dbDriverLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        dbDriverLabel.setPreferredSize(new Dimension(131, 14));
        driverPanel.add(dbDriverLabel);
        dbDriverLabel.getAccessibleContext().setAccessibleName("");
        
        // Placeholder driver names. displayLiterals replaces this model with translated names when
        // the window opens.
        dbDriverComboBox.setModel(new DefaultComboBoxModel(new String[] {"standard", "jadoZoom"}));
        dbDriverComboBox.addItemListener(new ItemListener() 
        {
            public void itemStateChanged(ItemEvent evt) 
            {
                dbDriverComboBoxItemStateChanged(evt);
            }
        });
        driverPanel.add(dbDriverComboBox);

        rightToLeftCheckBox.setText("Right-to-Left Text");
        rightToLeftCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
        rightToLeftCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
        rightToLeftCheckBox.setPreferredSize(new Dimension(130, 23));
        // Only a mouse click runs the handler. A change of the box made from the keyboard does not
        // update the orientation or the config.
        rightToLeftCheckBox.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent evt) 
            {
                rightToLeftCheckBoxMouseClicked(evt);
            }
        });
        driverPanel.add(rightToLeftCheckBox);
        
        dbDriverPanel.add(driverPanel);
        
        dbFilenamePanel.add(dbDriverPanel);
        
        topPanel.add(dbFilenamePanel);

        // When checked, writeConfigurationXML writes SILENT as the host instead of LOCAL.
        silentCheckBox.setText("silent");
        silentCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
        silentCheckBox.setPreferredSize(new Dimension(80, 23));
        topPanel.add(silentCheckBox);
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        allButtonsPanel.add(topPanel, gridBagConstraints);

        
        middlePanel.setBorder(BorderFactory.createEtchedBorder());
        middlePanel.setMaximumSize(new Dimension(650, 45));
        middlePanel.setMinimumSize(new Dimension(500, 45));
        middlePanel.setPreferredSize(new Dimension(520, 45));
        middlePanel.setRequestFocusEnabled(false);
        middlePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 2));

        monitorPathPanel.setAlignmentX(0.0F);
        monitorPathPanel.setAlignmentY(0.0F);
        monitorPathPanel.setPreferredSize(new Dimension(890, 34));
        monitorPathPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

        monitorPathLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        monitorPathLabel.setText("Monitors Path:");
        monitorPathLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        monitorPathPanel.add(monitorPathLabel);

        monitorPathEdit.setMinimumSize(new Dimension(300, 20));
        monitorPathEdit.setPreferredSize(new Dimension(300, 20));
        monitorPathPanel.add(monitorPathEdit);

        monitorBrowseButton.setText("Browse...");
        monitorBrowseButton.setMaximumSize(new Dimension(100, 26));
        monitorBrowseButton.setMinimumSize(new Dimension(0, 0));
        monitorBrowseButton.setPreferredSize(new Dimension(100, 26));
        monitorBrowseButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                monitorBrowseButtonActionPerformed(evt);
            }
        });
        monitorPathPanel.add(monitorBrowseButton);
        
        freqAndSKUPanel.setMaximumSize(new Dimension(400, 30));
        freqAndSKUPanel.setPreferredSize(new Dimension(370, 30));
        freqAndSKUPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));

        freqPanel.setMaximumSize(new Dimension(700, 32));
        freqPanel.setMinimumSize(new Dimension(400, 33));
        freqPanel.setPreferredSize(new Dimension(450, 33));

        printFreqLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        printFreqLabel.setText("Printing Freq. (sec): ");
        printFreqLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        printFreqLabel.setPreferredSize(new Dimension(130, 14));
        freqPanel.add(printFreqLabel);

        printFreqTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder delay. formWindowOpened overwrites it with config.getDelay().
        printFreqTextField.setText("10");
        printFreqTextField.setPreferredSize(new Dimension(35, 20));
        freqPanel.add(printFreqTextField);
      
        printSKUCheckBox.setText("Print SKU");
        printSKUCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
        printSKUCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
        printSKUCheckBox.setPreferredSize(new Dimension(80, 23));
        freqPanel.add(printSKUCheckBox);

        decimalsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        decimalsLabel.setText("Decimals:");
        decimalsLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        decimalsLabel.setPreferredSize(new Dimension(65, 14));
        freqPanel.add(decimalsLabel);
        decimalsLabel.getAccessibleContext().setAccessibleName("Decimal");
        
        decimalsTextField.setHorizontalAlignment(SwingConstants.CENTER);
        decimalsTextField.setText("0");
        decimalsTextField.setPreferredSize(new Dimension(25, 20));
        freqPanel.add(decimalsTextField);
        
        freqAndSKUPanel.add(freqPanel);
        
        monitorPathPanel.add(freqAndSKUPanel);
        
        middlePanel.add(monitorPathPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        allButtonsPanel.add(middlePanel, gridBagConstraints);

        bottomPanel.setBorder(BorderFactory.createEtchedBorder());
        bottomPanel.setMaximumSize(new Dimension(900, 540));
        bottomPanel.setMinimumSize(new Dimension(900, 490));
        bottomPanel.setPreferredSize(new Dimension(900, 490));
        bottomPanel.setLayout(new GridBagLayout());

        tableAndRowEditPanel.setMaximumSize(new Dimension(800, 490));
        tableAndRowEditPanel.setMinimumSize(new Dimension(800, 490));
        tableAndRowEditPanel.setPreferredSize(new Dimension(800, 490));
        tableAndRowEditPanel.setLayout(new GridBagLayout());

        tableScrollPane.setMaximumSize(new Dimension(650, 500));
        tableScrollPane.setMinimumSize(new Dimension(790, 400));
        tableScrollPane.setPreferredSize(new Dimension(790, 500));

        printerMappingTable.setFont(new Font("Dialog", Font.BOLD, 12));
        // The preferred size of the table is set by code. The model constructor and
        // saveRowButtonActionPerformed later reset its height to row height times row count, so
        // the scroll pane learns the real content height.
        printerMappingTable.setMaximumSize(new Dimension(999, 9999999));
        printerMappingTable.setMinimumSize(new Dimension(400, 400));
        printerMappingTable.setPreferredSize(new Dimension(650, 400));
        printerMappingTable.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent evt) 
            {
                printerMappingTableMouseClicked(evt);
            }
        });
        tableScrollPane.setViewportView(printerMappingTable);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans four grid columns, so the table sits above the whole row-editor grid.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        tableAndRowEditPanel.add(tableScrollPane, gridBagConstraints);

        rowEditPanel.setMaximumSize(new Dimension(790, 150));
        rowEditPanel.setMinimumSize(new Dimension(790, 150));
        rowEditPanel.setPreferredSize(new Dimension(790, 150));
        rowEditPanel.setLayout(new GridBagLayout());

        itemLabel.setHorizontalAlignment(SwingConstants.CENTER);
        itemLabel.setText("Item");
        itemLabel.setAutoscrolls(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        rowEditPanel.add(itemLabel, gridBagConstraints);
        
        printerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        printerLabel.setText("Printer");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        rowEditPanel.add(printerLabel, gridBagConstraints);
                
        fontSizeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontSizeLabel.setText("Font Size");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(15, 0, 0, 0);
        // Font name and font size sit in rows 3 and 4 under item and printer. The 15-pixel top
        // inset separates the two label rows.
        rowEditPanel.add(fontSizeLabel, gridBagConstraints);
        
        itemTypeComboBox.setMaximumSize(new Dimension(150, 25));
        itemTypeComboBox.setMinimumSize(new Dimension(125, 25));
        itemTypeComboBox.setPreferredSize(new Dimension(135, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        rowEditPanel.add(itemTypeComboBox, gridBagConstraints);
        
        printerComboBox.setAutoscrolls(true);
        printerComboBox.setMaximumSize(new Dimension(300, 25));
        printerComboBox.setMinimumSize(new Dimension(275, 25));
        printerComboBox.setPreferredSize(new Dimension(275, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        rowEditPanel.add(printerComboBox, gridBagConstraints);
        
        fontSizeTextField.setFont(new Font("Tahoma", Font.BOLD, 11));
        fontSizeTextField.setHorizontalAlignment(JTextField.RIGHT);
        fontSizeTextField.setText("10");
        fontSizeTextField.setMargin(new Insets(0, 5, 0, 5));
        fontSizeTextField.setMaximumSize(new Dimension(80, 25));
        fontSizeTextField.setMinimumSize(new Dimension(80, 25));
        fontSizeTextField.setPreferredSize(new Dimension(90, 25));
        // Selecting all text on focus lets a typed size replace the old one instead of being added
        // to it.
        fontSizeTextField.addFocusListener(new FocusAdapter() 
        {
            public void focusGained(FocusEvent evt) 
            {
                fontSizeTextFieldFocusGained(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        rowEditPanel.add(fontSizeTextField, gridBagConstraints);
        
        excludeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        excludeLabel.setText("Exclude User Group");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        rowEditPanel.add(excludeLabel, gridBagConstraints);
        
        // Placeholder entries. getUserGroups clears them and formWindowOpened installs the real
        // groups with a blank first entry.
        excludeGroupCombobox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        excludeGroupCombobox.setMinimumSize(new Dimension(70, 20));
        excludeGroupCombobox.setPreferredSize(new Dimension(70, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        rowEditPanel.add(excludeGroupCombobox, gridBagConstraints);
        
        fontNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fontNameLabel.setText("Font Name");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(15, 0, 0, 0);
        rowEditPanel.add(fontNameLabel, gridBagConstraints);
        
        fontNameComboBox.setMaximumSize(new Dimension(150, 25));
        fontNameComboBox.setMinimumSize(new Dimension(125, 25));
        fontNameComboBox.setPreferredSize(new Dimension(135, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        rowEditPanel.add(fontNameComboBox, gridBagConstraints);
  
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Row editor placed at grid row 2, below the table at row 0.
        tableAndRowEditPanel.add(rowEditPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        bottomPanel.add(tableAndRowEditPanel, gridBagConstraints);

        rightTableButtonsPanel.setMaximumSize(new Dimension(250, 500));
        rightTableButtonsPanel.setMinimumSize(new Dimension(120, 500));
        rightTableButtonsPanel.setPreferredSize(new Dimension(200, 200));
        rightTableButtonsPanel.setRequestFocusEnabled(false);
        rightTableButtonsPanel.setLayout(new GridBagLayout());

        rowOperationButtons.setAlignmentY(0.0F);
        rowOperationButtons.setMaximumSize(new Dimension(120, 120));
        rowOperationButtons.setMinimumSize(new Dimension(120, 120));
        rowOperationButtons.setPreferredSize(new Dimension(120, 120));
        rowOperationButtons.setLayout(new GridBagLayout());

        editRowButton.setText("Edit Row");
        editRowButton.setMaximumSize(new Dimension(108, 26));
        editRowButton.setMinimumSize(new Dimension(108, 26));
        editRowButton.setPreferredSize(new Dimension(108, 26));
        editRowButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                editRowButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 7, 0);
        rowOperationButtons.add(editRowButton, gridBagConstraints);
        
        newRowButton.setText("New Row");
        newRowButton.setMaximumSize(new Dimension(108, 26));
        newRowButton.setMinimumSize(new Dimension(108, 26));
        newRowButton.setPreferredSize(new Dimension(108, 26));
        newRowButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                newRowButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 7, 0);
        rowOperationButtons.add(newRowButton, gridBagConstraints);

        removeRowButton.setText("Remove Row");
        removeRowButton.setPreferredSize(new Dimension(108, 26));
        removeRowButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                removeRowButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        rowOperationButtons.add(removeRowButton, gridBagConstraints);
		
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        rightTableButtonsPanel.add(rowOperationButtons, gridBagConstraints);

        saveOperationButtons.setAlignmentY(0.0F);
        saveOperationButtons.setMaximumSize(new Dimension(120, 120));
        saveOperationButtons.setMinimumSize(new Dimension(120, 110));
        saveOperationButtons.setPreferredSize(new Dimension(120, 100));
        saveOperationButtons.setLayout(new GridBagLayout());

        saveRowButton.setText("Keep changes ");
        saveRowButton.setMaximumSize(new Dimension(120, 26));
        saveRowButton.setMinimumSize(new Dimension(120, 26));
        saveRowButton.setPreferredSize(new Dimension(120, 26));
        saveRowButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                saveRowButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 15);
        saveOperationButtons.add(saveRowButton, gridBagConstraints);
        
        cancelRowButton.setText("Discard");
        cancelRowButton.setMaximumSize(new Dimension(120, 26));
        cancelRowButton.setMinimumSize(new Dimension(120, 26));
        cancelRowButton.setPreferredSize(new Dimension(120, 26));
        cancelRowButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                cancelRowButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 15);
        saveOperationButtons.add(cancelRowButton, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        rightTableButtonsPanel.add(saveOperationButtons, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        bottomPanel.add(rightTableButtonsPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        allButtonsPanel.add(bottomPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        MainPanel.add(allButtonsPanel, gridBagConstraints);

        buttonPanel.setMaximumSize(new Dimension(500, 31));
        buttonPanel.setMinimumSize(new Dimension(250, 36));
        buttonPanel.setPreferredSize(new Dimension(450, 60));
        buttonPanel.setLayout(new GridBagLayout());

        okButton.setText("OK");
        okButton.setMaximumSize(new Dimension(120, 26));
        okButton.setMinimumSize(new Dimension(120, 26));
        okButton.setPreferredSize(new Dimension(120, 26));
        okButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                okButtonActionPerformed(evt);
            }
        });
                
        gridBagConstraints = new GridBagConstraints();
        // Column 5 with weightx 1.0 pushes OK to the right edge. The flag and appetizer buttons
        // sit in columns 0 and 1 on the left.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        buttonPanel.add(okButton, gridBagConstraints);
        
        flagBtn.setText("Flag Unprinted Orders");
        flagBtn.setPreferredSize(new Dimension(200, 26));
        flagBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) 
            {
                flagBtnActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;  
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 20);
		buttonPanel.add(flagBtn, gridBagConstraints);
		
        appetizersButton.setText("Define Appetizers"); 
        appetizersButton.setPreferredSize(new Dimension(200, 26));
        appetizersButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) 
            {
                appetizersButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;  
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 20);
		buttonPanel.add(appetizersButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        MainPanel.add(buttonPanel, gridBagConstraints);
        
        getContentPane().add(MainPanel, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

    private void appetizersButtonActionPerformed(ActionEvent evt)                                           
    {                                               
    	// The appetizer dialog gets the path currently typed in the text field, which may differ
    	// from the saved one. The dialog is modal, so setVisible blocks until it closes.
    	Appetizers program = new Appetizers(new JFrame(), true);
    	program.databasePath = dbFilenameTextField.getText();
    	program.loadTypes();
    	program.setComponentOrientation(config.getRightToLeftText());
    	program.setVisible(true);
    }      
    
    private void flagBtnActionPerformed(ActionEvent evt)
    {
    	flagOrders();
    }
    
    private void formWindowOpened(WindowEvent evt) 
    {
		// Set before any combo is filled, so setSelectedItem on the driver combo below does not
		// show the restart warning.
		isLoading = true;
        // Builds a fresh model, which reads the routing table from the working directory.
        setupPrinterMappingTable();				
		itemTypes = getItemTypes(config.getDatabasePath());
		itemTypeComboBox.setModel(new DefaultComboBoxModel(itemTypes.toArray()));
		// Leaves row-edit mode. This enables OK and the other top-level controls that the
		// constructor disabled, and clears the row editors.
		setEnabledForRowEditMode(false);
		setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
		dbFilenameTextField.setText(config.getDatabasePath());
		dbFilenameTextField.setComponentOrientation(currentOrientation);
		monitorPathEdit.setText(config.getMonitorPath());
		monitorPathEdit.setComponentOrientation(currentOrientation);
		printFreqTextField.setText(String.valueOf(config.getDelay()));
		decimalsTextField.setText(String.valueOf(config.getDecimals()));
		// Loading groups clears the exclude combo first. The returned list always starts with a
		// single-space entry, so index 0 below exists even if the query fails.
		Vector groups = getUserGroups(config.getDatabasePath());

		excludeGroupCombobox.setModel(new DefaultComboBoxModel(groups));
		excludeGroupCombobox.setSelectedIndex(0);
		silentCheckBox.setSelected(config.getHost().compareToIgnoreCase("SILENT") == 0);

		// Monitor names are appended after the printer names. They are added once, since the
		// window-opened event fires once per dialog.
		int len = config.monitors.size(); 
		for (int i = 0; i < len; i++) {
			String thisMonitor = (String) config.monitors.get(i);
			printerNames.add(thisMonitor);
		}
        printerComboBox.setModel(new DefaultComboBoxModel(printerNames.toArray()));

	    fontNameComboBox.addItem("Arial");
	    fontNameComboBox.addItem("Courier New");
	    fontNameComboBox.addItem("Tahoma");
	    fontNameComboBox.addItem("Times New Roman");
	    fontNameComboBox.addItem("Verdana");	    
	    
	    // Replaces label texts and the driver combo model with translated text. This must run
	    // before the driver is selected, because the model swap drops any earlier selection.
	    displayLiterals();
	    
	    // Matches the saved driver name against the translated entries just installed.
	    dbDriverComboBox.setSelectedItem(config.getDbDriver());
	    
	    rightToLeftCheckBox.setSelected(config.getRightToLeftText());
	    
	    isLoading = false;
    }

    private void printerMappingTableMouseClicked(MouseEvent evt)
    {
		// Buttons follow the selection only on mouse clicks. A keyboard selection change leaves
		// them as they were.
		setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
    }
    
    private void okButtonActionPerformed(ActionEvent evt) 
    {
		// Saves the routing table first, then the configuration file, then ends the whole JVM. If
		// a write throws, the error is shown and the dialog stays open. Both files go to user.dir,
		// not next to the database.
		try {
			writeRemoteDisplayTableFile(REMOTE_DISPLAY_TABLE_FILE_NAME);
			writeConfigurationXML(CONFIGURATION_FILE_NAME);
	    } catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
			return;
	    }
		setVisible(false);
		dispose();
		System.exit(0);
    }
    
    private void cancelRowButtonActionPerformed(ActionEvent evt) 
    {
		// Clears the editors without touching the table, so the selected row keeps its old values.
		setEnabledForRowEditMode(false);
		setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
		newOrEditMode = NEITHER_MODE;
    }
    
    private void saveRowButtonActionPerformed(ActionEvent evt) 
    {
		PrinterMapping pm = new PrinterMapping();
		pm.itemType = (String) itemTypeComboBox.getSelectedItem();
		pm.printerName = (String) printerComboBox.getSelectedItem();
		
		if(fontSizeTextField.getText() != null && fontSizeTextField.getText().length() > 0) {
		    // Non-numeric text makes new Integer throw NumberFormatException. The handler then
		    // stops with the dialog still in edit mode. An empty field leaves fontSize null, which
		    // the table shows as blank.
		    pm.fontSize = new Integer(fontSizeTextField.getText());			
		}
		pm.excludeGroup = (String) excludeGroupCombobox.getSelectedItem();
		pm.fontName = (String) fontNameComboBox.getSelectedItem();
		// Print SKU is one shared checkbox. Each row records its current value, but
		// writeRemoteDisplayTableFile writes the checkbox state for every row.
		pm.printSku = printSKUCheckBox.isSelected();
	
		PrinterMappingTableModel pmtm = (PrinterMappingTableModel) printerMappingTable.getModel();
		if(NEW_MODE == newOrEditMode) {
		    pmtm.appendRowToTable(pm);
		    // After appending, the table height is row height times row count. For example,
		    // 16-pixel rows and 12 rows give 192. The new last row is then scrolled into view.
		    int high = printerMappingTable.getRowHeight();
	    	int rows = pmtm.getRowCount();
	    	printerMappingTable.setPreferredSize(new Dimension(printerMappingTable.getWidth(), high * rows));	
	    	Rectangle newLine = printerMappingTable.getCellRect(rows-1, 0, false);
		    printerMappingTable.scrollRectToVisible(newLine);
		}
		else if(EDIT_MODE == newOrEditMode) {
		    // The table is disabled in edit mode, so the row chosen with Edit Row is still
		    // selected. updateCurrentTableRow replaces that row by index.
		    int selectedRow = printerMappingTable.getSelectedRow();
		    pmtm.updateCurrentTableRow(selectedRow, pm);
		}
		// In new mode the selection was cleared by newRowButtonActionPerformed, so no row is
		// selected here.
		if(-1 == printerMappingTable.getSelectedRow())
		    setEnabledForRowSelected(false);
		newOrEditMode = NEITHER_MODE;
		// Leaving edit mode unlocks the dialog and clears the editors for the next action.
		setEnabledForRowEditMode(false);
		setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
    }
    
    private void browseFilesButtonActionPerformed(ActionEvent evt) 
    {		
		// The chooser opens at the saved database path. Only folders and .mdb files are listed,
		// through AccessDBFilter.
		JFileChooser dbFileChooser = new JFileChooser(config.getDatabasePath());
		dbFileChooser.setAcceptAllFileFilterUsed(false);
		dbFileChooser.addChoosableFileFilter(new AccessDBFilter());
		int returnVal = dbFileChooser.showOpenDialog(this);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{	
				dbFile = dbFileChooser.getSelectedFile();
				// Only the text field changes here. config keeps the old path until OK or close
				// writes the settings file.
				dbFilenameTextField.setText(dbFile.getPath());
				if(dbFile.canRead()) 
				{
				    // Rebuilding the model rereads the routing table from the working directory,
				    // not from the chosen database. Rows kept but not yet written are replaced by
				    // the file's contents.
				    setupPrinterMappingTable();
					// Item types come from the chosen file, so the item combo reflects the new
					// database.
					itemTypes = getItemTypes(dbFile.getPath());
					itemTypeComboBox.setModel(new DefaultComboBoxModel(itemTypes.toArray()));
					setEnabledForRowEditMode(false);
					setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
				} else {
				    System.out.println("Cannot read DB file: " + dbFile.getPath());
				}
		} else {
		    System.out.println("Open command cancelled by user.");
		}
    }
    
    /**
     * Closing the window saves like OK, so leaving the dialog always writes both files. This
     * includes leaving while a row is being edited. The edit fields are not part of the save;
     * only rows already kept in the table are written. A failed write is shown before the exit.
     */
    private void closeDialog(WindowEvent evt) 
    {
		try {
			writeRemoteDisplayTableFile(REMOTE_DISPLAY_TABLE_FILE_NAME);
			writeConfigurationXML(CONFIGURATION_FILE_NAME);
	    } catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
	    }  
		setVisible(false);
		dispose();
		System.exit(0);
    }
    
    private void monitorBrowseButtonActionPerformed(ActionEvent evt) 
    {		
		// Only directories can be chosen. The chooser starts at the database path.
		JFileChooser monitorFileChooser = new JFileChooser(config.getDatabasePath());
		monitorFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = monitorFileChooser.showOpenDialog(this);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) 
		{	
		    monitorFile = monitorFileChooser.getSelectedFile();
			monitorPathEdit.setText(monitorFile.getPath());
		} else {
		    System.out.println("Open command cancelled by user.");
		}
	}      

    private void rightToLeftCheckBoxMouseClicked(MouseEvent evt) 
    {
    		// Updates both the shared orientation and the in-memory config. The saved value comes
    		// from the checkbox state in writeConfigurationXML.
    		if(rightToLeftCheckBox.isSelected()) {
    			currentOrientation = ComponentOrientation.RIGHT_TO_LEFT;
    			config.setRightToLeftText(true);
    		} else {
    			currentOrientation = ComponentOrientation.LEFT_TO_RIGHT;
    			config.setRightToLeftText(false);
    		}
    		
   		dbFilenameTextField.setComponentOrientation(currentOrientation);
   		monitorPathEdit.setComponentOrientation(currentOrientation);
    		
    		// Rebuilding installs new renderers that pick up the orientation. It also rereads the
    		// routing table from disk, so rows changed but not yet saved are replaced.
    		setupPrinterMappingTable();
    }
    
    private void editRowButtonActionPerformed(ActionEvent evt) 
    {
		// Needs a selected row. With none, the click does nothing and the dialog stays in neither
		// mode.
		int selectedRow = printerMappingTable.getSelectedRow();
		if(-1 != selectedRow) {
	    	setEnabledForRowEditMode(true);
	    	// The model is fetched from the table each time because setupPrinterMappingTable can
	    	// swap it.
	    	List printerMappings = ((PrinterMappingTableModel) printerMappingTable.getModel()).getPrinterMappings();
	    	PrinterMapping mapping = (PrinterMapping) printerMappings.get(selectedRow);
	    	// On a non-editable combo, a value not in its list leaves the selection as cleared by
	    	// the last mode change. An item type no longer in the database therefore shows empty.
	    	itemTypeComboBox.setSelectedItem(mapping.itemType);
	    	printerComboBox.setSelectedItem(mapping.printerName);
	    	// A null font size leaves the field empty, as cleared when edit mode was left. Keeping
	    	// the row then keeps fontSize null.
	    	if(mapping.fontSize != null) {
	    	    fontSizeTextField.setText(mapping.fontSize.toString());
	    	}
	    	fontNameComboBox.setSelectedItem(mapping.fontName);
			printSKUCheckBox.setSelected(mapping.printSku);
			excludeGroupCombobox.setSelectedItem(mapping.excludeGroup);
	    	newOrEditMode = EDIT_MODE;
	    	repaint();
		}
    }
    
    private void newRowButtonActionPerformed(ActionEvent evt) 
    {
    	// Clearing the selection ties the coming save to append and leaves no row marked while the
    	// table is locked.
    	newOrEditMode = NEW_MODE;
		printerMappingTable.clearSelection();
	    // Set before entering edit mode because setEnabledForRowEditMode(true) does not clear
	    // editors. The default size therefore survives.
	    fontSizeTextField.setText("10");
		setEnabledForRowEditMode(true);
    }
    
    private void removeRowButtonActionPerformed(ActionEvent evt) 
    {
		int selectedRow = printerMappingTable.getSelectedRow();
		if(-1 != selectedRow) {
		    PrinterMappingTableModel pmtm = (PrinterMappingTableModel) printerMappingTable.getModel();
		    // Removal changes only the in-memory list. The file changes when OK or close writes
		    // it.
		    pmtm.removeCurrentTableRow(selectedRow);
		    printerMappingTable.clearSelection();
			setEnabledForRowEditMode(false);
			setEnabledForRowSelected(-1 != printerMappingTable.getSelectedRow());
		}
    }
    
    private void fontSizeTextFieldFocusGained(FocusEvent evt) 
    {		
    	    fontSizeTextField.selectAll();
    }
    
    private void dbDriverComboBoxItemStateChanged(ItemEvent evt) 
    {
		// Changes made by code during formWindowOpened are ignored.
		if(isLoading) {
		    return;
		}
    	// Changing a selection fires both DESELECTED and SELECTED events. Only SELECTED shows the
    	// message, so one change gives one dialog.
    	if(evt.getStateChange() == ItemEvent.SELECTED) { 	
		    	String msgText = config.getLiteralText("Remote Configuration must be restarted for driver changes to become effective.");
		    	String msgTitle = config.getLiteralText("Database Driver Changed");
		    	JOptionPane.showMessageDialog(this, msgText, 
		    								  msgTitle, JOptionPane.ERROR_MESSAGE);
    	}
    }
			
	void setupPrinterMappingTable() 
    {
		// One width per model column, five in all. Adding a column needs a matching entry here or
		// the loop indexes past the array.
		int[] ColumnWidths = new int[] {40, 150, 25, 20, 40};
		// Each call builds a new model, which reads the routing table file again. Any rows held
		// only by the previous model are lost.
		printerMappingTable.setModel(new PrinterMappingTableModel(this));
		printerMappingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
		//Set the column widths.
		TableColumnModel tableColumnModel = printerMappingTable.getColumnModel();
		for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
	
		    //Get a TableColumn object.
		    TableColumn column = tableColumnModel.getColumn(i);
				// Establish custom renderers for entire column.
		    column.setCellRenderer(new PrinterRenderer(
		    							printerMappingTable.getDefaultRenderer(Object.class)));
		    //Set the column width.
		    column.setPreferredWidth(ColumnWidths[i]);
		}	    
	
		//Set the height of the header.
		JTableHeader header = printerMappingTable.getTableHeader();
		header.setBackground(Color.lightGray);
		header.setPreferredSize(new Dimension(100,25));
		header.setFont(new Font("Arial", Font.BOLD, 12));
    }
				
	/**
	 * Delegating renderer that applies currentOrientation to every cell component before it is
	 * painted.
	 */
	public class PrinterRenderer
	implements TableCellRenderer 
    {
	    private TableCellRenderer delegate;
	
	    public PrinterRenderer(TableCellRenderer defaultRenderer) 
	    {
	        delegate = defaultRenderer;
	    }

	    public Component getTableCellRendererComponent(JTable table,
	    											   Object value,
	    											   boolean isSelected,
	    											   boolean hasFocus,
	    											   int row,
	    											   int column) 
       {
			Component c =  
				delegate.getTableCellRendererComponent(table, value, 
											isSelected, hasFocus, row, column);
			// Read at paint time, so a later orientation change shows on the next repaint.
			c.setComponentOrientation(currentOrientation);
			return c;		
		}

	}
	
	/**
	 * Chooser filter that shows folders, so the user can navigate, and files whose extension is
	 * "mdb" in any letter case.
	 */
	class AccessDBFilter extends FileFilter 
    {
		/** Accept all directories and Access database files.*/
		public boolean accept(File f) 
		{
		    if (f.isDirectory()) 
		    {
				return true;
		    }
	
		    // For example, "Shop.MDB" gives "mdb" and is accepted, while "report.txt" gives "txt"
		    // and is rejected.
		    String extension = getFileExtension(f);
		    if (extension != null) 
		    {
				if (extension.equals("mdb"))
				    return true;
				else
				    return false;
		    }
	
		    return false;
		}
		
		public String getFileExtension(File f) 
		{
		    String ext = null;
		    String s = f.getName();
		    int i = s.lastIndexOf('.');
		    
		    // No extension is found for a dot at index 0 or at the end. ".mdb" and "shop." both
		    // return null and are rejected.
		    if (i > 0 &&  i < s.length() - 1) 
		    {
				ext = s.substring(i+1).toLowerCase();
		    }
		    return ext;
		}
	
		//The description of this filter
		public String getDescription() 
		{
		    return "Microsoft Access (*.mdb)";
		}
    }
		
	/**
	 * One route: an item type sent to a printer or monitor with font, SKU flag and excluded group.
	 * A null fontSize means no size, shown blank in the table.
	 */
	protected class PrinterMapping 
    {
		protected String itemType;
		protected String printerName;
		protected String fontName;
		protected Integer fontSize;
		protected boolean printSku;
		protected String excludeGroup;
	}
	
	protected class PrinterMappingTableModel 
	extends AbstractTableModel 
    {
	
		/**
		 * The rows shown by the table and written on save, in display order. Row indexes from the
		 * table index this list directly.
		 */
		private ArrayList printerMappings;
		private String[] columnNames = {"Item Type", "Printer", "Font Name", "Font Size", "Exclude User Group"};
		/**
		 * Stored by the constructor. The model reaches the table through the enclosing dialog
		 * instance instead.
		 */
		ConfigurePrinterDialog parent;
		
		protected List getPrinterMappings() 
		{
		    return printerMappings;
		}
			
		protected void appendRowToTable(PrinterMapping printerMapping) 
		{
		    printerMappings.add(printerMapping);
		    // A full data-changed event makes the table reread every row. That is enough for the
		    // small list here.
		    fireTableDataChanged();
		}
	
		protected void updateCurrentTableRow(int index, 
											 PrinterMapping printerMapping) 
		{
		    // Replaces the mapping at the given view index. The table has no sorter, so view and
		    // list indexes match.
		    printerMappings.set(index, printerMapping);
		    fireTableDataChanged();
		}
		
		protected void removeCurrentTableRow(int index) 
		{
		    printerMappings.remove(index);
		    fireTableDataChanged();
		}
		
		public PrinterMappingTableModel(ConfigurePrinterDialog xParent) 
		{
		    super();
		    parent = xParent;
		    try { 
					// Any read or format error, including a bad font size, leaves the table empty
					// and only prints the trace. A missing file has length 0 and gives an empty
					// list without error.
					printerMappings = (ArrayList) readRemoteDisplayTableFile(userDir + File.separator + REMOTE_DISPLAY_TABLE_FILE_NAME);
					int high = printerMappingTable.getRowHeight();
	    			int rows = printerMappings.size();
	    			// Sets the table height to row height times row count, as after an append.
	    			printerMappingTable.setPreferredSize(new Dimension(printerMappingTable.getWidth(), high * rows));
		    } catch (Exception e) {
				e.printStackTrace();
				printerMappings = new ArrayList();
		    }
		}
		
		public int getColumnCount() 
		{
		    return columnNames.length;
		}
	
		public int getRowCount() 
		{
		    return printerMappings.size();
		}
	
		public String getColumnName(int col) 
		{
		    return columnNames[col];
		}
	
		public Object getValueAt(int row, int col) 
		{
		    PrinterMapping mapping = (PrinterMapping)printerMappings.get(row);
		    
		    Object result;
		    switch (col) 
		    {
				case 0: result = mapping.itemType;
							break;
			
				case 1: result = mapping.printerName;
							break;
			
				case 2: result = mapping.fontName;
							break;
				
				case 3: result = mapping.fontSize;
							break;
							
				case 4: result = mapping.excludeGroup;
							break;
				
				default: result = new String();
		    }
		    // Null fields, such as an unset font size, display as an empty string instead of
		    // "null".
		    if(null == result) {
				result = new String("");
		    }
		    
		    return result;
		}
	
		public Class getColumnClass(int c) 
		{
		    if( c == 5 ) {
				return String.class;
		    } else {
				return getValueAt(0, c).getClass();
		    }
		}
		
		public void setValueAt(Object value, int row, int col) 
		{
		    PrinterMapping printerMapping = (PrinterMapping)printerMappings.get(row);
		    switch (col) 
		    {
				case 0: printerMapping.itemType = (String) value;
							
				case 1: printerMapping.printerName = (String) value;
							
				case 2: printerMapping.fontName = (String) value;
							
				case 3: printerMapping.fontSize = (Integer) value;
							
				case 4: printerMapping.excludeGroup = (String) value;
							break;
			
				case 5: break;
		    }
		    
		    fireTableDataChanged();
		}
	}
		
	/**
	 * Switches between the two states of the dialog. In edit mode only the row editors, Keep
	 * changes and Discard are active. Otherwise the editors are locked and the path, delay, row
	 * buttons, table and OK are active. Edit Row and Remove Row are then narrowed again by
	 * setEnabledForRowSelected.
	 */
	private void setEnabledForRowEditMode(boolean isInRowEditMode) 
    {
		browseFilesButton.setEnabled(!isInRowEditMode);
		dbFilenameLabel.setEnabled(!isInRowEditMode);
		dbFilenameTextField.setEnabled(!isInRowEditMode);
		monitorBrowseButton.setEnabled(!isInRowEditMode);
		monitorPathLabel.setEnabled(!isInRowEditMode);
		monitorPathEdit.setEnabled(!isInRowEditMode);
		printSKUCheckBox.setEnabled(!isInRowEditMode);
		printFreqLabel.setEnabled(!isInRowEditMode);
		printFreqTextField.setEnabled(!isInRowEditMode);
		silentCheckBox.setEnabled(!isInRowEditMode);
		newRowButton.setEnabled(!isInRowEditMode);
		editRowButton.setEnabled(!isInRowEditMode);
		removeRowButton.setEnabled(!isInRowEditMode);
		okButton.setEnabled(!isInRowEditMode);
		printerMappingTable.setEnabled(!isInRowEditMode);
		saveRowButton.setEnabled(isInRowEditMode);
		cancelRowButton.setEnabled(isInRowEditMode);
		itemLabel.setEnabled(isInRowEditMode);
		printerLabel.setEnabled(isInRowEditMode);
		fontNameLabel.setEnabled(isInRowEditMode);
		fontSizeLabel.setEnabled(isInRowEditMode);
		itemTypeComboBox.setEnabled(isInRowEditMode);
		printerComboBox.setEnabled(isInRowEditMode);
		fontNameComboBox.setEnabled(isInRowEditMode);
		fontSizeTextField.setEnabled(isInRowEditMode);
		// Leaving edit mode empties the editors. The exclude combo goes back to its first entry,
		// the single-space blank.
		if(!isInRowEditMode) {
		    itemTypeComboBox.setSelectedItem(null);
		    printerComboBox.setSelectedItem(null);
		    excludeGroupCombobox.setSelectedIndex(0);
		    fontNameComboBox.setSelectedItem(null);
		    fontSizeTextField.setText("");
		}
    }
		
    private void setEnabledForRowSelected(boolean rowSelected) 
    {
		// Edit and Remove act on the selected row, so they are enabled only while one exists.
		editRowButton.setEnabled(rowSelected);
		removeRowButton.setEnabled(rowSelected);
    }
			
	private void disableDBDependentFields() 
    {
		// The starting state until formWindowOpened has loaded the table. It keeps OK and every
		// row action off.
		newRowButton.setEnabled(false);
		editRowButton.setEnabled(false);
		removeRowButton.setEnabled(false);
		okButton.setEnabled(false);
		saveRowButton.setEnabled(false);
	    cancelRowButton.setEnabled(false);
		itemLabel.setEnabled(false);
		printerLabel.setEnabled(false);
		fontNameLabel.setEnabled(false);
		fontSizeLabel.setEnabled(false);
		itemTypeComboBox.setEnabled(false);
		printerComboBox.setEnabled(false);
		fontNameComboBox.setEnabled(false);
		fontSizeTextField.setEnabled(false);
    }

	/**
	 *  Reads the routing table previously written to disk into a list of printer mappings.
	 *  
	 *  @param theFilePath the routing table file on disk.
	 *  @return the list of printer mappings
	 */
	private List readRemoteDisplayTableFile(String theFilePath) throws Exception 
    {
	    boolean printSKU = false;		
	    File theFile = new File(theFilePath);
	    // File.length is 0 for a missing or empty file, and both cases return an empty list.
	    long len = theFile.length();
	    List fileContents = new ArrayList();
	    if (len > 0)
	    {
			System.out.println("\nReading routing table " + theFilePath);
			// The whole file text comes from Configuration.getXml and is split here.
			String result = Configuration.getXml(theFilePath);
			// Each of CR and LF counts as a separator and empty tokens are skipped. A CRLF pair
			// and blank lines therefore add no rows.
			StringTokenizer tokens = new StringTokenizer(result, "\r\n");
			int rowNumber = 0;
			String fontSizeText;
			while(tokens.hasMoreTokens()) 
			{
			    PrinterMapping printerMapping = new PrinterMapping();
			    String line = tokens.nextToken();
			    // Runs of tabs count as one separator, so a field cannot be empty. The written
			    // blank group is a single space, which stays a token and keeps the later columns
			    // in place.
			    StringTokenizer items = new StringTokenizer(line, COLUMN_DELIMINATOR);
			
			    if(items.hasMoreTokens()) {
			    	printerMapping.itemType = items.nextToken();
			    } else {
			    	// Item type, printer, font size and SKU flag are required. A line missing any
			    	// of them aborts the whole read with an Exception naming the file.
			    	throw new Exception("Format error in routing table reading category. " + theFilePath);
			    }
			
			    if(items.hasMoreTokens()) {
			    	printerMapping.printerName = items.nextToken();
			    } else {
			    	throw new Exception("Format error in routing table reading printer. " + theFilePath);
			    }
			    
			    if(items.hasMoreTokens()) {
			    	fontSizeText = items.nextToken();
			    	// The writer turns a null size into the text "null", so that text, like an
			    	// empty field, leaves fontSize null. Any other non-numeric text throws
			    	// NumberFormatException.
			    	if((null != fontSizeText) && (fontSizeText.length() > 0) &&
			    	    							(0 != fontSizeText.compareToIgnoreCase("null"))) 
			    	{

			    		printerMapping.fontSize = new Integer(fontSizeText);
			    	}
			    } else {
			       	throw new Exception("Format error in routing table reading font size. " + theFilePath);
			    }
			
			    if(items.hasMoreTokens()) {
			   	 	// Only "true" in any case counts as true. "yes" or "1" read as false.
			   	 	printerMapping.printSku = 0 == items.nextToken().compareToIgnoreCase("TRUE") ? true : false;
			   	 	if(printerMapping.printSku) 
				    	printSKU = true;		    	
			    } else {
			    	throw new Exception("Format error in routing table reading print sku. " + theFilePath);
			    }
			
			    // The exclude group and font name are optional. A line with four fields gets an
			    // empty group and a null font name.
			    if(!items.hasMoreTokens()) {
			    	printerMapping.excludeGroup = "";
			    } 
			    else
			    	printerMapping.excludeGroup = items.nextToken();

	
			    if(items.hasMoreTokens()) {
			    	   printerMapping.fontName = items.nextToken();
			    }
				
			    fileContents.add(printerMapping);
			    rowNumber++;
			}
			// One row with SKU true is enough to check the shared box. The writer then applies
			// that state to every row.
			printSKUCheckBox.setSelected(printSKU);
	    }
	    
	    return fileContents;
    }
		
	/**
	 * Moves the current file aside before a rewrite. For example, "RemoteDisplay.cfg" becomes
	 * "RemoteDisplay.cfg.old" after any older ".old" is deleted. If the rename fails, a file still
	 * at the path is deleted and false is returned. A missing file also gives false.
	 */
	private boolean saveOldFile(String filePath) 
    {
		boolean retVal = true;
		File newFile = new File(filePath);
		File oldFile = new File(filePath + ".old");				
		oldFile.delete();
		
		if(!newFile.renameTo(oldFile)) 
		{
		    System.out.println("Rename of " + filePath + " with .old Failed");
		    if(newFile.exists())
		    	newFile.delete();
		    retVal = false;
		}
		
		return retVal;
    }
		
	/**
	 * Writes the routing table as tab-delimited lines, one per route.
	 * 
	 * @param fileName the name of the file to create
	 */
	private void writeRemoteDisplayTableFile(String fileName) throws IOException 
    {
		String filePath = new String(userDir + File.separator + fileName);
		// The backup is made before the new file is opened.
		saveOldFile(filePath);
		
		OutputStream out = new FileOutputStream(filePath); // write document in supplied filename
		// The routing table is written as UTF-8, while the settings file uses the platform default
		// encoding.
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		
		// For each route, write a formatted line
		List printerMappings = ((PrinterMappingTableModel) printerMappingTable.getModel()).getPrinterMappings();
		Iterator pmi = printerMappings.iterator();

		// Write the text to the file, making sure to close it.
		try 
		{    
			
		    while(pmi.hasNext()) 
		    {
				StringBuffer printData = new StringBuffer();
				PrinterMapping printerMapping = (PrinterMapping)pmi.next();
				// The column order must match readRemoteDisplayTableFile: item type, printer, font
				// size, SKU, exclude group, font name. Null fields are written as the text "null".
				// For example: "Drinks", tab, "Bar", tab, "12", tab, "true", tab, a space, tab,
				// "Arial", then CRLF.
				printData.append(printerMapping.itemType + COLUMN_DELIMINATOR);
				printData.append(printerMapping.printerName + COLUMN_DELIMINATOR);
				printData.append(printerMapping.fontSize + COLUMN_DELIMINATOR);
				// Every row gets the shared checkbox value, not the row's own printSku.
				printData.append(new Boolean(printSKUCheckBox.isSelected()).toString() + COLUMN_DELIMINATOR);
				printData.append(printerMapping.excludeGroup + COLUMN_DELIMINATOR);
				printData.append(printerMapping.fontName + ROW_DELIMINATOR);
				writer.write(printData.toString());
		    }  
		} 
		catch (IOException ioe) 
		{
		    ioe.printStackTrace();
		    throw ioe;  
		}
		finally
		{
		    // Flushes and closes even after a write error. The caught IOException is printed and
		    // rethrown so OK shows it.
		    writer.flush();
		    writer.close();    // Close the file at file exit.
		}
    }

    private String getOldDBSetting() 
    {    
    	String result = new String(userDrive + "\\Program Files\\Example Vendor\\AccuPos.mdb");
    	String filePath = new String(userDir + "RemoteDisplay.cfg");
		File oldFile = new File(filePath);		
		char[] inChars = new char[(int)oldFile.length()];
		
		try 
		{
		    FileReader in = new FileReader(oldFile);
		    while (!in.ready()) {}
	    	in.read(inChars);
		    in.close();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		String line = new String(inChars);
		return result;
    }
		
	private void writeRemoteBatFile(String fileName) throws IOException 
    {			
		String filePath = new String(userDir + "\\" + fileName);
		saveOldFile(filePath);
		
		File newFile = new File(filePath);
		FileWriter fileWriter = new FileWriter(newFile);
		
		// Write the text to the file, making sure to close it.
		try {    
		    String theString = new String("java -Djava.security.policy=\"" + userDir+ 
		    		"\\java.policy\" -cp \"" + getClasspath() + "\" RemoteDisplay.RemoteDisplayClient " + 
				    				 				"LOCAL \"" + dbFilenameTextField.getText() + 
				    				 				"\" " + printFreqTextField.getText());
		    fileWriter.write(theString); 

		} catch (IOException ioe) 
		  {
		    ioe.printStackTrace();
		    throw ioe;  
		  }
		  finally
		  {
		    fileWriter.flush();
		    fileWriter.close();    // Close the file at file exit.
		  
		  }
    }

	private void writeConfigurationXML(String fileName) throws IOException {
		
		String filePath = new String(userDir + File.separator + fileName);
		// Backs up the previous settings file to ".old" before it is rewritten.
		saveOldFile(filePath);

		File newFile = new File(filePath);
		FileWriter fileWriter = new FileWriter(newFile);

		try 
		{
			String host = "LOCAL";
			// The host tag is the only place the silent box is stored. formWindowOpened reads it
			// back by comparing config.getHost() with "SILENT", ignoring case.
			if (silentCheckBox.isSelected())
				host = "SILENT";
			// Each element sits on its own line. Values are placed between the tags as typed.
			String theString = new String("<Host>" + host + "</Host>" + "\n");
			theString += "<DatabasePath>" + dbFilenameTextField.getText() + "</DatabasePath>" + "\n";
			// Copied from config unchanged, since the dialog has no field for it.
			theString += "<LocalDatabasePath>" + config.getLocalDatabasePath() + "</LocalDatabasePath>" + "\n";
			theString += "<MonitorPath>" + monitorPathEdit.getText() + "</MonitorPath>" + "\n";
			theString += "<Delay>" + printFreqTextField.getText() + "</Delay>" + "\n";
			theString += "<QuantityDecimals>" + decimalsTextField.getText() + "</QuantityDecimals>" + "\n";
			theString += "<Monitors>" + "\n";
			// Monitors are written back from config as they were loaded. Nothing in the dialog
			// adds or removes them.
			int len = config.monitors.size();
			for (int i = 0; i < len; i++) {
				String thisMonitor = (String) config.monitors.get(i);
				theString += "  <Monitor>" + thisMonitor + "</Monitor>" + "\n"; 
			}
			theString += "</Monitors>" + "\n";
			// The driver is stored as its displayed, translated text. getDatabaseConnection
			// compares against the same translated text.
			theString += "<DbDriver>" + dbDriverComboBox.getSelectedItem() + "</DbDriver>" + "\n";
			// The checkbox state is saved, which stays in step with config.setRightToLeftText
			// after mouse clicks.
			theString += "<RightToLeftText>" + rightToLeftCheckBox.isSelected() + "</RightToLeftText>" + "\n";
			
			fileWriter.write(theString);
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			fileWriter.flush();
			fileWriter.close(); // Close the file at file exit.

		}
	}
	
	private String getClasspath() 
	{
	    // For example, a working directory of "C:\\Shop" gives "C:\\Shop\\RemoteDisplay.jar".
	    String result = userDir + "\\RemoteDisplay.jar";
	    
	    return result;
	}
				
	private Connection getDatabaseConnection(String path) throws Exception 
    {
	    // Create a connection to the database
	    System.out.println(path);
	    String url;
	    Connection con = null;
	    // The driver is chosen by comparing the saved driver name with the translated "jadoZoom"
	    // text, ignoring case. Any other value uses the JDBC-ODBC bridge.
	    String jadoZoom = config.getLiteralText("jadoZoom");	
	    
	    if(config.getDbDriver().equalsIgnoreCase(jadoZoom)) 
	    {
			// Loading the driver class by name registers it with DriverManager. A missing class
			// throws ClassNotFoundException, which callers catch and print.
			Class.forName("com.inzoom.jdbcado.Driver");
			url = "jdbc:izmado:Provider=MSDASQL;Driver={Microsoft Access Driver (*.mdb)};IzmRoyaltyFree=ROYALTY_FREE_KEY_PLACEHOLDER;Dbq="
				+ path;
			con = DriverManager.getConnection(url);
	    } else {
		    // Load the jdbc-odbc bridge driver
		    Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		
		    // A connection string that names the driver and appends the database file path, with
		    // no configured data source.
		    url = "jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + path;
		    con = DriverManager.getConnection(url);
	    }
	
	    return con;
	}
	
	/**
	 * Get a list of the print services on the local machine 
	 * 
	 * @return a List of print services
	 */
    private ArrayList getPrintServices() {
        // Request that a list of all available printers be returned
    	ArrayList services = new ArrayList(); 
    	// The lookup returns the services that PrinterJob can print to. With none, the list and
    	// the printer combo start empty except for monitors.
    	PrintService[] printServices = PrinterJob.lookupPrintServices();
    	
    	for (int i = 0; i < printServices.length; i++)
     	    services.add(printServices[i]);
    		    	
        return services;
    }
	
    private ArrayList getItemTypes(String dbPath) {
	
		ArrayList itemTypes = new ArrayList();
		Connection con = null;
		Statement stmt = null;
		try{
		    con = getDatabaseConnection(dbPath);
		    
		    stmt = con.createStatement();
		    // DISTINCT gives each item type once.
		    String query = "SELECT DISTINCT [Item Type] FROM apinms";
		    
		    ResultSet rs = stmt.executeQuery(query);
		    while(rs.next()) {
		    		String itemType = rs.getString("Item Type");
				itemTypes.add(itemType);
		    }
		    
		    // On any failure the items collected so far are returned, possibly none, and the item
		    // combo shows only those.
		    rs.close();
		} catch (Exception e) {e.printStackTrace();}
		finally {closeDatabase(stmt, con);}
		
		return itemTypes;
    }
    
    private Vector getUserGroups(String dbPath) {
    	
    	// Clears the combo's current model first. A caller then installs the returned Vector as
    	// the new model.
    	excludeGroupCombobox.removeAllItems();
	    Vector groups = new Vector();
	    
	    // Add a blank at the beginning
	    // Handy to select highlight for a blank at first
	    groups.add(" ");
	    Connection con = null;
	    Statement stmt = null;
	    
	    try {
			con = getDatabaseConnection(dbPath); 
			stmt = con.createStatement();
			// Each distinct group in apusrgrp follows the blank entry, which is always at index 0.
			String query = "SELECT DISTINCT [Grp] FROM apusrgrp";
			ResultSet rs = stmt.executeQuery(query);
			
			while (rs.next()) {
				String group = rs.getString("Grp");
				groups.add(group);
			}
			
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(stmt, con);
		}
		
		return groups;
    }
		
	/**
	 *  The main method of this class. This starts the dialogue box.
	 *@param args the command line arguments
	 */  
	public static void main(String args[]) 
    {
	    String dbPath = "";
	    // The dialog is modal, so setVisible blocks until it closes. Closing it ends the JVM
	    // through System.exit.
	    ConfigurePrinterDialog dialog = new ConfigurePrinterDialog(new JFrame(), true, dbPath);
	    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    // A null component centres the dialog on the screen.
	    dialog.setLocationRelativeTo(null);
	    dialog.setVisible(true);
	}

	private void displayLiterals() 
	{
		// The title is built from translated words plus config.getVersion(), replacing the title
		// set in initComponents.
		setTitle(config.getLiteralText("Remote Display Configure Printing") +
				 " - " + config.getLiteralText("version") + " " + config.getVersion());
		dbFilenameLabel.setText(config.getLiteralText("Database Path:"));
		browseFilesButton.setText(config.getLiteralText("Browse..."));
		printFreqLabel.setText(config.getLiteralText("Printing Freq. (sec):"));
		printSKUCheckBox.setText(config.getLiteralText("Print SKU"));
		decimalsLabel.setText(config.getLiteralText("Decimals:"));
		silentCheckBox.setText(config.getLiteralText("silent"));
		itemLabel.setText(config.getLiteralText("Item"));
		printerLabel.setText(config.getLiteralText("Printer"));
		fontSizeLabel.setText(config.getLiteralText("Font Size"));
		excludeLabel.setText(config.getLiteralText("Exclude User Group"));
		editRowButton.setText(config.getLiteralText("Edit Row"));
		newRowButton.setText(config.getLiteralText("New Row"));
		removeRowButton.setText(config.getLiteralText("Remove Row")); 
		saveRowButton.setText(config.getLiteralText("Keep changes"));
		cancelRowButton.setText(config.getLiteralText("Discard"));
		monitorPathLabel.setText(config.getLiteralText("Monitors Path:"));
		monitorBrowseButton.setText(config.getLiteralText("Browse..."));
		okButton.setText(config.getLiteralText("OK"));
		flagBtn.setText(config.getLiteralText("Flag Unprinted Orders"));
		appetizersButton.setText(config.getLiteralText("Define Appetizers"));
		dbDriverLabel.setText(config.getLiteralText("Database Driver:"));
		// A new model drops the current selection. formWindowOpened selects the saved driver after
		// this call.
		dbDriverComboBox.setModel(new DefaultComboBoxModel(new String[] {config.getLiteralText("standard"), 
																	  config.getLiteralText("jadoZoom")}));
	}

	// Variable declarations
    private JPanel MainPanel;
    private JPanel allButtonsPanel;
    private JButton appetizersButton;
    private JPanel bottomPanel;
    private JButton browseFilesButton;
    private JPanel buttonPanel;
    private JButton cancelRowButton;
    private JComboBox dbDriverComboBox;
    private JLabel dbDriverLabel;
    private JPanel dbDriverPanel;
    private JLabel dbFilenameLabel;
    private JPanel dbFilenamePanel;
    private JTextField dbFilenameTextField;
    private JLabel decimalsLabel;
    private JTextField decimalsTextField;
    private JPanel driverPanel;
    private JButton editRowButton;
    private JComboBox excludeGroupCombobox;
    private JLabel excludeLabel;
    private JButton flagBtn;
    private JComboBox fontNameComboBox;
    private JLabel fontNameLabel;
    private JLabel fontSizeLabel;
    private JTextField fontSizeTextField;
    private JPanel freqAndSKUPanel;
    private JPanel freqPanel;
    private JLabel itemLabel;
    private JComboBox itemTypeComboBox;
    private JPanel middlePanel;
    private JButton monitorBrowseButton;
    private JTextField monitorPathEdit;
    private JLabel monitorPathLabel;
    private JPanel monitorPathPanel;
    private JButton newRowButton;
    private JButton okButton;
    private JLabel printFreqLabel;
    private JTextField printFreqTextField;
    private JCheckBox printSKUCheckBox;
    private JComboBox printerComboBox;
    private JLabel printerLabel;
    /**
     * Its model is replaced by every setupPrinterMappingTable call. Code fetches the model through
     * getModel when needed instead of keeping a reference.
     */
    private JTable printerMappingTable;
    private JButton removeRowButton;
    private JPanel rightTableButtonsPanel;
    private JCheckBox rightToLeftCheckBox;
    private JPanel rowEditPanel;
    private JPanel rowOperationButtons;
    private JPanel saveOperationButtons;
    private JButton saveRowButton;
    private JCheckBox silentCheckBox;
    private JPanel tableAndRowEditPanel;
    private JScrollPane tableScrollPane;
    private JPanel topPanel;
}
