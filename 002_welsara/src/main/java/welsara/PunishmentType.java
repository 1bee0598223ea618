/*
 * A value type pairing a byte code with a label. equals and hashCode use both fields, so two
 * instances with the same code but different labels are not equal. getDisplayName maps codes 0, 1
 * and 2, the three CODE_ constants, to fixed text. toString wraps the code and the label in fixed
 * text pieces.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PunishmentType {
    protected static final byte CODE_ZERO = 0;
    protected static final byte CODE_ONE = 1;
    protected static final byte CODE_TWO = 2;
    private final byte code;
    @NotNull
    private final String label;
    @NotNull
    protected static final EmptySentinel SENTINEL;
    private static String[] labels;

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PunishmentType)) {
            return false;
        }
        PunishmentType punishmentType = (PunishmentType) object;
        if (this.code != punishmentType.code) {
            return false;
        }
        return Intrinsics.areEqual(this.label, punishmentType.label);
    }

    @NotNull
    public final String getDisplayName() {
        switch (this.code) {
            case 0: {
                return labels[0];
            }
            case 1: {
                return labels[1];
            }
            case 2: {
                return labels[2];
            }
        }
        // The constructor does not check the code, so a type built with a code such as 5 only
        // fails here, when its display name is asked for.
        throw new AssertionError();
    }

    @Override
    public int hashCode() {
        // The byte's hash is the code itself; for example code 2 with label hash h gives 62 + h.
        int n = Byte.hashCode(this.code) * 31;
        return n + (this.label != null ? this.label.hashCode() : 0);
    }

    @Override
    public String toString() {
        return labels[3] + this.code + labels[4] + this.label + labels[5];
    }

    public final byte getCode() {
        return this.code;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    public PunishmentType(byte punishmentType, @NotNull String string) {
        this.code = punishmentType;
        this.label = string;
    }

    private static final void initLabels() {
        labels = new String[]{StringDecoder.decode("", -1093319431), StringDecoder.decode("", 1982829912), StringDecoder.decode("", -332295815), StringDecoder.decode("", -2115730973), StringDecoder.decode("", -41571177), StringDecoder.decode("", -1741094319)};
    }

    static {
        // The labels are filled before SENTINEL is created, so the table is ready before any other
        // static use.
        PunishmentType.initLabels();
        SENTINEL = new EmptySentinel(null);
    }
}
