package com.daltedex;

import android.app.Application;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.usage.UsageCollector;

import java.util.TimerTask;

/**
 * Runs when no activity of the app has resumed for the listener's inactivity delay after a pause:
 * the app has gone to the background, so settings are written back and the move is recorded.
 */
public class AppBackgroundTask extends TimerTask {
    private final Application.ActivityLifecycleCallbacks mListener;

    public AppBackgroundTask(Application.ActivityLifecycleCallbacks listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        if (TPApplication.isApplicationInForeground() || !Settings.isInitialized()) {
            return;
        }
        Settings.getInstance().writeBack();
        UsageCollector.getInstance(TPApplication.getAppContext())
                .record("APP_STATE/ON_BACKGROUND", mListener.getClass().getSimpleName(), "/STATISTIC/");
    }
}
