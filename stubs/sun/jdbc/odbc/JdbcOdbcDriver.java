/*
 * Stand-in for the JDBC-ODBC bridge driver, which left the JDK with Java 8. It accepts the
 * "jdbc:odbc:" URLs that the dialogs build, takes the Access file named after DBQ= and hands the
 * connection on to UCanAccess, the pure-Java Access driver.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
    private static final String URL_PREFIX = "jdbc:odbc:";
    private static final String FILE_KEY = "DBQ=";

    // The callers only load the class, so it registers itself.
    static {
        try {
            DriverManager.registerDriver(new JdbcOdbcDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // The file is the rest of the URL after DBQ=.
        String file = url.substring(url.indexOf(FILE_KEY) + FILE_KEY.length());
        return DriverManager.getConnection("jdbc:ucanaccess://" + file, info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
