/*
 * Tests the dialog that sorts item types into the Appetizer category, loading it the way its main
 * does. Each test points user.dir at a fresh temporary folder, builds the dialog, sets its
 * database path and calls loadTypes. A timer started before each test closes every message box
 * titled Exception and keeps its message in errors, so failures become data the test can check
 * instead of boxes left open. The helpers field, items, query, whenShown and copySample come from
 * ConfigurePrinterDialogTest.
 */
package Configuration;

import static Configuration.ConfigurePrinterDialogTest.copySample;
import static Configuration.ConfigurePrinterDialogTest.field;
import static Configuration.ConfigurePrinterDialogTest.items;
import static Configuration.ConfigurePrinterDialogTest.query;
import static Configuration.ConfigurePrinterDialogTest.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the Appetizers dialog as its main does, on a copy of the sample database.
 */
public class AppetizersTest {
    /**
     * The first test compares these rows in order, so the order in which the database returns them
     * matters.
     */
    static final String APPETIZERS = "SELECT [Type] FROM itemCategories WHERE [Category] = 'Appetizer'";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String oldUserDir;
    private Appetizers dialog;
    /**
     * Filled by the timer's callback on the event thread and read by the test afterwards; a
     * nonempty list means the dialog reported an error.
     */
    private final List<Object> errors = new ArrayList<>();
    private Timer closer;

    @Before
    public void useFolderAsUserDir() {
        oldUserDir = System.getProperty("user.dir");
        // Configuration reads from user.dir, so using the temporary folder keeps real settings
        // files out of the test; the old value is restored after.
        System.setProperty("user.dir", folder.getRoot().getAbsolutePath());
        // Closes each error message box of handleException and keeps its message.
        closer = whenShown(JDialog.class, d -> {
            if ("Exception".equals(d.getTitle())) {
                errors.add(((JOptionPane) d.getContentPane().getComponent(0)).getMessage());
                d.dispose();
            }
        });
    }

    @After
    public void restoreUserDir() {
        // Stopping the timer first means it no longer polls this test's windows once the next test
        // starts its own.
        closer.stop();
        if (dialog != null) {
            dialog.dispose();
        }
        System.setProperty("user.dir", oldUserDir);
    }

    /**
     * Built non-modal so construction does not block, with databasePath set directly before
     * loadTypes so the lists fill from the given file.
     */
    Appetizers load(String databasePath) {
        dialog = new Appetizers(new JFrame(), false);
        dialog.databasePath = databasePath;
        dialog.loadTypes();
        return dialog;
    }

    @Test
    public void addAndRemoveMoveTypesAndWriteTheDatabase() throws Exception {
        File db = copySample(folder);
        load(db.getPath());
        JList types = (JList) field(dialog, "typesList");
        JList appetizers = (JList) field(dialog, "appetizersList");
        assertEquals(Arrays.asList("Dessert", "Drinks", "Pizza", "Salad"), items(types));
        assertEquals(Arrays.asList("Soup", "Bread"), items(appetizers));

        types.setSelectedValue("Pizza", false);
        ((JButton) field(dialog, "addButton")).doClick();
        assertEquals(Arrays.asList("Dessert", "Drinks", "Salad"), items(types));
        assertEquals(Arrays.asList("Soup", "Bread", "Pizza"), items(appetizers));
        assertEquals(Arrays.asList("Soup", "Bread", "Pizza"), query(db, APPETIZERS));

        // Remove takes Soup out of "Appetizer" only, and leaves its other category.
        try (Connection con = dialog.getDatabaseConnection()) {
            // A second category row for Soup, added through the dialog's own connection, lets the
            // Remove below prove that it deletes only the Appetizer row.
            con.createStatement().executeUpdate("INSERT INTO itemCategories ([Type], [Category]) VALUES ('Soup', 'Lunch')");
        }
        appetizers.setSelectedValue("Soup", false);
        ((JButton) field(dialog, "removeButton")).doClick();
        assertEquals(Arrays.asList("Lunch"), query(db, "SELECT [Category] FROM itemCategories WHERE [Type] = 'Soup'"));
        // Soup goes back to the types list, after Salad, once it leaves Appetizer.
        assertEquals(Arrays.asList("Dessert", "Drinks", "Salad", "Soup"), items(types));
        assertEquals(Arrays.asList("Bread", "Pizza"), items(appetizers));
        assertEquals(Arrays.asList("Bread", "Pizza"), query(db, APPETIZERS));
        assertEquals(0, errors.size());
    }

    @Test
    public void missingDatabaseIsReportedInTheDialogsOwnMessages() throws Exception {
        // The file does not exist, so the timer closes the error box, whose message must name the
        // file, and both lists stay empty.
        load(new File(folder.getRoot(), "missing.mdb").getPath());
        assertTrue(errors.size() > 0);
        assertTrue(String.valueOf(errors.get(0)).contains("missing.mdb"));
        assertEquals(0, items((JList) field(dialog, "typesList")).size());
        assertEquals(0, items((JList) field(dialog, "appetizersList")).size());
    }
}
