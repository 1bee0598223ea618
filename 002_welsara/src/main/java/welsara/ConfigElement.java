/*
 * Path-based read and write access to a configuration tree: typed getters with or without a
 * fallback, raw values, string lists, key listing and presence tests.
 */
package welsara;

import java.util.Collection;
import java.util.List;

interface ConfigElement {
   Collection getKeys(boolean deep);

   String getString(String path, String def);

   String getText(String path);

   int getInt(String path, int def);

   long getLong(String path, long def);

   boolean getBoolean(String path, boolean def);

   boolean getBoolean(String path);

   List getList(String path);

   Object getValue(String path);

   ConfigElement set(String path, Object value);

   boolean hasKey(String path);

   boolean containsKey(String path);
}
