package com.daltedex.tark.sp.ui;

import com.daltedex.tark.sp.notification.data.NotificationItem;

import java.util.List;

/** Puts a changed notification list into the view, on the UI thread. */
public class NotificationsUpdateTask implements Runnable {
    private final NotificationsView view;
    private final List<NotificationItem> notifications;

    public NotificationsUpdateTask(NotificationsView view, List<NotificationItem> notifications) {
        this.view = view;
        this.notifications = notifications;
    }

    @Override
    public void run() {
        view.adapter.setNotifications(notifications);
        view.refresh();
    }
}
