/*
 * Adds duration arithmetic to an Entry whose end date, in milliseconds, marks expiry, and an end
 * date of zero or less means permanent. Duration, expiry and remaining time all check for
 * permanence first, and the string forms pass the millisecond values to DurationFormatter.
 */
package welsara;

import welsara.api.Entry;

import org.jetbrains.annotations.Nullable;

public final class DurationEntry extends Entry {

    public boolean isPermanent() {
        return this.getDateEnd() <= 0L;
    }

    public String getDurationString() {
        return DurationFormatter.format$default(Dialect.DEFAULT, this.getDuration(), false, 2, null);
    }

    @Override
    public long getDuration() {
        // A value of -1 signals a permanent entry rather than a length.
        return isPermanent() ? -1 : getDateEnd() - getDateStart();
    }

    @Override
    public boolean isExpired(long millis) {
        if (isPermanent()) return false;
        // Expiry is inclusive: with an end of 5000, a time of 5000 already counts as expired.
        return millis >= getDateEnd();
    }

    public long getRemainingDuration(long millis) {
        // With an end of 5000, a time of 3000 gives 2000. A time of 5000 or later, or a permanent
        // entry, gives -1.
        if (isPermanent() || isExpired(millis)) return -1;
        return getDateEnd() - millis;
    }
    
    public String getRemainingDurationString(long millis) {
        return DurationFormatter.format$default(Dialect.DEFAULT, this.getRemainingDuration(millis), false, 2, null);
    }

    public DurationEntry(long id, @Nullable String type, @Nullable String uuid, @Nullable String ip, @Nullable String name, @Nullable String bannedByUuid, @Nullable String bannedByName, @Nullable String reason, @Nullable String server, @Nullable String removedByName, long removedByDate, long dateEnd, @Nullable String removedByUuid, @Nullable String removedReason, boolean silent, boolean ipBan, boolean active) {
       super(id, type, uuid, ip, name, bannedByUuid, bannedByName, reason, server, removedByName, removedByDate, dateEnd, removedByUuid, removedReason, silent, ipBan, active);
    }
}
