package com.daltedex.tark.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.batteryboost.BatteryBoostSettingActivity;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.tark.sp.ui.NotificationsGuideView;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The charging lock screen as the app's broadcasts and intents start it, with its ad from AdManager. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    AdConfigServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // the app's ad spaces as the config stand-in serves them
        server = new AdConfigServer(new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json"));
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        // AdManager is a process singleton: start it afresh, as the app's start does
        AdTestSupport.restartAdManager();
        app = RuntimeEnvironment.getApplication();
        app.onCreate();
        SPActivity.closing = false;
        SPService.powerConnected = false;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    ActivityController<SPActivity> lockScreen(Intent intent) {
        ActivityController<SPActivity> lock = Robolectric.buildActivity(SPActivity.class, intent).setup();
        idle();
        return lock;
    }

    @Test
    public void chargerShowsLockScreenWithBatteryAndAdUntilUnplugged() throws Exception {
        Settings.getInstance().setBoolSetting(476, true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SPService.STATUS_PLUGGED, start.getIntExtra(SPService.EXTRA_CHARGE_STATUS, -1));
        Robolectric.buildService(SPService.class, start).create().startCommand(0, 1);

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SPActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SPActivity> lock = lockScreen(launch);
        SPActivity activity = lock.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        View page = activity.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(findText(page, "57%") != null && findText(page, "Charging") != null);
        long end = System.nanoTime() + 30_000_000_000L;
        while (findText(page, "Ad lock_screen") == null) {
            if (System.nanoTime() > end) fail("no ad");
            idle();
            Thread.sleep(5);
        }

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        assertFalse(SPService.powerConnected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callClosesLockScreenAndScreenOffAfterItBringsItBack() {
        Settings.getInstance().setBoolSetting(476, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SPService.powerConnected = true;
        SPService service = Robolectric.buildService(SPService.class).create().get();
        SPActivity activity = lockScreen(new Intent(app, SPActivity.class)).get();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertTrue(activity.isFinishing());
        service.onStartCommand(new Intent().putExtra(SPService.EXTRA_CHARGE_STATUS, SPService.STATUS_PLUGGED), 0, 2);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(SPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideTurnsFeatureOnAndStartsLockScreen() {
        ActivityController<LabaGuideActivity> guide = Robolectric.buildActivity(LabaGuideActivity.class).setup();
        guide.get().findViewById(R.id.button).performClick();

        assertTrue(Settings.getInstance().getBoolSetting(476));
        assertEquals(SPActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(guide.get().isFinishing());
    }

    @Test
    public void pagerShowsNotificationPageAndSettingsWriteTheSwitch() {
        SPActivity activity = lockScreen(new Intent(app, SPActivity.class)).get();
        ViewPager pager = activity.viewPager;

        pager.setCurrentItem(2, false);
        idle();
        View panel = activity.notificationPage.getView();
        NotificationsGuideView guide = (NotificationsGuideView) ((android.view.ViewGroup) panel).getChildAt(0);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.findViewById(R.id.guideAction).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        pager.setCurrentItem(1, false);
        activity.findViewById(R.id.lsHeaderSettings).performClick();
        assertTrue(activity.isFinishing());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(BatteryBoostSettingActivity.class.getName(), settings.getComponent().getClassName());

        BatteryBoostSettingActivity page = Robolectric.buildActivity(BatteryBoostSettingActivity.class, settings).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) page.findPreference("option_boost_battery_checkbox");
        assertFalse(box.isChecked());
        box.setChecked(true);
        box.getOnPreferenceClickListener().onPreferenceClick(box);
        assertTrue(Settings.getInstance().getBoolSetting(476));
    }

    @Test
    public void slidingToUnlockWithSecureKeyguardGoesThroughDismissKeyguard() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setKeyguardLocked(true);
        SPActivity activity = lockScreen(new Intent(app, SPActivity.class)).get();

        activity.viewPager.setCurrentItem(0, false);
        assertTrue(activity.isFinishing());
        Intent dismiss = shadowOf(app).getNextStartedActivity();
        assertEquals(DismissKeyguardActivity.class.getName(), dismiss.getComponent().getClassName());

        DismissKeyguardActivity helper = Robolectric.buildActivity(DismissKeyguardActivity.class, dismiss).setup().get();
        assertTrue((helper.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        assertFalse(helper.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(helper.isFinishing());
    }
}
