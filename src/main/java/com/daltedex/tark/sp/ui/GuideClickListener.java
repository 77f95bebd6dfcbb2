package com.daltedex.tark.sp.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the system page where the user lets the app read notifications. */
public class GuideClickListener implements View.OnClickListener {
    private final NotificationsGuideView view;

    public GuideClickListener(NotificationsGuideView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.context.startActivity(intent);
    }
}
