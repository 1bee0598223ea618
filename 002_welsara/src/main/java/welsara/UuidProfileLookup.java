/*
 * Looks up player profiles over HTTPS: fetchName turns a UUID string into a name, and fetchProfile
 * turns a name into a Profile holding a name and a UUID. Both append their input to a base address
 * from the strings table, read the body as UTF-8 JSON, pick String fields out of it, and call
 * throwIfError before returning a found result. Request, parse and error-field failures are logged
 * through the ConfigManager provider and become null or an empty Profile. addDashes, sanitizeUuid
 * and isVersion3 normalise UUID text, and every lookup depends on initStrings having filled the
 * table during class initialisation.
 */
package welsara;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.jetbrains.annotations.NotNull;

final class UuidProfileLookup {
    /**
     * Holds 14 entries filled once by initStrings. Indexes 0 and 5 are address prefixes, 3, 8, 9,
     * 12 and 13 are JSON keys, and 10 and 11 are passed to the formatter.
     */
    private static String[] strings;
    /**
     * Built before the static block runs, so the table is still unset here; this is harmless only
     * because the constructor never reads it.
     */
    static final UuidProfileLookup INSTANCE = new UuidProfileLookup(null);

    static {
        initStrings();
    }

    // Checks the version digit of the dashed UUID.
    public final boolean isVersion3(@NotNull String uuidString) {
        String formatted = addDashes(uuidString);
        // A 32-character input becomes 36 characters, and index 14 is then the first character of
        // the third group. A 36-character input is checked as given, and any other length is
        // rejected.
        return formatted.length() == 36 && formatted.charAt(14) == '3';
    }

    public final String sanitizeUuid(@NotNull String uuidString) {
        // Only 36-character input reaches the formatter; any other length comes back unchanged.
        return uuidString.length() != 36 ? uuidString
                : Placeholders.formatter.format((CharSequence) uuidString, strings[10], strings[11]);
    }

    public final String fetchName(@NotNull String uuidString) {
        // Returns before any network access, so such UUIDs never produce a name.
        if (isVersion3(uuidString)) {
            return null;
        }
        String uuid = sanitizeUuid(uuidString);
        try {
            URLConnection connection = new URL(strings[0] + uuid).openConnection();
            // A connection that is not HTTPS fails this cast, and the outer catch logs it and
            // returns null.
            HttpsURLConnection httpsConnector = (HttpsURLConnection) connection;
            // Ten seconds applies to connecting and to reading separately.
            int timeout = 10000;
            httpsConnector.setConnectTimeout(timeout);
            httpsConnector.setReadTimeout(timeout);
            InputStream inputStream = httpsConnector.getInputStream();
            Charset charset = kotlin.text.Charsets.UTF_8;
            Reader reader = (Reader) new InputStreamReader(inputStream, charset);
            Closeable closeable = (Closeable) (reader instanceof BufferedReader ? (BufferedReader) reader
                    : new BufferedReader(reader, 512));
            Throwable failure = (Throwable) null;
            try {
                BufferedReader bufferedReader = (BufferedReader) closeable;
                Object parsed = new JSONParser().parse((Reader) bufferedReader);
                JSONObject json = (JSONObject) parsed;
                Object nameValue = json.get(strings[3]);
                if (!(nameValue instanceof String)) {
                    nameValue = null;
                }
                String name = (String) nameValue;
                if (name != null) {
                    // Error fields are checked only when a name was found. A thrown error passes
                    // through closeFinally, which closes the reader, and is then logged by the
                    // outer catch.
                    this.throwIfError(json);
                    return name;
                }
            } catch (Throwable thrown) {
                failure = thrown;
                // This is rethrown so closeFinally can close the reader with the original failure.
                // Exceptions reach the logging catch below, while Errors leave the method.
                throw thrown;
            } finally {
                CloseableKt.closeFinally(closeable, failure);
            }
            // Reached when the name key is missing or not a String, after the reader has been
            // closed.
            return null;
        } catch (Exception e) {
            ((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class)).log((byte) 1, e);
        }
        return null;
    }

    public final String formatUuid(@NotNull UUID uuid) {
        // UUID.toString always yields 36 characters, so the formatter branch is always taken.
        return sanitizeUuid(uuid.toString());
    }

    private final void throwIfError(JSONObject json) {
        Object errorValue = json.get(strings[12]);
        if (!(errorValue instanceof String)) {
            errorValue = null;
        }
        String error = (String) errorValue;
        Object messageValue = json.get(strings[13]);
        if (!(messageValue instanceof String)) {
            messageValue = null;
        }
        String errorMessage = (String) messageValue;
        // An empty or missing error string counts as success. The message may be null, which gives
        // an exception with no message.
        if (error != null && error.length() != 0) {
            throw new RuntimeException(errorMessage);
        }
    }

