/*
 * A one-argument callback for database work that may throw IO or SQL exceptions.
 */
package welsara;

import java.io.IOException;
import java.sql.SQLException;

interface SqlCallable {
   Object apply(Object value) throws IOException, SQLException;
}
