/*
 * Builds CREATE TABLE statements for the configured storage type. The Dialect carries the storage
 * name and charset and adds charset and collation clauses only when the name matches the server
 * pattern. For example, a table with columns "id INT" and "name TEXT" gives "CREATE TABLE IF NOT
 * EXISTS <table> (id INT, name TEXT)" plus any charset clause.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// SQL dialect of the configured storage type, and CREATE TABLE built with it.
final class Options {
   private final Dialect dialect;

   Options(@NotNull Dialect dialect) {
      this.dialect = dialect;
   }

   public final Dialect getDialect() {
      return this.dialect;
   }

   @NotNull
   public final String createTable(@NotNull ColumnType table, @NotNull String[] columns) {
      // The table name is written through ColumnType's toString, and the charset clause comes
      // after the closing parenthesis.
      return "CREATE TABLE IF NOT EXISTS " + table + " (" + String.join(", ", columns) + ')' + this.dialect.getCharsetClause();
   }

   @NotNull
   public final String createTableSql(@NotNull ColumnType table, @NotNull String[] columns) {
      return this.createTable(table, columns);
   }

   static final class Dialect {
      private final String name;
      private final String charset;

      Dialect(@NotNull String name, @NotNull String charset) {
         this.name = name;
         this.charset = charset;
      }

      public final String getName() {
         return this.name;
      }

      public final String getCharset() {
         return this.charset;
      }

      // Only the server databases take charset and collation clauses.
      public final String getCharsetClause() {
         // With charset utf8mb4 on a matching name this gives " CHARACTER SET utf8mb4"; for any
         // other name it gives an empty string.
         return SqlDatabase.LOGGER_CONTEXT.matches(this.name) ? " CHARACTER SET " + this.charset : "";
      }

      public final String getCollation() {
         // The collation adds "_bin" to the charset, so utf8mb4 gives " COLLATE utf8mb4_bin".
         return SqlDatabase.LOGGER_CONTEXT.matches(this.name) ? " COLLATE " + this.charset + "_bin" : "";
      }

      public final String getTypeArgument() {
         return this.charset;
      }
   }
}
