/*
 * Handles the after-call broadcast: it initializes ActivityHooks if they are not set up yet, does
 * nothing for logged-in accounts, and asks the event tracker to handle the call only when the
 * action matches, the "gd" extra is present and setting 606 is on.
 */
package com.daltedex.smartinput5.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.kbapp.AppEventTracker;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.ActivityHooks;
import com.daltedex.smartinput5.func.TAccountManager;

public class MainReceiver extends BroadcastReceiver {

    public static final String ACTION_ON_GD = "abc.apple.emoji.theme.gif.keyboard.action.ACTION_ON_GD";

    public static final String EXTRA_GUIDE_NOTIFICATION = "guide_notification";
    public static final String EXTRA_GD = "gd";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Make sure the app is initialized before handling the broadcast
        if (!ActivityHooks.isInitialized()) {
            ActivityHooks.initialize(context, false);
        }

        if (TAccountManager.getInstance().isLoggedIn()) {
            return;
        }
        // The "gd" extra only has to be present; its value is never read.
        if (ACTION_ON_GD.equals(intent.getAction()) && intent.hasExtra(EXTRA_GD)) {
            String source = intent.getStringExtra("EXTRA_SOURCE_FROM");
            // Missing extras give a null source and a zero duration.
            long duration = intent.getLongExtra("EXTRA_DURATION_TIME", 0);
            if (Settings.getInstance().getBoolSetting(606)) {
                AppEventTracker.getInstance().handleGd(context, source, duration);
            }
        }
    }
}
