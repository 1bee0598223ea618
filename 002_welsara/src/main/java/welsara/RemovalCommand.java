/*
 * Contract for removal commands: a description plus two entry points, one that runs against a
 * resolved TargetInfo and one that returns an int from raw arguments.
 */
package welsara;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

interface RemovalCommand {
   CharSequence describe();

   void run2(@NotNull TargetInfo targetInfo, @NotNull String[] split, @NotNull List futures, @NotNull AbstractCommand command) throws SQLException;

   int execute(@NotNull PluginHost host, @NotNull String[] args, @NotNull Collection futures, int index);
}
