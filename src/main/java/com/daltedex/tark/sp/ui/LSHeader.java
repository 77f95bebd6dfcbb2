package com.daltedex.tark.sp.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.batteryboost.BatteryBoostSettingActivity;
import com.daltedex.batteryboost.ui.MessageView;
import com.daltedex.tark.sp.R;
import com.daltedex.tark.sp.notification.NotificationCenter;
import com.daltedex.tark.sp.notification.data.NotificationItem;

import java.util.List;

/**
 * The lock screen's top bar: the notification count, which opens the notification page, and the
 * settings button, which opens the battery boost settings.
 */
public class LSHeader extends LinearLayout implements NotificationCenter.NotificationListener {
    public interface OnSettingsClickListener {
        void onBoostSettingsClick();

        void showNotificationPage();
    }

    private static final int MAX_COUNT = 99;

    private final MessageView messageView;
    private OnSettingsClickListener listener;

    public LSHeader(Context context) {
        super(context);
        inflate(context, R.layout.layout_ls_header, this);
        messageView = (MessageView) findViewById(R.id.lsHeaderMessage);
        messageView.setVisibility(NotificationCenter.isAvailable() ? VISIBLE : GONE);
        messageView.setOnClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.showNotificationPage();
                }
            }
        });
        findViewById(R.id.lsHeaderSettings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BatteryBoostSettingActivity.startSettings(getContext());
                if (listener != null) {
                    listener.onBoostSettingsClick();
                }
            }
        });
    }

    public void setOnSettingsClick(OnSettingsClickListener listener) {
        this.listener = listener;
    }

    public void resume() {
        NotificationCenter center = NotificationCenter.getInstance(getContext());
        center.addListener(this);
        showCount(center.getNotifications().size());
    }

    public void pause() {
        NotificationCenter.getInstance(getContext()).removeListener(this);
    }

    public void release() {
        pause();
        listener = null;
    }

    private void showCount(int count) {
        messageView.setLife(Math.min(count, MAX_COUNT), MAX_COUNT);
    }

    @Override
    public void onNotificationsChanged(final List<NotificationItem> list, int type, NotificationItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                showCount(list.size());
            }
        });
    }
}
