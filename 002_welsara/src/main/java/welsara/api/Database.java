/*
 * Public entry point for storage queries: players by address, ban and mute status with or without
 * a server name, and prepared SQL. Each subclass constructor stores itself as the shared instance,
 * so get returns the most recently built one, and null before any exists.
 */
package welsara.api;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.UUID;

public abstract class Database {
   private static Database instance;

   protected Database() {
      instance = this;
   }

   public static Database get() {
      return instance;
   }

   public abstract Collection getUsersByIP(String ip);

   public abstract boolean isPlayerBanned(UUID uuid, String name) throws IOException, SQLException;

   public abstract boolean isPlayerBanned(UUID uuid, String name, String server) throws IOException, SQLException;

   public abstract boolean isPlayerMuted(UUID uuid, String name) throws IOException, SQLException;

   public abstract boolean isPlayerMuted(UUID uuid, String name, String server) throws IOException, SQLException;

   public abstract PreparedStatement prepareStatement(String sql);
}
