package com.daltedex.tark.sp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands the lock page its background once the page is laid out: the callback hears it on the main
 * thread unless released first.
 */
public class BackgroundManager {
    public interface Callback {
        void onBackgroundReady(Drawable wallpaper);

        /** A null wallpaper means the page keeps its default background. */
        void applyBackground(Drawable wallpaper);
    }

    private static BackgroundManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    private BackgroundManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundManager getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new BackgroundManager(context);
        }
        return sInstance;
    }

    public void load(Callback callback, final Drawable defaultBackground) {
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Callback target = BackgroundManager.this.callback;
                if (target != null) {
                    target.onBackgroundReady(defaultBackground);
                    target.applyBackground(defaultBackground);
                }
            }
        });
    }

    public void release() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
