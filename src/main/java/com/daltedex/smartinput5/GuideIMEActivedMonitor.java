package com.daltedex.smartinput5;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.smartinput5.func.Utils;

/**
 * While the user is in the system's input method settings, checks every half second whether this
 * keyboard has been enabled there, and then brings the setup wizard back to the front.
 */
public class GuideIMEActivedMonitor {
    private static final long CHECK_INTERVAL_MS = 500;

    private final Guide guide;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showThemeSelector;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (Utils.isInputMethodEnabled(guide)) {
                Intent intent = new Intent(guide, Guide.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra(Guide.EXTRA_SHOW_THEME_SELECTOR, showThemeSelector);
                guide.startActivity(intent);
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    public GuideIMEActivedMonitor(Guide guide) {
        this.guide = guide;
    }

    /** Starts watching; the wizard comes back with the given theme-selector choice. */
    public void startWatching(boolean showThemeSelector) {
        this.showThemeSelector = showThemeSelector;
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }

    /** The wizard is in front again, or gone: nothing to watch. */
    public void stop() {
        handler.removeCallbacks(check);
    }
}
