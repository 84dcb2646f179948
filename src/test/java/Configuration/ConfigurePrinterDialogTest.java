/*
 * Tests the configuration dialog end to end. Each test writes RemoteDisplay.cfg,
 * RemoteDisplayTable.dat or RemoteDisplayLiterals.dat into a temporary folder set as user.dir,
 * opens the dialog and reads its private widgets by reflection. The tests cover how saved settings
 * and translations appear in the widgets, how the private write methods back up old files under an
 * .old suffix and write files that read back the same, how the row buttons edit the printer
 * mapping table, which table lines are accepted, and what the dialog reads from and writes to a
 * copy of the sample database. The static helpers here are shared with AppetizersTest.
 */
package Configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the configuration dialog as its main does, with a temporary folder as user.dir.
 */
public class ConfigurePrinterDialogTest {
    /**
     * Resolved against the working directory when the class loads, so later changes to user.dir do
     * not move it; tests copy it, so writes never reach this file.
     */
    static final File SAMPLE = new File("stubs/pos-sample.mdb").getAbsoluteFile();
    /**
     * Two mapping rows of six tab-separated fields, each ending in CRLF; the save test expects
     * this exact text in the .old backup, so its bytes matter. The second row has null as its
     * third field, the font size column.
     */
    static final String TABLE = "Pizza\tKitchen Monitor\t12\tFALSE\t \tArial\r\n"
            + "Soup\tBar Monitor\tnull\tFALSE\t \tVerdana\r\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String oldUserDir;
    private ConfigurePrinterDialog dialog;

    /**
     * Uses the tags Configuration reads: the tests expect Host silent to check the silent box,
     * Delay and QuantityDecimals to fill the frequency and decimals fields, and the two Monitor
     * names to end the printer combo box.
     */
    static String settings(String databasePath, String driver) {
        return "<Host>silent</Host>\n<DatabasePath>" + databasePath + "</DatabasePath>\n"
                + "<LocalDatabasePath>local.mdb</LocalDatabasePath>\n<MonitorPath>/monitors</MonitorPath>\n"
                + "<Delay>25</Delay>\n<QuantityDecimals>2</QuantityDecimals>\n<Monitors>\n"
                + "  <Monitor>Kitchen Monitor</Monitor>\n  <Monitor>Bar Monitor</Monitor>\n</Monitors>\n"
                + "<DbDriver>" + driver + "</DbDriver>\n<RightToLeftText>true</RightToLeftText>\n";
    }

