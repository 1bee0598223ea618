/*
 * Registers two API listeners on a fresh VelocityPlugin, the first of which throws from
 * entryAdded. It then sends one added, one removed and one broadcast event and expects the
 * recording listener to hear each exactly once. A failed insert must announce nothing.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import welsara.api.Entry;
import welsara.api.Events;

// Listeners of the public API (welsara.api.Events) on the real VelocityPlugin.
class ApiEventsTest {
    @TempDir
    Path dir;

    @Test
    void listenerHearsAddedRemovedAndBroadcast() throws Exception {
        VelocityPlugin plugin = TestHost.start(dir, ConfigManager.class, Settings.class, SqlDatabase.class, PunishmentManager.class, SyncQueueTask.class,
                Placeholders.class, PunishmentCache.class, MessageProvider.class, SessionBridge.class, TableSettings.class);
        // Copy-on-write because listeners are called from the plugin's executor threads while the
        // test reads the list.
        List<String> heard = new CopyOnWriteArrayList<>();
        // Its null list is never used: entryAdded is overridden to throw, and the other two
        // callbacks skip a null list.
        Events.get().addListener(new Recorder(null) {
            @Override
            public void entryAdded(Entry entry) {
                throw new IllegalStateException("a failing listener does not stop the others");
            }
        });
        Events.get().addListener(new Recorder(heard));
        RemoveAllCommand task = new RemoveAllCommand(plugin);
        // The 1000 here comes back as the start time in the recorded lines.
        Punishment ban = new Punishment(PunishmentType2.BAN, "8667ba71-b85a-4004-af54-457a9734eed7", null, "grief", null, "Sam", "*", "lobby",
                1000L, 0L, (byte) -1, false, false, true, 0L, 16384, null);

        // storage is not ready here (hidden driver entries and schema), so the insert refuses and nothing is announced
        assertThrows(SQLException.class, () -> CommandHelper.savePunishment(task, ban));
        // The pause gives any late dispatch time to arrive before the empty check.
        Thread.sleep(200);
        assertEquals(List.of(), heard);

        EventNotifier.INSTANCE.dispatchEntryAdded(plugin, ban); // what savePunishment calls after the insert
        // run2 is expected to end in TaskFailure, yet a removed event for the same start time is
        // still expected below.
        assertThrows(TaskFailure.class, () -> task.run2(new TargetInfo("Alex", ban.getUuid(), null, new Date()), new String[]{"Alex"}, List.of(ban), task));
        ((PunishmentManager) plugin.getProvider(PunishmentManager.class)).broadcastMessage(plugin.getCurrentUser(), "Alex was banned", "perm", false);
        // Up to 100 waits of 20 ms, about 2 s, for three lines.
        for (int i = 0; i < 100 && heard.size() < 3; i++) {
            Thread.sleep(20);
        }
        // each dispatch runs on the plugin's executor, so the order between them is not fixed
        assertEquals(Set.of("added 1000 permanent=true", "removed 1000", "broadcast Alex was banned perm"), Set.copyOf(heard));
        // The size check catches a duplicate that the set comparison above would hide.
        assertEquals(3, heard.size(), heard.toString());
    }

    private static class Recorder implements Events.Listener {
        private final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        @Override
        public void entryAdded(Entry entry) {
            // The cast expects every added entry to be a DurationEntry.
            this.heard.add("added " + entry.getDateStart() + " permanent=" + ((DurationEntry) entry).isPermanent());
        }

        @Override
        public void entryRemoved(Entry entry) {
            if (this.heard != null) {
                this.heard.add("removed " + entry.getDateStart());
            }
        }

        @Override
        public void broadcastSent(String message, String staffUuid) {
            if (this.heard != null) {
                this.heard.add("broadcast " + message + " " + staffUuid);
            }
        }
    }
}
