/*
 * Turns a chat message that may hold up to three brace tags of the form {name:...} into a JSON
 * component tree, with one event object attached for each tag found. parseMessage strips the tags
 * one after another with extractTag and builds an event object for each. It then grows a single
 * tree through toComponentTree, which serializes the text with a platform serializer on the first
 * call and only attaches events on later calls. normalizeComponent tidies trees that received more
 * than one event. processMessage sends the tree as JSON when the sender qualifies and otherwise
 * returns plain text, while applyHexColors rewrites #RRGGBB codes into their section-sign form.
 */
package welsara;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageComponentBuilder {
    /**
     * Table of text constants filled once by initStrings. The methods below read entries by index
     * as JSON keys, tag names, a permission name, join separators and exception messages, so
     * changing one entry affects every place that reads that index.
     */
    private static String[] strings;

    static {
        // Runs before INSTANCE is created, so the table is filled before any method of the
        // singleton can read it.
        initStrings();
    }

    /**
     * Single shared instance; the class keeps no per-instance state, so every caller uses this one
     * object.
     */
    static final MessageComponentBuilder INSTANCE = new MessageComponentBuilder();

    private MessageComponentBuilder() {
    }

    /**
     * Replaces every '#' followed by six hex digits (either case) with the legacy form from
     * toLegacyHexColor and leaves all other text alone; a message with no '#' is returned as the
     * same object. Example: "Hi #FF00aa!" becomes "Hi §x§F§F§0§0§a§a!".
     */
    public final String applyHexColors(@NotNull String message) {
        if (!StringsKt.contains((CharSequence) message, '#', false)) {
            return message;
        }
        String str = message;
        if (str == null) {
            throw new NullPointerException(strings[0]);
        }
        char[] charArray = str.toCharArray();

        StringBuilder stringBuilder = new StringBuilder();
        Map replacements = new HashMap();
        char[] chars = charArray;
        int index = 0;
        int position = 0;
        int length = chars.length;
        while (position < length) {
            int current = position;
            position++;
            char ch = chars[current];
            int hashIndex = index;
            index++;
            // Needs six more characters after the '#': for "#abc" (length 4, '#' at index 0) the
            // test 4 > 6 fails, so a short code near the end is skipped instead of reading past
            // the array.
            if (ch == '#' && charArray.length > hashIndex + 6) {
                boolean validHex = true;

                StringsKt.clear(stringBuilder);
                stringBuilder.append('#');
                int hexLength = 6;
                for (int offset = 1; offset <= hexLength; offset++) {
                    char digit = charArray[hashIndex + offset];
                    // Character.isDigit also accepts non-ASCII digits, so those pass along with
                    // 0-9, a-f and A-F; the first other character rejects the whole candidate.
                    if (!Character.isDigit(digit)) {
                        char lower = digit;
                        if ('a' > lower || lower > 'f') {
                            char upper = digit;
                            if ('A' > upper || upper > 'F') {
                                validHex = false;
                                break;
                            }
                        }
                    }
                    stringBuilder.append(digit);
                }
                if (validHex) {
                    String hexCode = stringBuilder.toString();
                    // Keyed by the exact code, so a colour that repeats in the message is stored
                    // and converted once.
                    replacements.put(hexCode, this.toLegacyHexColor(hexCode));
                }
            }
        }
        String str1 = message;

        // The order of replacement does not matter: no value contains a '#', so a later key can
        // never match inside an earlier replacement. replace with ignoreCase false swaps
        // exact-case matches only.
        for (Map.Entry entry : (Set<Map.Entry>) replacements.entrySet()) {
            str1 = StringsKt.replace(str1, (String) entry.getKey(), (String) entry.getValue(), false);
        }
        return str1;
    }

    /**
     * Builds or extends a component tree. With no root and the registry available, platform 2 goes
     * through the Adventure Gson serializer, and platform 1 or a supported version goes through
     * the BungeeCord legacy parser. Otherwise, or when a root is passed, it writes into that root
     * or a fresh object. A passed root keeps its existing text and only gains extra under key.
     */
    public final JSONObject toComponentTree(@NotNull String message, @Nullable JSONObject extra, @NotNull String key, @Nullable JSONObject root) {
        JSONObject component;
        boolean ownRoot = root == null;
        if (ownRoot && PluginRegistry.INSTANCE.isAvailable()) {
            if (PluginRegistry.INSTANCE.getHost().getPlatform() == 2) {
                String json = GsonComponentSerializer.gson().serialize((Component) VelocityHelper.INSTANCE.parse((CharSequence) message));
                JsonParser jsonParser = new JsonParser();
                Object parsedObj = jsonParser.parse(json);
                if (parsedObj == null) {
                    throw new NullPointerException(strings[20]);
                }
                component = (JSONObject) parsedObj;
                if (extra != null) {
                    // Extra is copied only onto JSONObject children of the array at strings[21].
                    // The top-level object does not get it here, and when that array is absent
                    // extra is not attached at all.
                    JSONArray children = (JSONArray) component.get(strings[21]);
                    if (children != null) {
                        List<JSONObject> objectElements = new ArrayList<>();
                        for (final Object element : children) {
                            if (element instanceof JSONObject) {
                                objectElements.add((JSONObject) element);
                            }
                        }

                        for (final JSONObject element : objectElements) {
                            element.put(key, extra);
                        }
                    }
                }
                return component;
            }
        }
        if (ownRoot && PluginRegistry.INSTANCE.isAvailable()) {
            if (PluginRegistry.INSTANCE.getHost().getPlatform() == 1 || VersionChecker.isSupported()) {
                BaseComponent[] rawComponents = TextComponent.fromLegacyText(message);
                String json = ComponentSerializer.toString(rawComponents);
                Object jsonElement = new JsonParser().parse(json);
                if (jsonElement == null) {
                    throw new NullPointerException(strings[22]);
                }
                component = (JSONObject) jsonElement;
                if (extra != null) {
                    JSONArray children = (JSONArray) component.get(strings[23]);
                    if (children != null) {
                        List<JSONObject> objectElements = new ArrayList<>();
                        for (final Object element : children) {
                            if (element instanceof JSONObject) {
                                objectElements.add((JSONObject) element);
                            }
                        }

                        for (final JSONObject element : objectElements) {
                            element.put(key, extra);
                        }
                    }
                } else if (component.get(strings[24]) != null) {
                    ConfigManager config = (ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class);
                    Intrinsics.checkNotNullExpressionValue(config, strings[25]);

                    Object extraObject = component.get(strings[26]);
                    if (extraObject == null) {
                        throw new NullPointerException(strings[27]);
                    }
                    Iterable entries = (Iterable) ((JSONObject) extraObject).entrySet();
                    List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));

                    for (final Object element : entries) {
                        // String.valueOf on a map entry gives its key=value form.
                        names.add(String.valueOf(element));
                    }

                    Object[] result = names.toArray(new String[0]);
                    if (result == null) {
                        throw new NullPointerException(strings[28]);
                    }

                    String[] colorAware = (String[]) result;
                    Integer value = new QueryExecutor(config, Arrays.copyOf(colorAware, colorAware.length)).getResult();
                    if (config.isActive()) {
                        config.update(value);
                    }
                }
                return component;
            }
        }
        // Fallback when no serializer branch applies or a root was passed. The message is written
        // under strings[29] only for a fresh object, so chained calls from parseMessage keep the
        // first text and just add one event under each key.
        component = root;
        if (component == null) {
            component = new JSONObject();
        }
        if (component instanceof JSONObject) {
            if (ownRoot) {
                component.put(strings[29], message);
            }
            if (extra != null) {
                component.put(key, extra);
            }
        }
        if (component == null) {
            throw new NullPointerException(strings[30]);
        }
        return component;
    }

    /**
     * Default-argument bridge: bit 2 clears extra, bit 4 sets key to strings[31], and bit 8 clears
     * root. parseMessage passes 14 (2+4+8) to take all three defaults.
     */
    public static /* synthetic */ JSONObject toComponentTree$default(MessageComponentBuilder messageComponentBuilder, String string, JSONObject jsonObject, String string2, JSONObject jsonObject2, int n, Object object) {
        if ((n & 2) != 0) {
            jsonObject = (JSONObject) null;
        }
        if ((n & 4) != 0) {
            string2 = strings[31];
        }
        if ((n & 8) != 0) {
            jsonObject2 = (JSONObject) null;
        }
        return messageComponentBuilder.toComponentTree(string, jsonObject, string2, jsonObject2);
    }

    /**
     * Strips three tags in turn with extractTag and returns the text that is left. Each pass works
     * on the previous pass's output, and a null input gives null.
     */
    private final String convertTags(String text) {
        if (text == null) {
            return null;
        }
        TagMatch colorSettings;
        colorSettings = ((MessageComponentBuilder) this).extractTag(text, strings[39], strings[40]);

        TagMatch linkSettings;
        linkSettings = ((MessageComponentBuilder) this).extractTag(colorSettings.getText(), strings[41], strings[42]);

        return ((MessageComponentBuilder) this).extractTag(linkSettings.getText(), strings[43], strings[44]).getText();
    }

    /**
     * Each extractTag pass runs on the text the previous pass left, so the last pass's text has
     * all three tags removed. The result holds the text of the last tag found, the tree (null when
     * no tag was found) and whether any tag produced an event.
     */
    public final NamedOption parseMessage(@NotNull String message) {
        TagMatch colorSettings;
        colorSettings = ((MessageComponentBuilder) this).extractTag(message, strings[5], strings[6]);

        TagMatch linkSettings;
        linkSettings = ((MessageComponentBuilder) this).extractTag(colorSettings.getText(), strings[7], strings[8]);

        TagMatch suggestSettings;
        suggestSettings = ((MessageComponentBuilder) this).extractTag(linkSettings.getText(), strings[9], strings[10]);
        if (colorSettings.isFound() || linkSettings.isFound() || suggestSettings.isFound()) {
            JSONObject linkTag = (JSONObject) null;
            JSONObject suggestTag = (JSONObject) null;
            JSONObject colorTag = (JSONObject) null;

            int boundEvents = 0;
            if (colorSettings.isFound()) {
                JSONArray displayTags = new JSONArray();

                // The tag's value is itself rendered to a full component tree (mask 14: no extra,
                // default key, new root) and wrapped in a one-element array.
                displayTags.add(toComponentTree$default(((MessageComponentBuilder) this), colorSettings.getValue(), (JSONObject) null, (String) null, (JSONObject) null, 14, (Object) null));

                colorTag = new JSONObject();
                colorTag.put(strings[11], strings[12]);

                colorTag.put(strings[13], displayTags);

                boundEvents++;
            }
            if (linkSettings.isFound()) {
                linkTag = new JSONObject();
                linkTag.put(strings[14], strings[15]);

                linkTag.put(strings[16], linkSettings.getValue());

                boundEvents++;
            }
            if (suggestSettings.isFound()) {
                suggestTag = new JSONObject();
                suggestTag.put(strings[17], strings[18]);

                suggestTag.put(strings[19], suggestSettings.getValue());

                boundEvents++;
            }

            JSONObject component = (JSONObject) null;
            String text = message;
            boolean hasEvents = false;

            // Pairs are visited in a fixed order. The first tag found builds the tree from its own
            // text, which can still contain tags that later passes removed. Each later tag found
            // only attaches its event to that same tree under its key.
            for (final Pair setting : new Pair[]{PairFactory.pair(colorSettings, colorTag), PairFactory.pair(linkSettings, linkTag), PairFactory.pair(suggestSettings, suggestTag)}) {
                TagMatch settings = (TagMatch) setting.getFirst();
                JSONObject event = (JSONObject) setting.getSecond();
                if (settings.isFound()) {
                    component = ((MessageComponentBuilder) this).toComponentTree(settings.getText(), event, settings.getKey(), component);
                    text = settings.getText();
                    hasEvents = true;
                }
            }

            // With a single event, the text used to build the tree already lacks every tag that
            // was found. So only a tree with more than one event, whose text may still hold later
            // tags, is normalized.
            if ((boundEvents > 1) && component != null) {
                component = ((MessageComponentBuilder) this).normalizeComponent(component);
            }
            return new NamedOption(text, component, hasEvents);
        }
        // No tag was found: the message comes back unchanged with no tree.
        return new NamedOption(message, (JSONObject) null, false, 6, (DefaultConstructorMarker) null);
    }

    /**
     * Returns null after sending the tree as JSON to a sender who has the permission at strings[2]
     * and supports JSON, so null means delivery already happened. Returns the tag-free text when a
     * tree exists but cannot be sent, and the original message when no tree was built.
     */
    public final String processMessage(@NotNull CommandSender2 sender, @NotNull String message) {
        NamedOption result = ((MessageComponentBuilder) this).parseMessage(message);
        if (result.hasComponent()) {
            CommandSender2 commandSender2 = sender;
            if (commandSender2.hasPermission(strings[2]) && sender.supportsJson()) {
                JSONObject tree = result.getComponent();
                sender.sendJsonMessage(tree != null ? tree.toString() : null);

                return null;
            }
            return result.getText();
        }
        return message;
    }

    /**
     * Fills the table in the order the index lookups expect; each value is tied to its use only by
     * its position.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1164539218), StringDecoder.decode("", -1429743403),
                StringDecoder.decode("", 1463528637), StringDecoder.decode("", -373716036),
                StringDecoder.decode("", 1915332119), StringDecoder.decode("", -1778315185),
                StringDecoder.decode("", 366258150), StringDecoder.decode("", -1031582435),
                StringDecoder.decode("", 432761155), StringDecoder.decode("", 2142758823),
                StringDecoder.decode("", 1719705516), StringDecoder.decode("", 1911236031),
                StringDecoder.decode("", 2101654905), StringDecoder.decode("", -1379381580),
                StringDecoder.decode("", 1385704204), StringDecoder.decode("", 1179980061),
                StringDecoder.decode("", -999282692), StringDecoder.decode("", -1551216760),
                StringDecoder.decode("", -737059781), StringDecoder.decode("", -1409346078),
                StringDecoder.decode("", -576637812), StringDecoder.decode("", 1611652459),
                StringDecoder.decode("", -1118573080), StringDecoder.decode("", 224740844),
                StringDecoder.decode("", -872027929), StringDecoder.decode("", -1621379912),
                StringDecoder.decode("", 156159289), StringDecoder.decode("", -1922592871),
                StringDecoder.decode("", 1965971186), StringDecoder.decode("", 145291425),
                StringDecoder.decode("", -98648498), StringDecoder.decode("", 1541534763),
                StringDecoder.decode("", 1084965176), StringDecoder.decode("", -1651652044),
                StringDecoder.decode("", -248146556), StringDecoder.decode("", -1389017999),
                StringDecoder.decode("", 1937578906), StringDecoder.decode("", -345835358),
                StringDecoder.decode("", -1048687251), StringDecoder.decode("", -1415421264),
                StringDecoder.decode("", -751996628), StringDecoder.decode("", -226947911),
                StringDecoder.decode("", 1308041865), StringDecoder.decode("", 1679195984),
                StringDecoder.decode("", -392970009), StringDecoder.decode("", 1493684220),
                StringDecoder.decode("", 1710167995), StringDecoder.decode("", -1834289315),
                StringDecoder.decode("", 907319692)};
    }

    /**
     * Synthetic overload that only delegates to the private constructor.
     */
    public /* synthetic */ MessageComponentBuilder(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Drops the leading '#' and writes §x, then § before each remaining character: "#12ab34"
     * becomes "§x§1§2§a§b§3§4", which is 14 characters. The input must be at least one character
     * long, because substring(1) on an empty string throws.
     */
    private final String toLegacyHexColor(String hex) {
        StringBuilder builder = new StringBuilder(22);
        builder.append('§');
        builder.append('x');

        String value = hex;
        int beginIndex = 1;
        if (value == null) {
            throw new NullPointerException(strings[1]);
        }
        CharSequence digits = (CharSequence) value.substring(beginIndex);

        for (int index = 0; index < digits.length(); index++) {
            char digit = digits.charAt(index);
            builder.append('§');
            builder.append(digit);
        }
        String result = builder.toString();

        return result;
    }

    /**
     * Finds the first part of the split message that starts with {tag: and collects the parts
     * after it, up to the first part holding '}' without '{'. Returns a TagMatch of the key, the
     * remaining message joined with strings[3], the collected value joined with strings[4], and
     * whether a closing brace was reached. When the message lacks {tag:, the message is returned
     * unchanged.
     */
    public final TagMatch extractTag(@NotNull String message, @NotNull String tag, @NotNull String key) {
        List parts;
        List actions;
        String openTag = '{' + tag + ':';
        if (StringsKt.contains((CharSequence) message, (CharSequence) openTag, false)) {
            parts = StringsKt.split((CharSequence) message, new char[]{}, false, 0);
            actions = CollectionsKt.toMutableList((Collection) parts);
            boolean buffering = false;
            boolean startFound = false;
            boolean closed = false;
            // Number of entries to delete: 1 for the opening part plus one for each part read
            // after it, including the closing part.
            int depth = 1;
            int startIndex = 0;

            // Words between the opening tag and the closing brace
            List list = new ArrayList(actions.size());

            int index = 0;
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int partIndex = index++;
                // Trips only if the counter wraps past Integer.MAX_VALUE.
                if (partIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                String part = (String) item;

                // The opening part is consumed whole, and none of its text enters the value.
                if ((!startFound) && (StringsKt.startsWith(part, openTag, false))) {
                    startFound = true;
                    buffering = true;
                    startIndex = partIndex;
                    continue;
                }
                if (!buffering) {
                    continue;
                }
                depth++;
                // A part with no '}', or one that holds a nested '{', goes whole into the value
                // and reading continues.
                if ((!StringsKt.contains((CharSequence) part, '}', false)) || (StringsKt.contains((CharSequence) part, '{', false))) {
                    list.add(part);
                    continue;
                }

                String before = StringsKt.substringBefore(part, '}', part);

                if (before.length() > 0) {
                    list.add(before);
                }

                String after = StringsKt.substringAfter(part, '}', part);

                // Text after the closing brace is kept in front of the next word
                if (after.length() > 0) {
                    // Leftover text is glued onto the next part, so the removal below, which stops
                    // at the closing part, keeps it; with no next part it is appended. Example:
                    // parts ["{t:", "v}!", "end"] give the value "v" and the remaining parts
                    // ["!end"].
                    int afterStart = partIndex + 1;
                    if (actions.size() > afterStart) {
                        actions.set(afterStart, after + (String) actions.get(afterStart));
                    } else {
                        actions.add(after);
                    }
                }
                closed = true;
                break;
            }

            // Removes depth entries starting at the opening part. Without a closing brace, depth
            // counts every part to the end, so all of them go. If no part starts with {tag:,
            // startIndex stays 0 and depth stays 1, so only the first part is removed.
            int removeIndex = Math.min(actions.size() - 1, startIndex);
            Iterator rangeIterator = ((Iterable) RangesKt.until(0, depth)).iterator();

            while (rangeIterator.hasNext()) {
                ((IntIterator) rangeIterator).nextInt();
                actions.remove(removeIndex);
            }
            return new TagMatch(key, CollectionsKt.joinToString((Iterable) actions, (CharSequence) strings[3], "", "", -1, "...", null), CollectionsKt.joinToString((Iterable) list, (CharSequence) strings[4], "", "", -1, "...", null), closed);
        }
        return new TagMatch(key, message, (String) null, false, 12, (DefaultConstructorMarker) null);
    }

    /**
     * Changes and returns the same object. Unless the value at strings[32] equals strings[33], the
     * text at strings[35] passes through convertTags and is stored at strings[34]. Each JSONObject
     * in the array at strings[36] then has its value at strings[38] run through applyHexColors and
     * stored at strings[37], and array elements that are not objects are skipped.
     */
    public final JSONObject normalizeComponent(@NotNull JSONObject component) {
        if (!Intrinsics.areEqual(component.get(strings[32]), (Object) strings[33])) {
            component.put(strings[34], ((MessageComponentBuilder) this).convertTags((String) component.get(strings[35])));
        }
        JSONArray extra = (JSONArray) component.get(strings[36]);

        if (extra != null) {
            List<JSONObject> objectElements = new ArrayList<>();
            for (final Object element : extra) {
                if (element instanceof JSONObject) {
                    objectElements.add((JSONObject) element);
                }
            }

            for (final JSONObject element : objectElements) {
                String colorKey = strings[37];
                String colorValue = this.applyHexColors((String) element.get(strings[38]));
                element.put(colorKey, colorValue);
            }
        }
        return component;
    }
}
