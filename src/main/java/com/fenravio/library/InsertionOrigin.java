/*
 * Encodes where a sticker insertion came from as a string and decodes such strings back. An origin
 * is either a known prefix followed by an id or name, such as "sticker_pack_12" or "channel_7", or
 * the name of a Name constant. Tracker looks up valid(String) by reflection on this class and
 * rejects any origin it returns false for. The for* builders and the get* parsers share the prefix
 * constants, so changing a prefix changes both the strings produced and the strings accepted.
 */
package com.fenravio.library;

import android.support.annotation.Keep;

import com.fenravio.library.api.model.Pack;

import java.util.HashSet;
import java.util.Set;

public class InsertionOrigin {

    public static final String STICKER_PACK_PREFIX = "sticker_pack_";
    public static final String CHANNEL_PREFIX = "channel_";
    public static final String EMOTION_PREFIX = "emotion_";
    public static final String RECOMMEND_PREFIX = "recommend_";

    /**
     * No prefix here starts with another, so at most one can match an origin. The unordered
     * HashSet iteration in getContainerId therefore cannot change the result.
     */
    private static Set<String> KNOWN_PREFIXES = new HashSet<String>() {{
        add(STICKER_PACK_PREFIX);
        add(CHANNEL_PREFIX);
        add(EMOTION_PREFIX);
        add(RECOMMEND_PREFIX);
    }};

    private InsertionOrigin() {
    }

    @Keep
    public static String forPack(Pack pack) {
        return forPack(pack.id);
    }

    @Keep
    public static String forPack(int packId) {
        return STICKER_PACK_PREFIX + packId;
    }

    @Keep
    public static String forChannel(int channelId) {
        return CHANNEL_PREFIX + channelId;
    }

    @Keep
    public static String forMood(String name) {
        return EMOTION_PREFIX + name;
    }

    @Keep
    public static String forRecommendation(String s) {
        return RECOMMEND_PREFIX + s;
    }

    @Keep
    public static Integer getPackId(String origin) {
        // Example: "sticker_pack_12" gives 12, while "sticker_pack_abc" or a channel origin gives
        // null. A null origin throws NullPointerException.
        if (origin.startsWith(STICKER_PACK_PREFIX)) {
            try {
                String idString = origin.substring(STICKER_PACK_PREFIX.length());
                return Integer.parseInt(idString);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Keep
    public static Integer getChannelId(String origin) {
        if (origin.startsWith(CHANNEL_PREFIX)) {
            try {
                String idString = origin.substring(CHANNEL_PREFIX.length());
                return Integer.parseInt(idString);
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Keep
    public static String getMoodName(String origin) {
        if (origin.startsWith(EMOTION_PREFIX)) {
            return origin.substring(EMOTION_PREFIX.length());
        } else {
            return null;
        }
    }

    @Keep
    public static boolean valid(String origin) {
        // The null check must come first because getContainerId calls startsWith on the origin.
        // Values after a prefix are not parsed, so "channel_abc" also counts as valid.
        return origin != null &&
                (getContainerId(origin) != OriginParts.NONE || Name.parse(origin) != null);
    }

    @Keep
    public static OriginParts getContainerId(String origin) {
        for (String knownPrefix : KNOWN_PREFIXES) {
            if (origin.startsWith(knownPrefix)) {
                // Drops the trailing underscore, so "channel_7" yields prefix "channel" and value
                // "7".
                String prefix = knownPrefix.substring(0, knownPrefix.length() - 1);
                String value = origin.substring(knownPrefix.length());
                return new OriginParts(prefix, value);
            }
        }
        // NONE is one shared instance and valid() compares against it by identity. A non-match
        // must therefore return this object, not a new empty OriginParts.
        return OriginParts.NONE;
    }

    public static class OriginParts {

        public static final OriginParts NONE = new OriginParts(null, null);

        public String prefix;
        public String value;

        public OriginParts(String prefix, String value) {
            this.prefix = prefix;
            this.value = value;
        }
    }

    public enum Name {
        recent,
        popular,
        recommendations("suggestions"),
        gallery_home,
        gallery_details,
        picker,
        search,
        unknown,
        push;

        private final String label;

        Name() {
            this.label = null;
        }

        Name(String label) {
            this.label = label;
        }

        static Name parse(String origin) {
            if (origin == null) {
                return null;
            }
            try {
                // Tries the constant name first, then the labels, so both "recommendations" and
                // "suggestions" parse to recommendations.
                return valueOf(origin);
            } catch (IllegalArgumentException e) {
                for (Name name : values()) {
                    if (origin.equals(name.label)) {
                        return name;
                    }
                }
                return null;
            }
        }

        @Override
        public String toString() {
            // recommendations prints as "suggestions", which parse accepts as a label, so every
            // constant's toString output parses back to that same constant.
            return label == null ? name() : label;
        }
    }
}
