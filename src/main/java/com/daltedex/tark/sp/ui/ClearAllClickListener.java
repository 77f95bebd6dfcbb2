package com.daltedex.tark.sp.ui;

import android.view.View;

import com.daltedex.tark.sp.notification.NotificationCenter;

public class ClearAllClickListener implements View.OnClickListener {
    private final NotificationsView view;

    public ClearAllClickListener(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        NotificationCenter.getInstance(view.context).clearAll();
    }
}
