package com.daltedex.tark.funfeed.utils;

import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.daltedex.tark.funfeed.sdk.IFeedCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists of news cards as JSON files in the feed cache's folder.
 */
public class CacheManager {
    public enum FileName {
        DAILY_NEWS_CACHE
    }

    private final IFeedCache cache;

    public CacheManager(IFeedCache cache) {
        this.cache = cache;
    }

    private File file(FileName name) {
        return new File(cache.getCacheDir(), name.name().toLowerCase());
    }

    /** Null when nothing is stored or the file can't be read. */
    public List<Card> readFromStorage(FileName name) {
        File file = file(name);
        if (!file.exists()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            List<FeedCard> cards = new Gson().fromJson(reader, new TypeToken<List<FeedCard>>() {}.getType());
            return cards == null ? null : new ArrayList<Card>(cards);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void writeInStorage(List<Card> data, FileName name) {
        List<FeedCard> cards = new ArrayList<>();
        for (Card card : data) {
            if (card instanceof FeedCard) cards.add((FeedCard) card);
        }
        File file = file(name);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(cards, writer);
        } catch (IOException e) {
            file.delete();
        }
    }
}
