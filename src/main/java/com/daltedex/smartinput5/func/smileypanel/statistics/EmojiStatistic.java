package com.daltedex.smartinput5.func.smileypanel.statistics;

/** How many times one emoji was sent. */
public class EmojiStatistic {
    private final String id;
    private final int count;

    EmojiStatistic(String id, int count) {
        this.id = id;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
