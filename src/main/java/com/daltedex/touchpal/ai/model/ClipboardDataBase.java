package com.daltedex.touchpal.ai.model;

import com.daltedex.touchpal.ai.AiPreferences;

import java.util.ArrayList;
import java.util.Map;

/** Keeps the pieces of the last copied text, by kind. */
public class ClipboardDataBase {
    private static ClipboardDataBase sInstance;

    public static synchronized ClipboardDataBase getInstance() {
        if (sInstance == null) {
            sInstance = new ClipboardDataBase();
        }
        return sInstance;
    }

    public void save(Map<WordItem.TYPE, ArrayList<WordItem>> words) {
        AiPreferences.getInstance().put("clipboard_words", words);
    }
}
