/*
 * Keeps the store in the foreground while a notification is shown, switched on and off by intent
 * actions. start sends the START action with title and subtitle extras, and onStartCommand builds
 * an ongoing notification with a fixed ID. stop sends the STOP action, which removes the
 * notification and stops the service. A null intent, a missing action or any other action does
 * nothing. Because onStartCommand returns START_STICKY, the system may restart the service with a
 * null intent.
 */
package com.daltedex.rnstore;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.daltedex.rnstore.othermodule.utils.AppLogger;

public class StoreForegroundService extends Service {
    private static final String TAG = "StoreForegroundService";

    public static final String START_FOREGROUND_ACTION = "com.daltedex.smartinput.intent.action.start_store_foreground";
    public static final String STOP_FOREGROUND_ACTION = "com.daltedex.smartinput.intent.action.stop_store_foreground";

    public static final String EXTRA_FOREGROUND_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_FOREGROUND_NOTIFICATION_SUB_TITLE = "notification_sub_title";

    public static final int FOREGROUND_NOTIFICATION_ID = 200;

    public StoreForegroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Also covers sticky restarts, which deliver a null intent and must not throw here.
        if (intent != null && intent.getAction() != null){
            if (intent.getAction().equals(START_FOREGROUND_ACTION)){
                AppLogger.log(TAG, "Received Start Foreground Intent");
                // The title extra is used for both the content title and the ticker. setOngoing
                // keeps the user from swiping the notification away.
                startForeground(FOREGROUND_NOTIFICATION_ID, new NotificationCompat.Builder(this)
                        .setContentTitle(intent.getStringExtra(EXTRA_FOREGROUND_NOTIFICATION_TITLE))
                        .setTicker(intent.getStringExtra(EXTRA_FOREGROUND_NOTIFICATION_TITLE))
                        .setContentText(intent.getStringExtra(EXTRA_FOREGROUND_NOTIFICATION_SUB_TITLE))
                        .setSmallIcon(R.drawable.icon_tab_skin)
                        .setOngoing(true).build());
            } else if (intent.getAction().equals(STOP_FOREGROUND_ACTION)) {
                AppLogger.log(TAG, "Received Stop Foreground Intent");
                // true removes the notification together with the foreground status.
                stopForeground(true);
                stopSelf();
            }
        }
        // Returned for every intent, including ignored ones.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only in case of bound services.
        return null;
    }

    public static void start(Context context, String title, String subtitle) {
        final Intent intent;
        intent = new Intent(context, StoreForegroundService.class);
        intent.setAction(START_FOREGROUND_ACTION);
        intent.putExtra(EXTRA_FOREGROUND_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_FOREGROUND_NOTIFICATION_SUB_TITLE, subtitle);
        context.startService(intent);
    }

    /**
     * Uses startService, so if the service is not running it is created just to handle STOP and
     * then stops itself. StoreEntryActivity calls this on every resume.
     */
    public static void stop(Context context) {
        final Intent intent;
        intent = new Intent(context, StoreForegroundService.class);
        intent.setAction(STOP_FOREGROUND_ACTION);
        context.startService(intent);
    }
}
