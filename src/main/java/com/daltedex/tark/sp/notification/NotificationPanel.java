package com.daltedex.tark.sp.notification;

import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.tark.sp.Page;
import com.daltedex.tark.sp.SPActivity;
import com.daltedex.tark.sp.ui.NotificationsGuideView;
import com.daltedex.tark.sp.ui.NotificationsView;

/**
 * The notification page: the list once the user let the app read notifications, the guide to
 * that setting before.
 */
public class NotificationPanel implements Page {
    private final FrameLayout view;
    private final NotificationsGuideView guideView;
    private final NotificationsView notificationsView;
    private final NotificationCenter center;

    public NotificationPanel(SPActivity activity) {
        center = NotificationCenter.getInstance(activity);
        view = new FrameLayout(activity);
        guideView = new NotificationsGuideView(activity);
        notificationsView = new NotificationsView(activity);
        view.addView(guideView, new FrameLayout.LayoutParams(-1, -1));
        view.addView(notificationsView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void resumeAll() {
        boolean granted = center.isAccessGranted();
        guideView.setVisibility(granted ? View.GONE : View.VISIBLE);
        notificationsView.setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted) {
            notificationsView.resume();
        }
    }

    @Override
    public void pauseAll() {
        notificationsView.pause();
    }

    @Override
    public void stopAll() {
    }

    @Override
    public void destroyAll() {
    }
}
