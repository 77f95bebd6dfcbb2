package com.daltedex.noah.ararat;

/**
 * Holds the host's assist (its Context, key and logging switch) for the ararat store.
 */
public class DataChannel {
    private static final DataChannel instance = new DataChannel();
    private AbsAraratAssist assist;

    public static DataChannel getInstance() {
        return instance;
    }

    public void setAssist(AbsAraratAssist assist) {
        this.assist = assist;
    }

    public AbsAraratAssist getAssist() {
        return assist;
    }
}
