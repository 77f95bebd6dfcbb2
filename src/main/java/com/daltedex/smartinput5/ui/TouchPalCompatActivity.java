package com.daltedex.smartinput5.ui;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.daltedex.smartinput5.usage.UsageCollector;

/**
 * Base screen: full-screen switch, string lookup and the screen's load time record.
 */
public class TouchPalCompatActivity extends AppCompatActivity {
    private long startTime;

    protected void setFullScreenMode(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    protected void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Records once the time from recordStartTime to now. */
    protected void recordLoadTime(String key, String path) {
        if (startTime > 0) {
            UsageCollector.getInstance(this).record(key, SystemClock.elapsedRealtime() - startTime, path);
            startTime = 0;
        }
    }
}
