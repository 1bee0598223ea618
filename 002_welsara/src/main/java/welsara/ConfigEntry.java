/*
 * Holds one immutable configuration record: a kind byte, a name, a value, a fallback record, a
 * timestamp and a list of records. Callers read fields through getters, and getItem picks a record
 * by position with clamping, so it does not throw for an out-of-range index. Equality and hashing
 * use all six fields, so two entries built from equal parts are interchangeable as map keys. The
 * static initializer fills the label table before it creates EMPTY.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final class ConfigEntry {
    private final byte kind;
    private final String name;
    private final PunishmentType2 value;
    private final BaseRecord fallback;
    private final long timestamp;
    private final List<BaseRecord> items;
    /**
     * Sentinel for the kind byte; toString prints the kind unsigned, so this value appears as 255.
     */
    protected static final byte NO_KIND = -1;
    /**
     * Passing this sentinel to getItem yields the first record, because negative indexes clamp to
     * position 0.
     */
    protected static final int NO_INDEX = -1;
    protected static final ConfigEntryCompanion EMPTY;
    private static String[] labels;

    static {
        // Labels are built first so that toString already works on anything created while EMPTY is
        // made.
        initLabels();
        EMPTY = new ConfigEntryCompanion(null);
    }

    /**
     * An empty list falls back to the fallback record; otherwise the index is clamped. With three
     * items, index 5 returns the item at position 2, index -1 returns position 0, and index 1
     * returns position 1.
     */
    public final BaseRecord getItem(int index) {
        return this.items.isEmpty() ? this.fallback : (index >= this.items.size() ? (BaseRecord) CollectionsKt.last(this.items) : (index < 0 ? (BaseRecord) CollectionsKt.first(this.items) : (BaseRecord) this.items.get(index)));
    }

    public final String getName() {
        return this.name;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final BaseRecord getFallback() {
        return this.fallback;
    }

    /**
     * The marker argument is ignored; it only gives this public constructor a signature distinct
     * from the private one it forwards to.
     */
    public ConfigEntry(byte kind, String name, PunishmentType2 value, BaseRecord fallback, long timestamp, List items, DefaultConstructorMarker marker) {
        this(kind, name, value, fallback, timestamp, items);
    }

    private ConfigEntry(byte kind, String name, PunishmentType2 value, BaseRecord fallback, long timestamp, List items) {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.fallback = fallback;
        this.timestamp = timestamp;
        this.items = items;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final PunishmentType2 getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Each field is folded in the same order that equals compares them, multiplying by 31
        // between steps; null reference fields add 0, so entries that are equal under equals
        // always hash alike.
        int result = Byte.hashCode(this.kind) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        PunishmentType2 value = this.value;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        BaseRecord fallback = this.fallback;
        result = ((result + (fallback != null ? fallback.hashCode() : 0)) * 31 + Long.hashCode(this.timestamp)) * 31;
        List<BaseRecord> items = this.items;
        return result + (items != null ? items.hashCode() : 0);
    }

    public final List<BaseRecord> getItems() {
        return this.items;
    }

    @Override
    public String toString() {
        // Each field is placed between fixed labels at positions 0 to 6, so the label array must
        // hold seven entries.
        return labels[0] + UnsignedByte.toUnsignedString(this.kind) + labels[1] + this.name + labels[2] + this.value + labels[3] + this.fallback + labels[4] + this.timestamp + labels[5] + this.items + labels[6];
    }

    private static final void initLabels() {
        labels = new String[]{StringDecoder.decode("", 751311732), StringDecoder.decode("", 46429803), StringDecoder.decode("", -1029615060), StringDecoder.decode("", 441184189), StringDecoder.decode("", -799775792), StringDecoder.decode("", -1785043786), StringDecoder.decode("", 1005972666)};
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ConfigEntry) {
                ConfigEntry entry = (ConfigEntry) other;
                // Name, value, fallback and items compare through a null-tolerant equality, so two
                // null names count as equal; kind and timestamp compare as primitives.
                if (this.kind == entry.kind && Intrinsics.areEqual((Object) this.name, (Object) entry.name) && Intrinsics.areEqual(this.value, entry.value) && Intrinsics.areEqual(this.fallback, entry.fallback) && this.timestamp == entry.timestamp && Intrinsics.areEqual(this.items, entry.items)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
