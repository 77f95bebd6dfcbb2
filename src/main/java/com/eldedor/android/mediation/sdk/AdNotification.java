package com.eldedor.android.mediation.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.eldedor.android.mediation.core.NativeAds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Shows native ads as notifications. A click counts as the ad's click; an expired ad's
 * notification is taken away.
 */
class AdNotification {
    private static final String CHANNEL = "mediation_ads";
    private final Context mContext;
    private final HashMap<Long, Entry> mShown = new HashMap<>();
    private long mNextId = 1;

    private static class Entry {
        NativeAds ads;
        AdNotificationListener listener;
        boolean autoCancel;
    }

    AdNotification(Context context) {
        mContext = context;
    }

    static boolean supportAdNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    AdNotificationError showAdNotification(NativeAds nativeAds, int refId, int srcType, AdNotificationListener listener, boolean isAutoCancel, boolean click2Browser) {
        if (nativeAds == null || nativeAds.isExpired()) {
            return AdNotificationError.AD_INVALID;
        }
        if (!supportAdNotification(mContext)) {
            return AdNotificationError.NOT_SUPPORTED;
        }
        long id = mNextId++;
        Entry entry = new Entry();
        entry.ads = nativeAds;
        entry.listener = listener;
        entry.autoCancel = isAutoCancel;
        mShown.put(id, entry);

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Ads", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = mContext.getApplicationInfo().icon != 0 ? mContext.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(nativeAds.getTitle())
                .setContentText(nativeAds.getDescription())
                .setAutoCancel(isAutoCancel)
                .setContentIntent(broadcast(AdNotificationReceiver.ACTION_CLICK, id))
                .setDeleteIntent(broadcast(AdNotificationReceiver.ACTION_CANCEL, id));
        NotificationManagerCompat.from(mContext).notify((int) id, builder.build());
        nativeAds.onShown(mContext);

        if (AdManager.sDataCollect != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_space", nativeAds.sourceInfo.adSpace);
            map.put("ref_id", refId);
            map.put("src_type", srcType);
            AdManager.sDataCollect.recordData("AD_NOTIFICATION_SHOWN_HADES", map);
        }
        return AdNotificationError.NONE;
    }

    private PendingIntent broadcast(String action, long id) {
        Intent intent = new Intent(action);
        intent.setClass(mContext, AdNotificationReceiver.class);
        intent.putExtra(AdNotificationReceiver.EXTRA_ID, id);
        return PendingIntent.getBroadcast(mContext, (int) (id * 2 + (action.equals(AdNotificationReceiver.ACTION_CLICK) ? 0 : 1)),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    void cancelAdNotification(NativeAds nativeAds) {
        Iterator<Map.Entry<Long, Entry>> it = mShown.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Entry> shown = it.next();
            if (shown.getValue().ads == nativeAds) {
                NotificationManagerCompat.from(mContext).cancel(shown.getKey().intValue());
                it.remove();
            }
        }
    }

    void onAdNotificationClicked(long id) {
        Entry entry = mShown.get(id);
        if (entry == null) {
            return;
        }
        if (entry.autoCancel) {
            mShown.remove(id);
        }
        entry.ads.onClick(mContext);
        if (entry.listener != null) {
            entry.listener.onAdNotificationClicked(entry.ads);
        }
    }

    void onAdNotificationCancelled(long id) {
        Entry entry = mShown.remove(id);
        if (entry != null && entry.listener != null) {
            entry.listener.onAdNotificationCancelled(entry.ads);
        }
    }

    void expireAd(long id) {
        Entry entry = mShown.remove(id);
        if (entry != null) {
            NotificationManagerCompat.from(mContext).cancel((int) id);
            entry.ads.destroy();
        }
    }
}
