/*
 * Presents a guide screen that offers to turn on charge boost. Tapping the button or the
 * background enables the setting, records GUIDE_ENABLE, opens SPActivity and starts SPService,
 * while the close icon only finishes. Every show, on create or on a new intent, is reported as
 * GUIDE_SHOW, with the source replaced by nonetwork when no network is available. Creation also
 * bumps a stored close counter and stamps the current time.
 */
package com.daltedex.tark.sp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daltedex.smallvideo.util.NetworkUtil;
import com.daltedex.smartinput5.usage.StatisticsManager;
import com.daltedex.tark.settings.SettingsStore;
import com.daltedex.tark.sp.config.ChargeBoostSettings;
import com.daltedex.tark.sp.config.LockScreenKey;
import com.daltedex.tark.sp.notification.NotificationCenter;

public class LabaGuideActivity extends Activity implements View.OnClickListener {
    private static final String SOURCE_CREATE = "create";
    private static final String SOURCE_NEW_INTENT = "newintent";
    private static final String SOURCE_NO_NETWORK = "nonetwork";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ls_guide);

        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.button).setOnClickListener(this);
        reportGuideShow(SOURCE_CREATE);

        // The stored value is whatever SettingsStore.getInt returns plus one, and the timestamp
        // key is the same one SPActivity refreshes on resume.
        int times = SettingsStore.getInt(getApplicationContext(), LockScreenKey.ls_close_times);
        SettingsStore.putInt(getApplicationContext(), LockScreenKey.ls_close_times, times + 1);
        SettingsStore.putLong(getApplicationContext(), LockScreenKey.ls_last_close_time, System.currentTimeMillis());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reportGuideShow(SOURCE_NEW_INTENT);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button || view.getId() == R.id.root) {
            StatisticsManager.getInstance().logEvent("TP_APP_EVENT_AD_ENABLE_BOOST_CHARGE");

            ChargeBoostSettings.getInstance().setEnabled(true);
            EventReporter.getInstance().record("GUIDE_ENABLE", true);
            Intent intent = new Intent(this, SPActivity.class);
            // Without a notification center, SPActivity is told through KEY_FIRST that this is the
            // first entry.
            if (!NotificationCenter.isAvailable()) {
                intent.putExtra(SPActivity.EXTRA_KEY_FIRST, true);
            }
            startActivity(intent);
            SPService.start(this);
            // finish runs after both starts, so the guide leaves the stack only once the lock
            // screen and the service have been requested.
            finish();
        } else if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LabaGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void reportGuideShow(String source) {
        boolean connected = NetworkUtil.isNetworkAvailable(getApplicationContext());
        // Connectivity outranks the caller: with no network, a create-time show is recorded as
        // nonetwork, not create.
        EventReporter.getInstance().record("GUIDE_SHOW", !connected ? SOURCE_NO_NETWORK : source);
    }
}
