/*
 * Hosts two full-size overlapping children, a guide shown when the notification center is empty
 * and a notification list shown otherwise, and switches between them in updateView. The resumed
 * flag, set by onResume and cleared by onPause, lets updateView resume the list when notifications
 * arrive while the screen is active. onResume also records a usage event naming whichever child is
 * on screen. Detaching from the window calls onDestroy on the list.
 */
package com.daltedex.batteryboost.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daltedex.batteryboost.notification.NotificationCenter;
import com.daltedex.smartinput5.usage.UsageCollector;

public class LSNotificationView extends FrameLayout {

    private static final String TAG = "LSNotificationView";

    private static final String GUIDE_TYPE = "guide";
    private static final String NOTIFICATION_TYPE = "notification";

    private NotificationsView notificationsView;
    private NotificationsGuideView guideView;

    private Context context;
    /**
     * True between onResume and onPause; updateView reads it to decide whether the notification
     * list must be resumed.
     */
    private boolean resumed = false;

    public LSNotificationView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LSNotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSNotificationView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        guideView = new NotificationsGuideView(this.context);
        guideView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Both children start invisible, so the first updateView call always makes one of them
        // visible, whichever branch it takes.
        guideView.setVisibility(INVISIBLE);
        addView(guideView);
        notificationsView = new NotificationsView(this.context);
        notificationsView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        notificationsView.setVisibility(INVISIBLE);
        addView(notificationsView);
    }

    public void updateView() {
        if (! NotificationCenter.getInstance(context).hasNotifications()) {
            // Switches only when the guide is not already shown, so repeated calls with an empty
            // center do no view work.
            if (guideView.getVisibility() != VISIBLE) {
                notificationsView.setVisibility(GONE);
                guideView.setVisibility(VISIBLE);
            }
        } else {
            // Runs on every call that finds notifications while resumed, not only when the list
            // first becomes visible.
            if (resumed) {
                notificationsView.onResume();
            }
            if (notificationsView.getVisibility() != VISIBLE) {
                notificationsView.setVisibility(VISIBLE);
                guideView.setVisibility(GONE);
            }
        }
    }

    public void onResume() {
        resumed = true;
        // Defaults to the guide label and becomes the notification label only if the list is
        // visible at this moment, for example after updateView found notifications.
        String type = GUIDE_TYPE;
        if (notificationsView.getVisibility() == VISIBLE) {
            notificationsView.onResume();
            type = NOTIFICATION_TYPE;
        }
        UsageCollector.getInstance(context).record(UsageCollector.KEY_LS_NOTIFICATION, type,
                UsageCollector.PATH_LS_NOTIFICATION);
    }

    public void onPause() {
        resumed = false;
        // Pause is forwarded only to a visible list, mirroring onResume, which resumes the list
        // only when it is visible.
        if (notificationsView.getVisibility() == VISIBLE) {
            notificationsView.onPause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notificationsView.onDestroy();
    }
}
