package com.daltedex.tark.sp;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Finds the lock page's background: the phone's wallpaper when it can be read, else the page's
 * default. The callback hears it on the main thread unless released first.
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
        if (sInstance == null) {
            sInstance = new BackgroundManager(context);
        }
        return sInstance;
    }

    public void load(Callback callback, final Drawable defaultBackground) {
        this.callback = callback;
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(context).peekDrawable();
        } catch (RuntimeException e) {
            // reading the wallpaper needs a storage permission on some versions
        }
        final Drawable found = wallpaper;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Callback target = BackgroundManager.this.callback;
                if (target != null) {
                    target.onBackgroundReady(found != null ? found : defaultBackground);
                    target.applyBackground(found);
                }
            }
        });
    }

    public void release() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
