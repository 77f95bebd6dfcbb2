/*
 * Turns screen and restart broadcasts into start and stop requests for StoreService, using the
 * start type keys that StoreService.onStartCommand reads. On screen-off it asks the service to
 * stop, but only when it is started and not displaying. On screen-on it starts the service with no
 * start type. The restart action stops the service, then posts MSG_RESTART to a static handler one
 * second later.
 */
package com.daltedex.rnstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.daltedex.rnstore.othermodule.utils.AppLogger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class StoreStateReceiver extends BroadcastReceiver {
    private static final int MSG_RESTART = 1;

    private static Handler mHandler;

    public static final String START_TYPE_KEY = "StartType";
    public static final String START_TYPE_SCREEN_OFF = "ScreenOff";
    public static final String START_TYPE_STOP = "Stop";
    public static final String START_TYPE_RESTART = "Restart";
    public static final String START_TYPE_KILL = "Kill";

    public static final String RESTART_STORE_ACTION_POST = ".RESTART_STORE_ACTION";

    static {
        // Runs once when the class is loaded, giving every receiver instance in the process one
        // shared handler thread.
        HandlerThread t = new HandlerThread("store monitor");
        t.start();
        mHandler = new StoreRestartHandler(t.getLooper());
    }

    /**
     * The action is unique per app; for package "com.example.app" it is
     * "com.example.app.RESTART_STORE_ACTION".
     */
    public static String getRestartAction(Context context) {
        return context.getPackageName() + RESTART_STORE_ACTION_POST;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.log("ScreenStateReceiver", "onReceive: " + action);
        if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {

            boolean started = StoreSession.isServiceStarted();
            boolean isShow = StoreSession.isDisplaying();
            AppLogger.log("ScreenStateReceiver", "service started? " + started + ", displaying? " + isShow);
            if (started && !isShow) {
                Intent i = new Intent();
                i.putExtra(START_TYPE_KEY, START_TYPE_SCREEN_OFF);
                i.setClass(context, StoreService.class);
                try {
                    // startService can throw, for example when background starts are refused. The
                    // exception is printed so the broadcast is not lost to a crash.
                    context.startService(i);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

        } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {

            Intent i = new Intent();
            // No start type extra is set, so onStartCommand takes no branch; the call only makes
            // sure the service is created and running.
            i.setClass(context, StoreService.class);
            try {
                context.startService(i);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (TextUtils.equals(action, getRestartAction(context))) {

            Intent i = new Intent();
            i.setClass(context, StoreService.class);
            try {
                context.stopService(i);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            // The one-second delay gives the stop request time to be handled before
            // StoreRestartHandler gets MSG_RESTART.
            mHandler.sendEmptyMessageDelayed(MSG_RESTART, 1000);
        }
    }
}
