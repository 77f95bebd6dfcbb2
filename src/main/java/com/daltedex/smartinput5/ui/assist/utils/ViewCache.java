package com.daltedex.smartinput5.ui.assist.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Views made before they are needed, by the name of the class that shows them. */
public class ViewCache {
    private static final ViewCache INSTANCE = new ViewCache();

    private final Map<String, View> views = new HashMap<>();

    public static ViewCache getInstance() {
        return INSTANCE;
    }

    /** The cached view for the key, or null when none was made. */
    public synchronized View getView(String key) {
        return views.get(key);
    }
}
