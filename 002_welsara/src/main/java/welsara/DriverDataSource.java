/*
 * Presents a single JDBC Driver as a javax.sql.DataSource: every connection comes from
 * driver.connect with the url and Properties given to the constructor. Login timeout calls go to
 * DriverManager's JVM-wide value, while log writers, unwrapping and a parent logger are not
 * offered.
 */
package welsara;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DriverDataSource implements DataSource {
   private final String url;
   private final Driver driver;
   private final Properties properties;

   @NotNull
   public Object unwrap(@NotNull Class iface) {
      ErrorsKt.throwError();
      throw null;
   }

   public boolean isWrapperFor(@NotNull Class iface) {
      return false;
   }

   public void setLogWriter(PrintWriter out) {
      this.rejectLogWriter(out);
   }

   @NotNull
   public Void rejectLogWriter(@NotNull PrintWriter out) {
      ErrorsKt.throwError();
      throw null;
   }

   @Nullable
   public Logger getParentLogger() {
      return null;
   }

   public void setLoginTimeout(int seconds) {
      // This changes DriverManager's single global value, which every other caller in the JVM
      // shares.
      DriverManager.setLoginTimeout(seconds);
   }

   public int getLoginTimeout() {
      return DriverManager.getLoginTimeout();
   }

   @NotNull
   public Connection getConnection(@NotNull String username, @NotNull String password) throws SQLException {
      return this.getConnection();
   }

   @NotNull
   public Connection getConnection() throws SQLException {
      // Under the JDBC contract Driver.connect returns null for a URL the driver does not accept,
      // so url must suit driver.
      return this.driver.connect(this.url, this.properties);
   }

   @NotNull
   public PrintWriter getLogWriter() {
      ErrorsKt.throwError();
      throw null;
   }

   public DriverDataSource(@NotNull String url, @NotNull Driver driver, @NotNull Properties properties) {
      this.url = url;
      this.driver = driver;
      this.properties = properties;
   }
}
