package com.daltedex.smartinput5.func.smileypanel.emojigif.presenter;

/** The state of the emoji-to-GIF feature (0 when idle). */
public class EmojiGifStatusManager {
    private static EmojiGifStatusManager sInstance;
    private int status;

    public static synchronized EmojiGifStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiGifStatusManager();
        }
        return sInstance;
    }

    public int getStatus() {
        return status;
    }

    public void reset() {
        status = 0;
    }
}
