package com.tenor.android.core.util;

import com.tenor.android.core.model.impl.Result;

import java.util.List;
import java.util.Map;

/** Stands in for the Tenor core SDK's GIF helpers (the SDK is not served): a result's media URLs. */
public abstract class AbstractGifUtils {
    public static final String TINY_GIF = "tinygif";
    public static final String GIF = "gif";

    /** The small preview's URL, or null when the result has no such format. */
    public static String getTinyGifUrl(Result result) {
        return getUrl(result, TINY_GIF);
    }

    /** The full GIF's URL, or null when the result has no such format. */
    public static String getGifUrl(Result result) {
        return getUrl(result, GIF);
    }

    private static String getUrl(Result result, String format) {
        if (result == null) {
            return null;
        }
        List<Map<String, Result.Media>> medias = result.getMedias();
        if (medias == null || medias.isEmpty() || medias.get(0) == null) {
            return null;
        }
        Result.Media media = medias.get(0).get(format);
        return media == null ? null : media.getUrl();
    }
}
