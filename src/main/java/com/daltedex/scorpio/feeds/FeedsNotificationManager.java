package com.daltedex.scorpio.feeds;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.daltedex.scorpio.R;

/**
 * Sets up the channel that feed notifications are posted on; their taps open the feeds screen with
 * the url, imageUrl, title, desc, resId and timeId extras.
 */
public class FeedsNotificationManager {
    public static final String CHANNEL_ID = "feeds";

    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.feeds_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
