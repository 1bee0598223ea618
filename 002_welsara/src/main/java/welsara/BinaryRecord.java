/*
 * Parses a fixed-layout binary record from a byte array, reading integers and fixed-width text
 * fields at set offsets, with text decoded by the supplied ZipEncoding. Equality uses creation
 * time, description and title, while hashCode draws on owner, creation time, description and
 * title. Accessors expose the title, description, level and one bit of the state.
 */
package welsara;
import java.io.IOException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;

import java.nio.charset.CharacterCodingException;

class BinaryRecord {
    private int     flags;
    private long    createdMillis;
    private long    expiresMillis;
    private String  owner;
    private String  host;
    private String  description;
    private String  title;
    private int     state;
    private int     type;
    private int     level;
    private int     count;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Read the state and check if state indicates flag
     * 
     * @return yes or no.
     */
    public boolean isFlagSet() {
        // Tests bit 0x80 alone: for example, state 0x81 gives true and state 0x01 gives false.
        return (state & 0x80) == 0x80;
    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || !other.getClass().equals(getClass()))
            return false;
        BinaryRecord profile = (BinaryRecord) other;
        if (createdMillis != profile.createdMillis)
            return false;
        // A null description makes this record unequal to every other instance, even one whose
        // description is also null.
        if (getDescription() == null || !getDescription().equals(profile.getDescription()))
            return false;
        return getTitle() != null && getTitle().equals(profile.getTitle());
    }

    public int hashCode() {
        int result = 17;
        if (owner != null)
            result = owner.hashCode();
        result = (int) (result + 31L * createdMillis);
        if (description != null)
            result = 31 * description.hashCode() + 17;
        if (title != null)
            result = 31 * title.hashCode() + 17;
        return result;
    }

    BinaryRecord(byte[] source, ZipEncoding decoder) throws IOException {
        // The stored values are seconds, and the 1000L factor makes the product a long:
        // 1,700,000,000 s becomes 1,700,000,000,000 ms with no int overflow.
        createdMillis = 1000L * HeaderChecks.readInt(source, 4);
        expiresMillis = 1000L * HeaderChecks.readInt(source, 8);
        flags = HeaderChecks.readInt(source, 12);
        // Each text field is read from a fixed offset with a fixed width argument, and then
        // trimmed of surrounding whitespace.
        owner = HeaderChecks.decodeString(decoder, source, 676, 16).trim();
        count = HeaderChecks.readInt(source, 692);
        host = HeaderChecks.decodeString(decoder, source, 696, 64).trim();
        title = HeaderChecks.decodeString(decoder, source, 760, 64).trim();
        description = HeaderChecks.decodeString(decoder, source, 824, 64).trim();
        state = HeaderChecks.readInt(source, 888);
        type = HeaderChecks.readInt(source, 892);
        level = HeaderChecks.readInt(source, 896);
    }
}
