/*
 * Wraps a String as a CharSequence and offers static helpers that build text by joining a
 * left-hand text to another part with separators taken from a string table. Each instance method
 * forwards to a static counterpart that takes the raw String, so both forms behave the same. Every
 * builder first rejects empty parts and may check the characters of the appended part. It then
 * expands the placeholders of the left-hand text through toString(String) and appends a table
 * separator and the other part unchanged. The table is filled once in the static initializer, so
 * every index a helper reads must exist in it.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EncryptedString implements CharSequence {
  /**
   * The wrapped text that length, charAt, subSequence, equals and hashCode all read.
   */
  private final String value;

  public final String getValue() {
    return this.value;
  }

  @Override
  public final int length() {
    return getLength();
  }

  public int getLength() {
    return length(this.value);
  }

  /**
   * The static forms take the raw String, so callers can use them without a wrapper; the instance
   * methods pass their own value.
   */
  public static int length(final String $this$length) {
    return $this$length.length();
  }

  /**
   * Returns a plain piece of the wrapped String, not a new wrapper.
   */
  @Override
  public final CharSequence subSequence(final int startIndex, final int endIndex) {
    return subSequence(this.value, startIndex, endIndex);
  }

  public static CharSequence subSequence(final String $this$subSequence, final int startIndex, final int endIndex) {
    return $this$subSequence.subSequence(startIndex, endIndex);
  }

  public char getCharAt(final int index) {
    return charAt(this.value, index);
  }

  @Override
  public final char charAt(final int index) {
    return getCharAt(index);
  }

  /**
   * Equal only to another wrapper holding equal text; a plain String with the same characters
   * compares unequal.
   */
  @Override
  public final boolean equals(final Object other) {
    return equals(this.value, other);
  }

  /**
   * Matches String.hashCode of the wrapped text, so equal wrappers hash alike, as equals requires.
   */
  @Override
  public final int hashCode() {
    return hashCode(this.value);
  }

  /**
   * Returns the wrapped text with its placeholders expanded, not the raw value; getValue returns
   * the raw text.
   */
  @NotNull
  @Override
  public final String toString() {
    return toString(this.value);
  }

  /**
   * Private, so create and its forwarding aliases are the only way to get an instance.
   */
  private EncryptedString(final String value) {
    this.value = value;
  }

  public static final EncryptedString create(final String value) {
    return new EncryptedString(value);
  }

  // Returns the text unchanged; every builder result passes through here.
  public static String construct(@NotNull final String value) {
    return value;
  }

  // Other names the callers use for the members above and below.
  public static EncryptedString of(String value) { return create(value); }
  public static EncryptedString box(String value) { return create(value); }
  public static String identity(String value) { return construct(value); }
  public static String resolvePlaceholders(String text) { return toString(text); }
  public static String appendTagB(String text, CharSequence other) { return appendSpacedPart(text, other); }
  public static String appendTagE(String text, CharSequence other) { return appendWrappedIdentifier(text, other); }
  public static String appendTagG(String text, CharSequence other) { return appendCondition(text, other); }
  /**
   * Forwards to the same method as appendTagG, so both require an '=' in the appended part.
   */
  public static String combine(String text, CharSequence other) { return appendCondition(text, other); }
  public static String appendTagH(String text, CharSequence other) { return appendExpression(text, other); }
  public static String appendTagI(String text, CharSequence other) { return appendIdentifier(text, other); }

  // Expands the placeholders of a text that contains '{'.
  public static String toString(final String $this$toString) {
    String result = $this$toString;
    // Text without '{' is returned as is and the registry is never consulted, so such text needs
    // no loaded configuration.
    if (StringsKt.contains((CharSequence) result, '{', false)) {
      ConfigManager config = (ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class);
      TableSettings tables = (TableSettings) PluginRegistry.INSTANCE.getHost().getProvider(TableSettings.class);
      // The database type picks the open and close tokens: the pair at indexes 0 and 1 by default,
      // replaced by the pair at 3 and 4 only when the type equals the entry at 2.
      String type = config.getConfig().getDatabaseType();
      String openToken = strings[0];
      String closeToken = strings[1];
      if (Intrinsics.areEqual((Object) type, (Object) strings[2])) {
        openToken = strings[3];
        closeToken = strings[4];
      }
      // The replacements run in sequence, each on the previous result: open token first, then
      // close token, then the type-dependent text, then the table pattern.
      String withOpen = TextReplacer.INSTANCE.replace((CharSequence) result, strings[5], openToken);
      String withClose = TextReplacer.INSTANCE.replace((CharSequence) withOpen, strings[6], closeToken);
      // When the type differs from the entry at 8 the entry at 9 is used, otherwise the one at 10.
      String withType = TextReplacer.INSTANCE.replace((CharSequence) withClose, strings[7],
              !Intrinsics.areEqual((Object) type, (Object) strings[8]) ? strings[9] : strings[10]);
      // The table placeholder becomes prefix, '?' and suffix joined; for example prefix "p_" and
      // suffix "_x" give "p_?_x".
      result = TextReplacer.INSTANCE.replace((CharSequence) withType, strings[11],
              new StringBuilder().append(tables.prefix).append('?').append(tables.suffix).toString());
    }
    return result;
  }

  /**
   * Joins text and other with the separator at 33; if either part is empty it throws with the
   * message at 32, and no character check follows.
   */
  public static final String appendExpression(final String text, @NotNull final CharSequence other) {
    for (CharSequence part : new CharSequence[]{text, other}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[32]);
      }
    }
    return construct(new StringBuilder().append(toString(text)).append(strings[33]).append(other).toString());
  }

  /**
   * Same pattern with the separator at 21 and the message at 20.
   */
  public static final String appendSegment(final String text, @NotNull final CharSequence other) {
    for (CharSequence part : new CharSequence[]{text, other}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[20]);
      }
    }
    return construct(new StringBuilder().append(toString(text)).append(strings[21]).append(other).toString());
  }

  /**
   * Same pattern with the separator at 23 and the message at 22.
   */
  public static final String appendFragment(final String text, @NotNull final CharSequence other) {
    for (CharSequence part : new CharSequence[]{text, other}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[22]);
      }
    }
    return construct(new StringBuilder().append(toString(text)).append(strings[23]).append(other).toString());
  }

  /**
   * Places the identifier between the entries at 39 and 40 after the expanded text; an empty part
   * throws with the message at 38, and an identifier with a forbidden character throws through
   * requireSafeChars.
   */
  public static final String appendWrappedIdentifier(final String text, @NotNull final CharSequence identifier) {
    for (CharSequence part : new CharSequence[]{text, identifier}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[38]);
      }
    }
    requireSafeChars(text, identifier);
    return construct(new StringBuilder().append(toString(text)).append(strings[39]).append(identifier)
            .append(strings[40]).toString());
  }

  /**
   * Works like appendWrappedIdentifier, but with the entries at 25 and 26 and the message at 24.
   */
  public static final String appendBracketedIdentifier(final String text, @NotNull final CharSequence identifier) {
    for (CharSequence part : new CharSequence[]{text, identifier}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[24]);
      }
    }
    requireSafeChars(text, identifier);
    return construct(new StringBuilder().append(toString(text)).append(strings[25]).append(identifier)
            .append(strings[26]).toString());
  }

  /**
   * Checks for empty parts before checking characters, so an empty identifier reports the message
   * at 36 rather than the one at 47; otherwise it appends the separator at 37 and the identifier.
   */
  public static final String appendIdentifier(final String text, @NotNull final CharSequence identifier) {
    for (CharSequence part : new CharSequence[]{text, identifier}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[36]);
      }
    }
    requireSafeChars(text, identifier);
    return construct(new StringBuilder().append(toString(text)).append(strings[37]).append(identifier).toString());
  }

  /**
   * Requires the appended part to contain a space, the reverse of the identifier check; "a b"
   * passes, while "ab" throws with the message at 49.
   */
  public static final String appendSpacedPart(final String text, @NotNull final CharSequence other) {
    for (CharSequence part : new CharSequence[]{text, other}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[34]);
      }
    }
    requireSpace(text, other);
    return construct(new StringBuilder().append(toString(text)).append(strings[35]).append(other).toString());
  }

  /**
   * Requires an '=' in the condition: "x=1" passes, while "x" throws with the message at 50, after
   * the empty check that uses the message at 30.
   */
  public static final String appendCondition(final String text, @NotNull final CharSequence condition) {
    for (CharSequence part : new CharSequence[]{text, condition}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[30]);
      }
    }
    requireEquals(text, condition);
    return construct(new StringBuilder().append(toString(text)).append(strings[31]).append(condition).toString());
  }

  /**
   * Only the text must be non-empty; the number is joined by string concatenation after the
   * separator at 45, so 5 gives "5" and 2.5 gives "2.5".
   */
  public static final String appendNumber(final String $this$appendNumber, @NotNull final Number number) {
    for (CharSequence part : new CharSequence[]{$this$appendNumber}) {
      if (part.length() <= 0) {
        throw new IllegalArgumentException(strings[44]);
      }
    }
    return construct(toString($this$appendNumber) + strings[45] + number);
  }

  /**
   * Throws with the message at 47 if the input holds a space, '=', '>', '<' or ','; "user_id"
   * passes, while "a,b" and "a b" throw.
   */
  public static final void requireSafeChars(String text, @NotNull CharSequence input) {
    boolean safe = !StringsKt.contains(input, ' ', false) && !StringsKt.contains(input, '=', false)
            && !StringsKt.contains(input, '>', false) && !StringsKt.contains(input, '<', false)
            && !StringsKt.contains(input, ',', false);
    if (!safe) {
      throw new IllegalArgumentException(strings[47]);
    }
  }

  /**
   * Throws with the message at 49 unless the input holds at least one space.
   */
  public static final void requireSpace(String text, @NotNull CharSequence input) {
    boolean hasSpace = StringsKt.contains(input, ' ', false);
    if (!hasSpace) {
      throw new IllegalArgumentException(strings[49]);
    }
  }

  /**
   * Throws with the message at 50 unless the input holds at least one '='.
   */
  public static final void requireEquals(String text, @NotNull CharSequence input) {
    boolean hasEquals = StringsKt.contains(input, '=', false);
    if (!hasEquals) {
      throw new IllegalArgumentException(strings[50]);
    }
  }

  public static char charAt(final String $this$charAt, int index) {
    return $this$charAt.charAt(index);
  }

  /**
   * A null wrapped value hashes to 0 instead of throwing.
   */
  public static int hashCode(final String $this$hashCode) {
    if ($this$hashCode == null) {
      return 0;
    }
    return $this$hashCode.hashCode();
  }

  public static boolean equals(final String $this$equals, final Object other) {
    if (other instanceof EncryptedString) {
      String own = $this$equals;
      String theirs = ((EncryptedString) other).getValue();
      if (Intrinsics.areEqual((Object) own, (Object) theirs)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Indexes 0 to 11 serve placeholder expansion; the builders read their separators and error
   * messages from indexes between 20 and 50.
   */
  private static String[] strings;

  private static final void initStrings() {
    strings = new String[]{
            StringDecoder.decode("", -712894135),
            StringDecoder.decode("", -710504082),
            StringDecoder.decode("", 1207983953),
            StringDecoder.decode("", 1642487387),
            StringDecoder.decode("", -945138951),
            StringDecoder.decode("", 1656144714),
            StringDecoder.decode("", -342999848),
            StringDecoder.decode("", 939183278),
            StringDecoder.decode("", -1092292983),
            StringDecoder.decode("", 1038713582),
            StringDecoder.decode("", -593837060),
            StringDecoder.decode("", 1314802752),
            StringDecoder.decode("", -601401602),
            StringDecoder.decode("", -759660398),
            StringDecoder.decode("", -172306146),
            StringDecoder.decode("", -1996773596),
            StringDecoder.decode("", 856498658),
            StringDecoder.decode("", -383188088),
            StringDecoder.decode("", 1327043727),
            StringDecoder.decode("", -66619546),
            StringDecoder.decode("", -495915366),
            StringDecoder.decode("", 505458478),
            StringDecoder.decode("", 1449436776),
            StringDecoder.decode("", -1878700480),
            StringDecoder.decode("", 535050504),
            StringDecoder.decode("", -1047360809),
            StringDecoder.decode("", -164839874),
            StringDecoder.decode("", 1331945945),
            StringDecoder.decode("", -151893876),
            StringDecoder.decode("", 419326267),
            StringDecoder.decode("", -826138687),
            StringDecoder.decode("", 1053763241),
            StringDecoder.decode("", -316550314),
            StringDecoder.decode("", 926171062),
            StringDecoder.decode("", 130665778),
            StringDecoder.decode("", 1028704884),
            StringDecoder.decode("", 1685338315),
            StringDecoder.decode("", 897706707),
            StringDecoder.decode("", -427256957),
            StringDecoder.decode("", 915648600),
            StringDecoder.decode("", -1369274460),
            StringDecoder.decode("", -1237584179),
            StringDecoder.decode("", 1959014059),
            StringDecoder.decode("", 1222386577),
            StringDecoder.decode("", -700936927),
            StringDecoder.decode("", -1648078961),
            StringDecoder.decode("", -766873481),
            StringDecoder.decode("", -93565938),
            StringDecoder.decode("", -171721959),
            StringDecoder.decode("", 1282327244),
            StringDecoder.decode("", -1568046397)
    };
  }

  static {
    // Runs when the class is first initialized, so the table exists before any static helper reads
    // it.
    initStrings();
  }
}
