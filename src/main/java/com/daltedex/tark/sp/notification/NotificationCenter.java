package com.daltedex.tark.sp.notification;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.daltedex.tark.sp.notification.data.NotificationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of other apps that NotificationMonitorService hears of, newest first, and
 * the lock screen views that listen to them.
 */
public class NotificationCenter {
    public static final int TYPE_POSTED = 0;
    public static final int TYPE_REMOVED = 1;
    public static final int TYPE_CLEARED = 2;

    public interface NotificationListener {
        void onNotificationsChanged(List<NotificationItem> list, int type, NotificationItem item);
    }

    private static NotificationCenter sInstance;

    private final Context context;
    private final List<NotificationItem> notifications = new ArrayList<>();
    private final List<NotificationListener> listeners = new ArrayList<>();
    private NotificationMonitorService service;

    private NotificationCenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationCenter getInstance(Context context) {
        if (sInstance == null || sInstance.context != context.getApplicationContext()) {
            sInstance = new NotificationCenter(context);
        }
        return sInstance;
    }

    /** The system can hand notifications to an app (API 21 and later). */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The user let this app read notifications. */
    public boolean isAccessGranted() {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public synchronized void addListener(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<NotificationItem> getNotifications() {
        return new ArrayList<>(notifications);
    }

    synchronized void setService(NotificationMonitorService service) {
        this.service = service;
    }

    synchronized void onPosted(NotificationItem item) {
        remove(item.key);
        notifications.add(0, item);
        notifyListeners(TYPE_POSTED, item);
    }

    synchronized void onRemoved(String key) {
        NotificationItem item = remove(key);
        if (item != null) {
            notifyListeners(TYPE_REMOVED, item);
        }
    }

    /** Clears the list and, while the service is connected, the notifications themselves. */
    public synchronized void clearAll() {
        notifications.clear();
        if (service != null) {
            service.cancelAllNotifications();
        }
        notifyListeners(TYPE_CLEARED, null);
    }

    private NotificationItem remove(String key) {
        for (int i = 0; i < notifications.size(); i++) {
            if (notifications.get(i).key.equals(key)) {
                return notifications.remove(i);
            }
        }
        return null;
    }

    private void notifyListeners(int type, NotificationItem item) {
        List<NotificationItem> list = getNotifications();
        for (NotificationListener listener : new ArrayList<>(listeners)) {
            listener.onNotificationsChanged(list, type, item);
        }
    }
}