    // Inserts dashes after groups of 8, 4, 4, 4 and 12 characters.
    public final String addDashes(@NotNull String uuidString) {
        if (uuidString.length() != 32) {
            return uuidString;
        }
        StringBuilder out = new StringBuilder(36);
        int appended = 0;
        int groupLength = 0;
        int groupIndex = 0;
        int groupSize = 8;
        int length = uuidString.length();
        for (int index = 0; index < length; index++) {
            char character = uuidString.charAt(index);
            appended++;
            out.append(character);
            if (++groupLength >= groupSize) {
                groupLength = 0;
                // Without this check a dash would follow the last group. Tracing 32 characters
                // gives groups of 8, 4, 4, 4 and 12, four dashes, and 36 characters in total.
                if (appended < 32) {
                    out.append('-');
                }
                // The first boundary switches the group size to 4, the second and third keep it,
                // and the fourth switches it to 12 for the final group.
                if (++groupIndex == 1) {
                    groupSize = 4;
                } else if (groupIndex >= 4) {
                    groupSize = 12;
                }
            }
        }
        return out.toString();
    }

    /**
     * The marker is ignored; this constructor only delegates to the private one.
     */
    public UuidProfileLookup(DefaultConstructorMarker marker) {
        this();
    }

    private UuidProfileLookup() {}

    public final Profile findProfile(@NotNull String name) {
        Profile profile = fetchProfile(name);
        // This turns the empty Profile that fetchProfile returns on any failure into null.
        return !profile.isEmpty() ? profile : null;
    }

    public final Profile fetchProfile(@NotNull String name) {
        CharSequence lowerName = (CharSequence) name.toLowerCase();
        // Validation uses the lower-cased name, but the request below sends the name as given.
        if (!Validation.isName(lowerName.toString())) {
            return new Profile(null, null);
        }
        try {
            URLConnection connection = new URL(strings[5] + name).openConnection();
            HttpsURLConnection httpsConnector = (HttpsURLConnection) connection;
            int timeout = 10000;
            httpsConnector.setConnectTimeout(timeout);
            httpsConnector.setReadTimeout(timeout);
            InputStream inputStream = httpsConnector.getInputStream();
            Charset charset = kotlin.text.Charsets.UTF_8;
            Reader reader = (Reader) new InputStreamReader(inputStream, charset);
            Closeable closeable = (Closeable) (reader instanceof BufferedReader ? (BufferedReader) reader
                    : new BufferedReader(reader, 512));
            Throwable failure = (Throwable) null;
            try {
                BufferedReader bufferedReader = (BufferedReader) closeable;
                Object parsed = new JSONParser().parse((Reader) bufferedReader);
                JSONObject json = (JSONObject) parsed;
                Object nameValue = json.get(strings[8]);
                if (!(nameValue instanceof String)) {
                    nameValue = null;
                }
                String profileName = (String) nameValue;
                Object uuidValue = json.get(strings[9]);
                if (!(uuidValue instanceof String)) {
                    uuidValue = null;
                }
                String rawUuid = (String) uuidValue;
                if (profileName != null && rawUuid != null) {
                    this.throwIfError(json);
                    // A UUID value with dashes passes addDashes unchanged. A malformed one makes
                    // UUID.fromString throw, which is logged, and the method falls through to the
                    // empty Profile.
                    return new Profile(profileName, UUID.fromString(this.addDashes(rawUuid)));
                }
            } catch (Throwable thrown) {
                failure = thrown;
                throw thrown;
            } finally {
                CloseableKt.closeFinally(closeable, failure);
            }
        } catch (Exception e) {
            ((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class)).log((byte) 1, e);
        }
        // Reached on a missing field or a logged failure, so this method never returns null
        // itself.
        return new Profile(null, null);
    }

    /**
     * The numeric arguments select each entry and must stay in this order, because callers address
     * the table by index.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                2005907355), StringDecoder.decode("", -886253585), StringDecoder.decode("", -1741090683), StringDecoder.decode("", 1767007398),
                StringDecoder.decode("", -1438837608),
                StringDecoder.decode("",
                374757037), StringDecoder.decode("", 7817536), StringDecoder.decode("", -1662689258), StringDecoder.decode("", 696661025),
                StringDecoder.decode("", 358358075), StringDecoder.decode("", -2052719964), StringDecoder.decode("", 850926674),
                StringDecoder.decode("", -1758379345),
                StringDecoder.decode("", 1361798884)};
    }
}
