package com.daltedex.smartinput5.func.smileypanel.emojigif.presenter;

/** The popup of GIFs that match the typed emoji, shown over the function bar. */
public class EmojiGifPopupWindowManager {
    private static EmojiGifPopupWindowManager sInstance;
    private boolean showing;

    public static synchronized EmojiGifPopupWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiGifPopupWindowManager();
        }
        return sInstance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
