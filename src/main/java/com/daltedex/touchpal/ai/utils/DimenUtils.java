package com.daltedex.touchpal.ai.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.UUID;

/** Sizes and session facts the assistant's screens share. */
public class DimenUtils {
    private static final String SESSION_KEY = UUID.randomUUID().toString();

    /** The key of this run of the app, sent with the assistant's records to tie them together. */
    public static String getSessionKey() {
        return SESSION_KEY;
    }

    /** Circular reveal animations exist from Lollipop on. */
    public static boolean supportsCircularReveal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int dpToPx(android.content.Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The text the panel's emoji suggestion searches for. */
    public static String getEmojiShortCut() {
        return com.daltedex.smartinput5.func.resource.ResourceHelper.getString(
                com.daltedex.TPApplication.getAppContext(),
                abc.apple.emoji.theme.gif.keyboard.R.string.ai_panel_emoji_shortcut);
    }
}
