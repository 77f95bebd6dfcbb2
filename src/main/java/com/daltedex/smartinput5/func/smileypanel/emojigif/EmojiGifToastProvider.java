package com.daltedex.smartinput5.func.smileypanel.emojigif;

import android.content.Context;
import android.content.SharedPreferences;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.ui.control.ToastWidget;

/** The hint shown the first time the emoji GIF tab opens. */
public class EmojiGifToastProvider {
    private static final String STORE = "emoji_gif";
    private static final String KEY_TOAST_SHOWN = "toast_shown";

    public static void show() {
        Context context = TPApplication.getAppContext();
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        if (!store.getBoolean(KEY_TOAST_SHOWN, false)) {
            ToastWidget.getInstance(context).showToast(context.getString(R.string.emoji_gif_toast_hint));
            store.edit().putBoolean(KEY_TOAST_SHOWN, true).apply();
        }
    }
}
