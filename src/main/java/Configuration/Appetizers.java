/*
 * Shows a modal Swing dialog that marks item types as appetizers in an Access database. The left
 * list holds every distinct item type from the apinms table, minus those already linked to the
 * "Appetizer" category in itemCategories, and the right list holds those linked types. Add and
 * Remove each insert or delete one itemCategories row, then reload both lists from the database.
 * Every database method opens its own connection from databasePath and closes it before returning,
 * so databasePath must be set before loadTypes is first called. Any exception, including one while
 * closing, is shown to the user in an error dialog and is not rethrown.
 */
package Configuration;

import RemoteDisplay.Common.Configuration;

import java.awt.ComponentOrientation;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class Appetizers extends javax.swing.JDialog {
    /**
     * Filled with the distinct item types in query order on each loadTypes call; unlike model,
     * appetizer types are not removed from it.
     */
    ArrayList itemTypes = null;
    /**
     * Backs typesList: the item types not yet linked to "Appetizer".
     */
    DefaultListModel model;
    /**
     * Backs appetizersList: the types that have an "Appetizer" row in itemCategories.
     */
    DefaultListModel appetizersModel;
    /**
     * File location of the Access database, appended to the JDBC URL; main sets it from the first
     * argument before any query runs.
     */
    String databasePath = "";
    /**
     * Source of the driver choice and of every translated label.
     */
    Configuration config = null;

    /**
     * Creates new form Appetizers
     */
    public Appetizers(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because the lists it creates get their models on the next lines.
        initComponents();
        config = new Configuration();
        model = new DefaultListModel();
        appetizersModel = new DefaultListModel();
        typesList.setModel(model);
        appetizersList.setModel(appetizersModel);
        // Needs config, so it cannot run before it is created.
        displayLiterals();
    }

    /**
     * Overload taking a flag; it reorients only the two lists and their scroll panes, not the
     * buttons or the panel.
     */
    public void setComponentOrientation(boolean rightToLeft) {
        ComponentOrientation currentOrientation = ComponentOrientation.LEFT_TO_RIGHT;
        if (rightToLeft) {
            currentOrientation = ComponentOrientation.RIGHT_TO_LEFT;
        }
        typesList.setComponentOrientation(currentOrientation);
        typesScrollPane.setComponentOrientation(currentOrientation);
        appetizersList.setComponentOrientation(currentOrientation);
        appetizersScrollPane.setComponentOrientation(currentOrientation);
    }


    /**
     * Builds the dialog text from the localized message followed by each stack frame, each frame
     * ending in a newline.
     */
    public void handleException(Exception e) {
        StackTraceElement traces[] = e.getStackTrace();
        int len = traces.length;
        String logText = e.getLocalizedMessage();
        for (int i = 0; i < len; i++) {
            logText += traces[i] + "\n";
        }
        JOptionPane.showMessageDialog(this, logText, "Exception", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Picks one of two JDBC URLs: the ADO bridge when the configured driver name equals, ignoring
     * case, the literal text for the key "jadoZoom", and the JDBC-ODBC bridge otherwise. If
     * loading the driver or connecting throws, the error is shown and null is returned.
     */
    public Connection getDatabaseConnection() {
        Connection con = null;
        try {
            String jadoZoom = config.getLiteralText("jadoZoom");
            if (config.getDbDriver().equalsIgnoreCase(jadoZoom)) {
                Class.forName("com.inzoom.jdbcado.Driver");
                String url = "jdbc:izmado:Provider=MSDASQL;Driver={Microsoft Access Driver (*.mdb)};IzmRoyaltyFree=YOUR_LICENSE_KEY;Dbq=" + databasePath;
                con = DriverManager.getConnection(url);
            } else {
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                String url = "jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + databasePath;
                con = DriverManager.getConnection(url);
            }
        } catch (Exception ex) {
            handleException(ex);
        }
        return con;
    }

    /**
     * Rebuilds both lists from scratch; clearing model first keeps repeated calls from stacking
     * duplicates.
     */
    public void loadTypes() {
        itemTypes = new ArrayList();
        model.removeAllElements();
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            // DISTINCT with ORDER BY gives each type once, sorted, so the left list has no repeats
            // even when many apinms rows share a type.
            String query = "Select DISTINCT [Item Type] from apinms order by [Item Type]";
            con = getDatabaseConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery(query);
            while (rs.next()) {
                String thisType = rs.getString("Item Type");
                itemTypes.add(thisType);
                model.addElement(thisType);
            }
        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                handleException(ex);
            }
        }
        // Runs after the left list is full, because loadAppetizers removes appetizer types from
        // it.
        loadAppetizers();
    }

    /**
     * Clears only the right list; it depends on loadTypes having just refilled model. For example,
     * with types A, B and C and one itemCategories row (B, Appetizer), the left list ends as A, C
     * and the right as B.
     */
    public void loadAppetizers() {
        appetizersModel.removeAllElements();
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            con = getDatabaseConnection();
            stmt = con.prepareStatement("Select * from itemCategories where category = ?");
            stmt.setString(1, "Appetizer");
            rs = stmt.executeQuery();
            while (rs.next()) {
                String thisType = rs.getString("Type");
                appetizersModel.addElement(thisType);
                // Moves the type out of the left list; if a type has no apinms rows, removeElement
                // finds nothing and it appears only on the right.
                model.removeElement(thisType);
            }
        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                handleException(ex);
            }
        }
    }

    
    /**
     * Lays the panel out on a GridBagLayout: the types pane in column 0 and the appetizers pane in
     * column 2, each spanning rows 0 to 4, with Add, Remove and Done stacked in column 1 at rows
     * 2, 3 and 4. The English captions set here are replaced by displayLiterals.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        typesScrollPane = new javax.swing.JScrollPane();
        typesList = new javax.swing.JList();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        appetizersScrollPane = new javax.swing.JScrollPane();
        appetizersList = new javax.swing.JList();
        exitButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setMinimumSize(new java.awt.Dimension(450, 400));
        jPanel1.setPreferredSize(new java.awt.Dimension(500, 400));
        typesScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Item Types"));
        typesScrollPane.setMinimumSize(new java.awt.Dimension(150, 200));
        typesScrollPane.setPreferredSize(new java.awt.Dimension(180, 350));
        typesScrollPane.setViewportView(typesList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 5);
        jPanel1.add(typesScrollPane, gridBagConstraints);

        addButton.setText("Add");
        addButton.setPreferredSize(new java.awt.Dimension(90, 50));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(15, 5, 10, 5);
        jPanel1.add(addButton, gridBagConstraints);

        removeButton.setText("Remove");
        removeButton.setPreferredSize(new java.awt.Dimension(90, 50));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        jPanel1.add(removeButton, gridBagConstraints);

        appetizersScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("Appetizers"));
        appetizersScrollPane.setMinimumSize(new java.awt.Dimension(150, 200));
        appetizersScrollPane.setPreferredSize(new java.awt.Dimension(180, 350));
        appetizersScrollPane.setViewportView(appetizersList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        jPanel1.add(appetizersScrollPane, gridBagConstraints);

        exitButton.setText("Done");
        exitButton.setPreferredSize(new java.awt.Dimension(90, 50));
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        jPanel1.add(exitButton, gridBagConstraints);

        // Added at NORTH, so the panel keeps its preferred height rather than stretching when the
        // dialog grows.
        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        pack();
    }
    
    /**
     * Disposing closes the dialog, which lets the blocked setVisible call in main return.
     */
    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void formWindowClosed(java.awt.event.WindowEvent evt) {

    }

    /**
     * Does nothing when no appetizer is selected; otherwise deletes the link and reloads so the
     * type moves back to the left list.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String selected = (String) appetizersList.getSelectedValue();
        if (selected != null) {
            removeAppetizer(selected);
            loadTypes();
        }
    }

    /**
     * Does nothing when no type is selected; otherwise inserts the link and reloads so the type
     * moves to the right list.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String selected = (String) typesList.getSelectedValue();
        if (selected != null) {
            addAppetizer(selected);
            loadTypes();
        }
    }

    /**
     * Adds one (type, "Appetizer") row; the list refresh is left to the caller. Adding a type that
     * is already linked is not checked here.
     */
    public void addAppetizer(String type) {
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = getDatabaseConnection();
            stmt = con.prepareStatement("Insert into itemCategories ([Type],[Category]) values (?,?)");
            stmt.setString(1, type);
            stmt.setString(2, "Appetizer");
            stmt.executeUpdate();
        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                handleException(ex);
            }
        }

    }


    /**
     * Removes every row matching both the type and "Appetizer", so a type linked twice is cleared
     * in one call.
     */
    public void removeAppetizer(String type) {
        Connection con = null;
        PreparedStatement stmt = null;
        try {
            con = getDatabaseConnection();
            // Deletes only the link to "Appetizer"; the type's other categories stay.
            stmt = con.prepareStatement("Delete from itemCategories where Type = ? and Category = ?");
            stmt.setString(1, type);
            stmt.setString(2, "Appetizer");
            stmt.executeUpdate();
        } catch (Exception e) {
            handleException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (Exception ex) {
                handleException(ex);
            }
        }

    }

    /**
     * Swing components created in initComponents and read by the handlers and displayLiterals.
     */
    private javax.swing.JButton addButton;
    private javax.swing.JList appetizersList;
    private javax.swing.JScrollPane appetizersScrollPane;
    private javax.swing.JButton exitButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton removeButton;
    private javax.swing.JList typesList;
    private javax.swing.JScrollPane typesScrollPane;

    /**
     * The optional first argument is the database path; with none, databasePath stays the empty
     * string.
     */
    public static void main(String args[]) {
       try {
            // A failure to set the system look and feel is printed and the default look is kept.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String databasePath = "";
        if (args.length > 0) {
            databasePath = args[0];
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String databasePathF = databasePath;
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                Appetizers program = new Appetizers(new javax.swing.JFrame(), true);
                // Set before loadTypes, since each query builds its connection URL from this
                // field.
                program.databasePath = databasePathF;
                program.loadTypes();
                // The dialog is modal, so this call blocks until it is disposed.
                program.setVisible(true);
                // The hidden parent frame keeps AWT alive, so the program ends here once the
                // dialog is closed.
                System.exit(0);
            }
        });
    }

    /**
     * Replaces the hard-coded captions with texts looked up by key in config; the window title is
     * not looked up and stays in English.
     */
    private void displayLiterals() {
        this.setTitle("Remote Display Configuration - Set Appetizers");
        typesScrollPane.setBorder(BorderFactory.createTitledBorder(config.getLiteralText("Item Types")));
        appetizersScrollPane.setBorder(BorderFactory.createTitledBorder(config.getLiteralText("Appetizers")));
        addButton.setText(config.getLiteralText("Add"));
        removeButton.setText(config.getLiteralText("Remove"));
        exitButton.setText(config.getLiteralText("Done"));
    }
}
