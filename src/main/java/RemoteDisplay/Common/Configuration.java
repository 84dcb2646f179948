package RemoteDisplay.Common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The Remote Display settings, read from RemoteDisplay.cfg in user.dir, with the translated texts
 * from RemoteDisplayLiterals.dat beside it. A missing file or tag leaves the default value.
 */
public class Configuration {
    private static final String CONFIGURATION_FILE_NAME = "RemoteDisplay.cfg";
    private static final String LITERALS_FILE_NAME = "RemoteDisplayLiterals.dat";
    private static final String VERSION = "2.92";

    /**
     * The monitor names in file order, as Strings.
     */
    public ArrayList monitors = new ArrayList();
    private String host = "LOCAL";
    private String databasePath = "";
    private String localDatabasePath = "";
    private String monitorPath = "";
    private int delay = 10;
    private int decimals = 0;
    private String dbDriver = "standard";
    private boolean rightToLeftText = false;
    private Hashtable literals = new Hashtable();

    public Configuration() {
        String userDir = System.getProperty("user.dir");
        String xml = readIfPresent(userDir + File.separator + CONFIGURATION_FILE_NAME);
        host = getTag(xml, "Host", host);
        databasePath = getTag(xml, "DatabasePath", databasePath);
        localDatabasePath = getTag(xml, "LocalDatabasePath", localDatabasePath);
        monitorPath = getTag(xml, "MonitorPath", monitorPath);
        delay = Integer.parseInt(getTag(xml, "Delay", String.valueOf(delay)));
        decimals = Integer.parseInt(getTag(xml, "QuantityDecimals", String.valueOf(decimals)));
        dbDriver = getTag(xml, "DbDriver", dbDriver);
        rightToLeftText = Boolean.valueOf(getTag(xml, "RightToLeftText", String.valueOf(rightToLeftText))).booleanValue();
        int start = xml.indexOf("<Monitor>");
        while (start != -1) {
            int end = xml.indexOf("</Monitor>", start);
            monitors.add(xml.substring(start + "<Monitor>".length(), end).trim());
            start = xml.indexOf("<Monitor>", end);
        }

        // One line per text: the English text, a tab, the translation.
        StringTokenizer lines = new StringTokenizer(readIfPresent(userDir + File.separator + LITERALS_FILE_NAME), "\r\n");
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();
            int tab = line.indexOf('\t');
            if (tab != -1) {
                literals.put(line.substring(0, tab), line.substring(tab + 1));
            }
        }
    }

    /**
     * Returns the whole text of the file, read as UTF-8.
     */
    public static String getXml(String filePath) throws IOException {
        return new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
    }

    private String readIfPresent(String filePath) {
        String result = "";
        if (new File(filePath).exists()) {
            try {
                result = getXml(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the trimmed text between the tag's first opening and closing, or defaultValue when
     * the tag is missing or empty.
     */
    private String getTag(String xml, String tag, String defaultValue) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        if (start == -1 || end == -1) {
            return defaultValue;
        }
        String value = xml.substring(start + tag.length() + 2, end).trim();
        return value.length() > 0 ? value : defaultValue;
    }

    /**
     * Returns the translation of an English text, or the text itself when none is given.
     */
    public String getLiteralText(String text) {
        String translation = (String) literals.get(text);
        return translation != null ? translation : text;
    }

    public String getVersion() {
        return VERSION;
    }

    public String getHost() {
        return host;
    }

    public String getDatabasePath() {
        return databasePath;
    }

    public String getLocalDatabasePath() {
        return localDatabasePath;
    }

    public String getMonitorPath() {
        return monitorPath;
    }

    public int getDelay() {
        return delay;
    }

    public int getDecimals() {
        return decimals;
    }

    public String getDbDriver() {
        return dbDriver;
    }

    public boolean getRightToLeftText() {
        return rightToLeftText;
    }

    public void setRightToLeftText(boolean rightToLeftText) {
        this.rightToLeftText = rightToLeftText;
    }
}
