package com.daltedex.smartinput5.func.smileypanel.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/** The emojis the user sent, each with its count, kept under the emoji's id. */
public class EmojiStatisticsManager {
    private static final String STORE = "emoji_statistics";
    private static EmojiStatisticsManager sInstance;

    public static synchronized EmojiStatisticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiStatisticsManager();
        }
        return sInstance;
    }

    /** The most sent emojis, most first, at most limit of them. */
    public ArrayList<EmojiStatistic> getTopEmojis(int limit) {
        ArrayList<EmojiStatistic> statistics = new ArrayList<>();
        SharedPreferences store = ProviderHelper.getPreferences(STORE);
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getValue() instanceof Integer) {
                statistics.add(new EmojiStatistic(entry.getKey(), (Integer) entry.getValue()));
            }
        }
        Collections.sort(statistics, new Comparator<EmojiStatistic>() {
            @Override
            public int compare(EmojiStatistic a, EmojiStatistic b) {
                return b.getCount() - a.getCount();
            }
        });
        return new ArrayList<>(statistics.subList(0, Math.min(limit, statistics.size())));
    }
}