    /**
     * Looks only at fields declared on the owner's own class, not inherited ones; an unknown name
     * throws NoSuchFieldException and fails the test.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Waiting for an empty task lets every event queued before it, such as those from setVisible,
     * run first.
     */
    static void idle() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    /**
     * Every 100 ms on the event thread, hands each showing dialog of the given class to the
     * handler, which must close it. The caller stops the returned timer.
     */
    static Timer whenShown(Class<? extends JDialog> type, Consumer<JDialog> handler) {
        // A Swing timer runs the handler on the event thread, and it keeps firing while a modal
        // dialog is open, so it can close dialogs that block the code which opened them.
        Timer timer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                // Hidden or disposed windows are skipped; a handler that leaves a dialog open is
                // handed it again on the next tick.
                if (type.isInstance(w) && w.isShowing()) {
                    handler.accept((JDialog) w);
                }
            }
        });
        timer.start();
        return timer;
    }

    /**
     * Copies the model's elements in index order, so assertions compare list contents and ignore
     * the selection.
     */
    static List<Object> items(JList list) {
        List<Object> result = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            result.add(list.getModel().getElementAt(i));
        }
        return result;
    }

    /** Runs the query on the database through the program's own driver and returns column 1 of each row. */
    static List<String> query(File db, String sql) throws Exception {
        // Loading the class runs its static initializer, which registers the driver; that driver
        // connects to the file named after DBQ= in the URL.
        Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
        List<String> result = new ArrayList<>();
        try (Connection con = DriverManager.getConnection("jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + db);
             ResultSet rs = con.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                result.add(rs.getString(1));
            }
        }
        return result;
    }

    /**
     * Files.copy fails if pos.mdb already exists, so each test calls this at most once.
     */
    static File copySample(TemporaryFolder folder) throws Exception {
        File db = new File(folder.getRoot(), "pos.mdb");
        Files.copy(SAMPLE.toPath(), db.toPath());
        return db;
    }

    void write(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Each call builds a new dialog, so it rereads the files now in user.dir; idle lets queued
     * events finish before widgets are read.
     */
    ConfigurePrinterDialog open() throws Exception {
        if (dialog != null) {
            dialog.dispose();
        }
        dialog = new ConfigurePrinterDialog(new JFrame(), false, "");
        dialog.setVisible(true);
        idle();
        return dialog;
    }

    String text(String name) throws Exception {
        return ((JTextField) field(dialog, name)).getText();
    }

    boolean selected(String name) throws Exception {
        return ((JCheckBox) field(dialog, name)).isSelected();
    }

    void click(String button) throws Exception {
        ((JButton) field(dialog, button)).doClick();
    }

    JTable table() throws Exception {
        return (JTable) field(dialog, "printerMappingTable");
    }

    /**
     * Sends press, release and click at the centre of the row's first cell, as a mouse would, so
     * the table's own mouse handling selects that row before edit or remove is clicked.
     */
    void clickRow(int row) throws Exception {
        JTable table = table();
        Rectangle cell = table.getCellRect(row, 0, false);
        int x = cell.x + cell.width / 2;
        int y = cell.y + cell.height / 2;
        int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
        for (int id : ids) {
            table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_CLICKED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        }
    }

    @Before
    public void useFolderAsUserDir() {
        oldUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", folder.getRoot().getAbsolutePath());
    }

    @After
    public void restoreUserDir() {
        if (dialog != null) {
            dialog.dispose();
        }
        System.setProperty("user.dir", oldUserDir);
    }

    @Test
    public void startShowsSavedSettingsAndTranslations() throws Exception {
        write("RemoteDisplay.cfg", settings("/nowhere/pos.mdb", "jadoZoom"));
        write("RemoteDisplayLiterals.dat", "OK\tValider\r\nversion\tVersion\r\n");
        // Opened only after the files are written, so the new dialog reads them.
        open();

        assertEquals("/nowhere/pos.mdb", text("dbFilenameTextField"));
        assertEquals("/monitors", text("monitorPathEdit"));
        assertEquals("25", text("printFreqTextField"));
        assertEquals("2", text("decimalsTextField"));
        assertTrue(selected("silentCheckBox"));
        assertTrue(selected("rightToLeftCheckBox"));
        assertEquals("jadoZoom", ((JComboBox) field(dialog, "dbDriverComboBox")).getSelectedItem());
        // OK is translated through the literals file, and the title ends with the translated word
        // for version followed by the version string.
        assertEquals("Valider", ((JButton) field(dialog, "okButton")).getText());
        assertTrue(dialog.getTitle().endsWith("Version 2.92"));
        JComboBox printers = (JComboBox) field(dialog, "printerComboBox");
        int count = printers.getItemCount();
        // Each print service comes first, followed by the two configured monitors in file order.
        assertEquals(PrinterJob.lookupPrintServices().length + 2, count);
        assertEquals("Kitchen Monitor", printers.getItemAt(count - 2));
        assertEquals("Bar Monitor", printers.getItemAt(count - 1));
    }

    @Test
    public void saveWritesTableAndSettingsThatReadBack() throws Exception {
        String oldSettings = settings("/nowhere/pos.mdb", "standard");
        write("RemoteDisplay.cfg", oldSettings);
        write("RemoteDisplayTable.dat", TABLE);
        open();
        ((JTextField) field(dialog, "printFreqTextField")).setText("30");
        ((JCheckBox) field(dialog, "silentCheckBox")).setSelected(false);
        // The two writes that OK and closing the window make before System.exit.
        for (String[] write : new String[][] {{"writeRemoteDisplayTableFile", "RemoteDisplayTable.dat"},
                {"writeConfigurationXML", "RemoteDisplay.cfg"}}) {
            // Both methods are private and take the file name, so they are invoked by reflection
            // instead of pressing OK.
            Method m = ConfigurePrinterDialog.class.getDeclaredMethod(write[0], String.class);
            m.setAccessible(true);
            m.invoke(dialog, write[1]);
        }
        // Each write first keeps the previous file under name.old, so the backups must equal what
        // was written before the dialog opened.
        assertEquals(TABLE, read("RemoteDisplayTable.dat.old"));
        assertEquals(oldSettings, read("RemoteDisplay.cfg.old"));

        // Keeps the old table before open disposes the dialog, then compares it cell by cell with
        // the table reread from the new file.
        JTable saved = table();
        open();
        JTable reread = table();
        assertEquals(2, reread.getRowCount());
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < reread.getColumnCount(); col++) {
                assertEquals(saved.getValueAt(row, col), reread.getValueAt(row, col));
            }
        }
        assertEquals("30", text("printFreqTextField"));
        assertFalse(selected("silentCheckBox"));
        assertEquals("/nowhere/pos.mdb", text("dbFilenameTextField"));
        assertEquals("2", text("decimalsTextField"));
        assertTrue(selected("rightToLeftCheckBox"));
        // Monitor names are written back although no widget in this test edits them.
        assertTrue(read("RemoteDisplay.cfg").contains("<Monitor>Bar Monitor</Monitor>"));
    }

    @Test
    public void rowButtonsAppendReplaceRemoveAndDiscard() throws Exception {
        write("RemoteDisplay.cfg", settings("/nowhere/pos.mdb", "standard"));
        write("RemoteDisplayTable.dat", TABLE);
        open();
        JTable table = table();
        JComboBox printers = (JComboBox) field(dialog, "printerComboBox");
        JTextField fontSize = (JTextField) field(dialog, "fontSizeTextField");

        // New then Save appends a row; the font size text 14 ends up in the table as the Integer
        // 14.
        click("newRowButton");
        printers.setSelectedItem("Bar Monitor");
        fontSize.setText("14");
        click("saveRowButton");
        assertEquals(3, table.getRowCount());
        assertEquals("Bar Monitor", table.getValueAt(2, 1));
        assertEquals(14, table.getValueAt(2, 3));

        // Edit loads the selected row into the fields, and Save then replaces that row instead of
        // appending, so the count stays 3.
        clickRow(0);
        click("editRowButton");
        assertEquals("12", fontSize.getText());
        fontSize.setText("20");
        click("saveRowButton");
        assertEquals(3, table.getRowCount());
        assertEquals("Kitchen Monitor", table.getValueAt(0, 1));
        assertEquals(20, table.getValueAt(0, 3));

        // Removing row 1 shifts the row appended earlier up to index 1.
        clickRow(1);
        click("removeRowButton");
        assertEquals(2, table.getRowCount());
        assertEquals("Bar Monitor", table.getValueAt(1, 1));
        assertEquals(14, table.getValueAt(1, 3));

        // Cancel drops the pending new row and leaves row 0's earlier edit in place.
        click("newRowButton");
        fontSize.setText("30");
        click("cancelRowButton");
        assertEquals(2, table.getRowCount());
        assertEquals(20, table.getValueAt(0, 3));
    }

    @Test
    public void tableReadingRules() throws Exception {
        // Opened with no table file, then the file is written and setupPrinterMappingTable called
        // again to reread it.
        open();
        // Four fields per line: null as the third field gives a null fontSize, and after reading
        // these lines the print SKU box is checked.
        write("RemoteDisplayTable.dat", "Pizza\tKitchen Monitor\tnull\tFALSE\r\nSoup\tBar Monitor\t12\tTRUE\r\n");
        dialog.setupPrinterMappingTable();
        ConfigurePrinterDialog.PrinterMappingTableModel model =
                (ConfigurePrinterDialog.PrinterMappingTableModel) table().getModel();
        assertEquals(2, model.getRowCount());
        assertNull(((ConfigurePrinterDialog.PrinterMapping) model.getPrinterMappings().get(0)).fontSize);
        assertEquals(12, model.getValueAt(1, 3));
        assertTrue(selected("printSKUCheckBox"));

        // One line with only three fields leaves the table with no rows at all, not just one row
        // fewer.
        write("RemoteDisplayTable.dat", "Pizza\tKitchen Monitor\t12\tFALSE\r\nSoup\tBar Monitor\t12\r\n");
        dialog.setupPrinterMappingTable();
        assertEquals(0, table().getRowCount());
    }

    @Test
    public void databaseListsFlagAndDefineAppetizers() throws Exception {
        // A copy, because flagBtn writes to the database.
        File db = copySample(folder);
        write("RemoteDisplay.cfg", settings(db.getPath(), "standard"));
        open();
        JComboBox types = (JComboBox) field(dialog, "itemTypeComboBox");
        List<Object> loaded = new ArrayList<>();
        for (int i = 0; i < types.getItemCount(); i++) {
            loaded.add(types.getItemAt(i));
        }
        loaded.sort(null);
        // Sorted first, since only which types load is checked, not the order the database returns
        // them in.
        assertEquals(Arrays.asList("Bread", "Dessert", "Drinks", "Pizza", "Salad", "Soup"), loaded);
        JComboBox groups = (JComboBox) field(dialog, "excludeGroupCombobox");
        // A blank entry comes first, then the three groups in any order.
        assertEquals(4, groups.getItemCount());
        assertEquals(" ", groups.getItemAt(0));
        assertTrue(Arrays.asList(groups.getItemAt(1), groups.getItemAt(2), groups.getItemAt(3))
                .containsAll(Arrays.asList("Managers", "Servers", "Cooks")));

        // After Flag, every one of the five apcshead rows in the sample holds FALSE in
        // remoteDisplay.
        click("flagBtn");
        assertEquals(Arrays.asList("FALSE", "FALSE", "FALSE", "FALSE", "FALSE"),
                query(db, "SELECT remoteDisplay FROM apcshead"));

        // Define Appetizers opens the modal Appetizers dialog on the path in the text field; any
        // error box it raises is closed, leaving its lists empty.
        final List<Object> appetizers = new ArrayList<>();
        // Started before the click, because the click does not return until this handler presses
        // Exit on the Appetizers dialog.
        Timer done = whenShown(JDialog.class, d -> {
            try {
                if (d instanceof Appetizers) {
                    appetizers.addAll(items((JList) field(d, "appetizersList")));
                    ((JButton) field(d, "exitButton")).doClick();
                } else if ("Exception".equals(d.getTitle())) {
                    d.dispose();
                }
            } catch (Exception e) {
                // Reflection throws checked exceptions, which the handler cannot pass on directly.
                throw new RuntimeException(e);
            }
        });
        click("appetizersButton");
        done.stop();
        assertEquals(Arrays.asList("Soup", "Bread"), appetizers);
    }

    @Test
    public void browseFilterAcceptsDirectoriesAndAccessFiles() throws Exception {
        // Built without showing, since only the filter is tested; AccessDBFilter is an inner
        // class, so it needs a dialog instance.
        dialog = new ConfigurePrinterDialog(new JFrame(), false, "");
        ConfigurePrinterDialog.AccessDBFilter filter = dialog.new AccessDBFilter();
        assertTrue(filter.accept(folder.getRoot()));
        // The extension check ignores case, while files with another extension or none are
        // refused.
        assertTrue(filter.accept(new File(folder.getRoot(), "Orders.MDB")));
        assertFalse(filter.accept(new File(folder.getRoot(), "orders.txt")));
        assertFalse(filter.accept(new File(folder.getRoot(), "orders")));
    }
}
