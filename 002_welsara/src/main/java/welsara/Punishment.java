package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Punishment implements Comparable {
    private final PunishmentType2 type;
    private final String reason;
    private final String actor;
    private final CharSequence message;
    private final String target;
    private final String server;
    private final String scope;
    private final String uuid;
    private final long start;
    private final long end;
    private final byte kind;
    private final boolean silent;
    private final boolean ipBased;
    private final boolean cancelable;
    private long modifiedAt;
    private long serialId;
    private String note;
    private String extra;
    private boolean active;
    private String displayName;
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

    public final void setNote(@Nullable String note) {
        this.note = note;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final boolean isIpRestricted() {
        return this.ipBased && Punishment.matcher.matches(actor);
    }

    public final long getStart() {
        return this.start;
    }

    @Override
    public String toString() {
        return new StringBuilder().append(strings[2]).append(type).append(strings[3]).append(reason).append(strings[4])
                .append(actor).append(strings[5]).append(message).append(strings[6]).append(target).append(strings[7])
                .append(server).append(strings[8]).append(scope).append(strings[9]).append(uuid).append(strings[10])
                .append(start).append(strings[11]).append(end).append(strings[12]).append(UnsignedBytes.format(kind))
                .append(strings[13]).append(silent).append(strings[14]).append(ipBased).append(strings[15])
                .append(cancelable).append(strings[16]).append(modifiedAt).append(strings[17]).toString();
    }

    public final boolean isPermanent() {
        return this.end <= 0;
    }

    public final boolean isExpiredAt(long time) {
        return !this.isPermanent() && time >= this.end;
    }

    public final boolean isIpBased() {
        return this.ipBased;
    }

    public final String getReason() {
        return this.reason;
    }

    // The player's uuid, as the name fix of the admin command reads it.
    public final String getOperator() {
        return this.reason;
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

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(@Nullable String extra) {
        this.extra = extra;
    }

    public final boolean isTemporary() {
        return !this.isPermanent();
    }

    public final long getRemaining() {
        return this.isPermanent() ? -1L : this.end - System.currentTimeMillis();
    }

    public final String getUuid() {
        return this.uuid;
    }

    private Punishment(PunishmentType2 type, String reason, String actor, CharSequence message, String target, String server,
                       String scope, String uuid, long start, long end, byte kind, boolean silent, boolean ipBased,
                       boolean cancelable, long modifiedAt) {
        this.type = type;
        this.reason = reason;
        this.actor = actor;
        this.message = message;
        this.target = target;
        this.server = server;
        this.scope = scope;
        this.uuid = uuid;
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

    public final CharSequence getMessage() {
        return this.message;
    }

    public final String getActor() {
        return this.actor;
    }

    public final boolean shouldStick(@Nullable String reasonFilter, @Nullable String actorFilter, long time) {
        return (Punishment.matcher.matches(reason, reasonFilter) || Punishment.matcher.matches(ipBased, actor, actorFilter, isIpRestricted())) && cancelable && !isExpiredAt(time);
    }

    @Override
    public int compareTo(Object obj) {
        return this.compareStart((Punishment) obj);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof Punishment) {
                Punishment other = (Punishment) obj;
                if (Intrinsics.areEqual(type, other.type) && Intrinsics.areEqual(reason, other.reason)
                        && Intrinsics.areEqual(actor, other.actor) && Intrinsics.areEqual(message, other.message)
                        && Intrinsics.areEqual(target, other.target) && Intrinsics.areEqual(server, other.server)
                        && Intrinsics.areEqual(scope, other.scope) && Intrinsics.areEqual(uuid, other.uuid)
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

    public final void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getServer() {
        return this.server;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getTypeName() {
        return type == PunishmentType2.WARNING ? strings[0] : strings[1];
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (reason != null ? reason.hashCode() : 0);
        result = result * 31 + (actor != null ? actor.hashCode() : 0);
        result = result * 31 + (message != null ? message.hashCode() : 0);
        result = result * 31 + (target != null ? target.hashCode() : 0);
        result = result * 31 + (server != null ? server.hashCode() : 0);
        result = result * 31 + (scope != null ? scope.hashCode() : 0);
        result = result * 31 + (uuid != null ? uuid.hashCode() : 0);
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
        return this.actor;
    }

    public final String getExecutorUuid() {
        return this.target;
    }

    public final String getExecutorName() {
        return this.server;
    }

    public final String getRemovedByUuid() {
        return this.displayName;
    }

    public final String getRemovedByName() {
        return this.note;
    }

    public final String getRemovalReason() {
        return this.extra;
    }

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
        return this.uuid;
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
        long otherStart = other.start;
        return Long.compare(otherStart, start);
    }

    public Punishment(PunishmentType2 type, String reason, String actor, CharSequence message, String target, String server,
                      String scope, String uuid, long start, long end, byte kind, boolean silent, boolean ipBased,
                      boolean cancelable, long modifiedAt, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 14 of the mask means the modification time was left out
        this(type, reason, actor, message, target, server, scope, uuid, start, end, kind, silent, ipBased, cancelable,
                (defaultMask & 0x4000) != 0 ? -1L : modifiedAt);
    }
}
