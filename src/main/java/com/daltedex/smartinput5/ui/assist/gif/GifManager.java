package com.daltedex.smartinput5.ui.assist.gif;

import com.daltedex.touchpal.ai.AiPreferences;
import com.tenor.android.core.model.IGif;

import java.util.ArrayList;
import java.util.List;

/**
 * The GIF suggestions over the keyboard: whether they show, and the GIFs sent lately (kept for the
 * AI panel's "Recently used" tile). Only what the AI panel calls; the GIF strip's own members come
 * with the strip.
 */
public class GifManager {
    private static GifManager sInstance;
    private final List<IGif> recentGifs = new ArrayList<>();
    private boolean showing;

    public static synchronized GifManager getInstance() {
        if (sInstance == null) {
            sInstance = new GifManager();
        }
        return sInstance;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Hides the GIF suggestions. */
    public void close() {
        showing = false;
    }

    public List<IGif> getRecentGifs() {
        return recentGifs;
    }

    /** Keeps the recent list with the assistant's data. */
    public void saveCache() {
        AiPreferences.getInstance().put("recent_gifs", new ArrayList<IGif>(recentGifs));
    }
}
