package com.daltedex.smallvideo.main;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

import java.util.ArrayList;

/** Holds the small videos the grid shows, for the detail screen that opens at one of them. */
public class SmallVideoManager {

    private static SmallVideoManager instance;

    private final ArrayList<FeedsBaseItem> items = new ArrayList<>();

    public static synchronized SmallVideoManager getInstance() {
        if (instance == null) {
            instance = new SmallVideoManager();
        }
        return instance;
    }

    public ArrayList<FeedsBaseItem> getItems() {
        return items;
    }

    public void release() {
        items.clear();
    }
}
