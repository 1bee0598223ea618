/*
 * EnumMap keeps one value per ColumnType; setting a table again replaces its value.
 */
package welsara;

import java.util.EnumMap;
import java.util.Map;

// A value set for each table.
final class TableValues {
   private final Map values = new EnumMap(ColumnType.class);

   public final void setValue(ColumnType table, String value) {
      this.values.put(table, value);
   }
}
