/*
 * Holds one punishment record: its type, target uuid and ip, reason, executor, scope, origin
 * server, start and end times and flags, plus mutable bookkeeping such as serial id, active state,
 * modification time and removal details. Time checks are derived from end, where an end at or
 * below zero means permanent. shouldStick combines those checks with the shared PunishmentMatcher
 * to decide whether the record applies to a given uuid or ip at a given time. Equality and hashing
 * cover the constructor fields only, and the natural ordering puts later starts first.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Punishment implements Comparable {
    private final PunishmentType2 type;
    private final String uuid;
    private final String ip;
    private final CharSequence reason;
    private final String executorUuid;
    private final String executorName;
    private final String scope;
    private final String serverOrigin;
    private final long start;
    /**
     * Epoch milliseconds, since getRemaining subtracts System.currentTimeMillis() from it; zero or
     * less marks a permanent record.
     */
    private final long end;
    /**
     * Stored as a signed byte but printed unsigned by toString through UnsignedBytes.format.
     */
    private final byte kind;
    private final boolean silent;
    private final boolean ipBased;
    private final boolean cancelable;
    /**
     * Mutable, yet part of equals and hashCode, so it must not change while the instance sits in a
     * hash-based collection.
     */
    private long modifiedAt;
    /**
     * This field and the four instance fields after it are left out of equals, hashCode and
     * toString.
     */
    private long serialId;
    private String removedByName;
    private String removalReason;
    private boolean active;
    private String removedByUuid;
    /**
     * Shared by every instance for the uuid and ip checks in isIpRestricted and shouldStick.
     */
    protected static final PunishmentMatcher matcher;
    private static String[] strings;

    static {
        initStrings();
        matcher = new PunishmentMatcher(null);
    }

    public final long getSerialId() {
        return this.serialId;
    }

    public final void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public final void setRemovedByName(@Nullable String removedByName) {
        this.removedByName = removedByName;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isIpRestricted() {
        // True only when the ip flag is set and the shared matcher also matches this record's ip.
        return this.ipBased && Punishment.matcher.matches(ip);
    }

    public final long getStart() {
        return this.start;
    }

    @Override
    public String toString() {
        // Interleaves the texts strings[2] to strings[17] with the fields; serialId, active and
        // the removal details are not included.
        return new StringBuilder().append(strings[2]).append(type).append(strings[3]).append(uuid).append(strings[4])
                .append(ip).append(strings[5]).append(reason).append(strings[6]).append(executorUuid).append(strings[7])
                .append(executorName).append(strings[8]).append(scope).append(strings[9]).append(serverOrigin).append(strings[10])
                .append(start).append(strings[11]).append(end).append(strings[12]).append(UnsignedBytes.format(kind))
                .append(strings[13]).append(silent).append(strings[14]).append(ipBased).append(strings[15])
                .append(cancelable).append(strings[16]).append(modifiedAt).append(strings[17]).toString();
    }

    public final boolean isPermanent() {
        // Example: an end of 0 or -1 is permanent, while an end of 5000 is temporary.
        return this.end <= 0;
    }

    public final boolean isExpiredAt(long time) {
        // Expiry is inclusive: with end 5000, time 5000 counts as expired and 4999 does not;
        // permanent records never expire.
        return !this.isPermanent() && time >= this.end;
    }

    public final boolean isIpBased() {
        return this.ipBased;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final PunishmentType2 getType() {
        return this.type;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final void setRemovalReason(@Nullable String removalReason) {
        this.removalReason = removalReason;
    }

    public final boolean isTemporary() {
        return !this.isPermanent();
    }

    public final long getRemaining() {
        // Example: end 5000 read at 6000 gives -1000, so expired records give negative values too;
        // permanent ones always give -1.
        return this.isPermanent() ? -1L : this.end - System.currentTimeMillis();
    }

    /**
     * Stores every argument as given with no checks, so null strings are kept and later appear as
     * null in toString and as 0 in hashCode.
     */
    private Punishment(PunishmentType2 type, String uuid, String ip, CharSequence reason, String executorUuid, String executorName,
                       String scope, String serverOrigin, long start, long end, byte kind, boolean silent, boolean ipBased,
                       boolean cancelable, long modifiedAt) {
        this.type = type;
        this.uuid = uuid;
        this.ip = ip;
        this.reason = reason;
        this.executorUuid = executorUuid;
        this.executorName = executorName;
        this.scope = scope;
        this.serverOrigin = serverOrigin;
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.silent = silent;
        this.ipBased = ipBased;
        this.cancelable = cancelable;
        this.modifiedAt = modifiedAt;
    }

    public final String getScope() {
        return this.scope;
    }

    public final CharSequence getReason() {
        return this.reason;
    }

    public final boolean shouldStick(@Nullable String uuidFilter, @Nullable String ipFilter, long time) {
        // Operator precedence groups this as (uuid match or ip match) and cancelable and not
        // expired, so a non-cancelable or expired record never sticks, whatever the filters.
        return (Punishment.matcher.matches(uuid, uuidFilter) || Punishment.matcher.matches(ipBased, ip, ipFilter, isIpRestricted())) && cancelable && !isExpiredAt(time);
    }

    @Override
    public int compareTo(Object obj) {
        // Throws ClassCastException for any argument that is not a Punishment.
        return this.compareStart((Punishment) obj);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Compares every constructor field, including the mutable modifiedAt, but not serialId,
        // active or the removal details.
        if (this != obj) {
            if (obj instanceof Punishment) {
                Punishment other = (Punishment) obj;
                if (Intrinsics.areEqual(type, other.type) && Intrinsics.areEqual(uuid, other.uuid)
                        && Intrinsics.areEqual(ip, other.ip) && Intrinsics.areEqual(reason, other.reason)
                        && Intrinsics.areEqual(executorUuid, other.executorUuid) && Intrinsics.areEqual(executorName, other.executorName)
                        && Intrinsics.areEqual(scope, other.scope) && Intrinsics.areEqual(serverOrigin, other.serverOrigin)
                        && start == other.start && end == other.end && kind == other.kind && silent == other.silent
                        && ipBased == other.ipBased && cancelable == other.cancelable
                        && modifiedAt == other.modifiedAt) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final long getModifiedAt() {
        return this.modifiedAt;
    }

    public final void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

    public final void setRemovedByUuid(@Nullable String removedByUuid) {
        this.removedByUuid = removedByUuid;
    }

    public final String getTypeName() {
        // WARNING gets strings[0]; every other type, including null, gets strings[1].
        return type == PunishmentType2.WARNING ? strings[0] : strings[1];
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with the usual 31 multiplier and treats null references
        // as 0, so equal records hash alike.
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (uuid != null ? uuid.hashCode() : 0);
        result = result * 31 + (ip != null ? ip.hashCode() : 0);
        result = result * 31 + (reason != null ? reason.hashCode() : 0);
        result = result * 31 + (executorUuid != null ? executorUuid.hashCode() : 0);
        result = result * 31 + (executorName != null ? executorName.hashCode() : 0);
        result = result * 31 + (scope != null ? scope.hashCode() : 0);
        result = result * 31 + (serverOrigin != null ? serverOrigin.hashCode() : 0);
        result = result * 31 + Long.hashCode(start);
        result = result * 31 + Long.hashCode(end);
        result = result * 31 + Byte.hashCode(kind);
        result = result * 31 + (silent ? 1 : 0);
        result = result * 31 + (ipBased ? 1 : 0);
        result = result * 31 + (cancelable ? 1 : 0);
        return result * 31 + Long.hashCode(modifiedAt);
    }

    public final long getEnd() {
        return this.end;
    }

    // Names the API entry (EventNotifier.toEntry) reads the same fields by.
    public final String getIp() {
        return this.ip;
    }

    public final String getExecutorUuid() {
        return this.executorUuid;
    }

    public final String getExecutorName() {
        return this.executorName;
    }

    public final String getRemovedByUuid() {
        return this.removedByUuid;
    }

    public final String getRemovedByName() {
        return this.removedByName;
    }

    public final String getRemovalReason() {
        return this.removalReason;
    }

    /**
     * Returns the same value as getStart; likewise getDateEnd mirrors getEnd, getServerScope
     * mirrors getScope and isIpban mirrors isIpBased.
     */
    public final long getDateStart() {
        return this.start;
    }

    public final long getDateEnd() {
        return this.end;
    }

    public final String getServerScope() {
        return this.scope;
    }

    public final String getServerOrigin() {
        return this.serverOrigin;
    }

    public final boolean isIpban() {
        return this.ipBased;
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decode("", -1339569848), StringCipher.decode("", 1927324247),
                StringCipher.decode("", -1142671956),
                StringCipher.decode("", -164191350),
                StringCipher.decode("", -847845346),
                StringCipher.decode("", -305326553),
                StringCipher.decode("", 2091928119),
                StringCipher.decode("", -776910123),
                StringCipher.decode("", 580919157),
                StringCipher.decode("", 2087746331),
                StringCipher.decode("", -1316620907),
                StringCipher.decode("", -698664324),
                StringCipher.decode("", -1590195429),
                StringCipher.decode("", -801807656),
                StringCipher.decode("", -636434451),
                StringCipher.decode("", 272801791),
                StringCipher.decode("", 2127842342), StringCipher.decode("", 279749196)};
    }

    // Orders by start time, latest first
    public int compareStart(@NotNull Punishment other) {
        // Example: a record starting at 100 compared with one starting at 200 gives
        // Long.compare(200, 100) = 1, so it sorts after the later one.
        long otherStart = other.start;
        return Long.compare(otherStart, start);
    }

    /**
     * Only the 0x4000 bit of the mask is read: mask 0x4000 with modifiedAt 1234 stores -1, while
     * mask 0 stores 1234.
     */
    public Punishment(PunishmentType2 type, String uuid, String ip, CharSequence reason, String executorUuid, String executorName,
                      String scope, String serverOrigin, long start, long end, byte kind, boolean silent, boolean ipBased,
                      boolean cancelable, long modifiedAt, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 14 of the mask means the modification time was left out
        this(type, uuid, ip, reason, executorUuid, executorName, scope, serverOrigin, start, end, kind, silent, ipBased, cancelable,
                (defaultMask & 0x4000) != 0 ? -1L : modifiedAt);
    }
}
