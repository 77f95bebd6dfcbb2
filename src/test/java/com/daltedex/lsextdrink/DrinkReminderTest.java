package com.daltedex.lsextdrink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.lsextdrink.record.UsageDrinkRecord;
import com.daltedex.lsextdrink.ui.LsExtDrinkActivity;
import com.daltedex.mmclean.MMCleanActivityTest;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.sdk.AdsSource;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Drink reminder: the screen shows count, tip and wave, then the landing ad; the receiver tells when to drink. */
@RunWith(RobolectricTestRunner.class)
public class DrinkReminderTest {
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Local time 12:xx (drink window 4), whatever the machine's clock.
     */
    @Before
    public void noonZone() throws Exception {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        // the app's start made the singleton, and its calendar, before this zone was set
        java.lang.reflect.Field calendar = LsExtDrink.class.getDeclaredField("calendar");
        calendar.setAccessible(true);
        ((Calendar) calendar.get(LsExtDrink.getInstance())).setTimeZone(TimeZone.getDefault());
        // The framework's clock (DateUtils.isToday) reads the same time as the app's code.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        LsExtDrink.getInstance().release();
    }

    @Test
    public void screenShowsCountTipAndWaveThenTheLandingAd() {
        Application app = RuntimeEnvironment.getApplication();
        LsExtDrink.getInstance().init(app, new UsageDrinkRecord(app));
        LsExtDrinkActivity.start(app, 3, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LsExtDrinkActivity> controller =
                Robolectric.buildActivity(LsExtDrinkActivity.class, intent).setup();
        LsExtDrinkActivity activity = controller.get();
        assertEquals("3/8", ((TextView) activity.findViewById(R.id.drink_count)).getText().toString());
        assertEquals(app.getString(R.string.drink_times_tip_3),
                ((TextView) activity.findViewById(R.id.drink_tip)).getText().toString());

        // The wave starts 500 ms after attach and ends after 3600 ms; then the landing ad replaces it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.root).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.landingContainer)).getChildCount() > 0);

        controller.pause().stop();
        assertTrue(app.getSharedPreferences("usage_collector", 0)
                .contains("/COMMERCIAL/DRINK_WATER/DKWATER_DRINK_SHOW"));
    }

    /** Closed by the finish broadcast while the wave runs: no landing ad is built for the gone screen. */
    @Test
    public void screenClosedDuringTheWaveBuildsNoLandingAd() {
        // frames follow the test's clock, so the wave is still running a second in
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        LsExtDrinkActivity.start(app, 3, false);
        ActivityController<LsExtDrinkActivity> controller = Robolectric.buildActivity(
                LsExtDrinkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ViewGroup landing = (ViewGroup) controller.get().findViewById(R.id.landingContainer);
        MMCleanActivityTest.run(1000);
        app.sendBroadcast(new Intent(LsExtDrinkActivity.ACTION_FINISH));
        MMCleanActivityTest.run(16);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        MMCleanActivityTest.run(5000);
        assertEquals(0, landing.getChildCount());
    }

    /** The ad that the screen's host left under the drink time shows after the wave. */
    @Test
    public void theAdItsHostLeftUnderTheDrinkTimeShowsAfterTheWave() throws Exception {
        AdConfigServer server = new AdConfigServer(new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json"));
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        AdTestSupport.restartAdManager();
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // the host's part: a native ad of the lock screen's space, deposited under the drink time
        AdManager.getInstance().createNativeAdsSource(575, 1);
        long end = System.nanoTime() + 30_000_000_000L;
        List<NativeAds> ads;
        do {
            assertTrue("no ad", System.nanoTime() < end);
            final boolean[] answered = new boolean[1];
            AdManager.getInstance().requestAd(app, 575, new AdsSource.LoadAdsCallBack() {
                public void onFinished() { answered[0] = true; }
                public void onFailed() { answered[0] = true; }
            });
            while (!answered[0] && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            ads = AdManager.getInstance().fetchNativeAd(app, 575);
        } while (ads == null || ads.isEmpty());
        server.stop();
        AdManager.getInstance().depositAd(7L, ads.get(0));
        LsExtDrink.getInstance().setDrinkTime(7L);

        LsExtDrinkActivity.start(app, 2, false);
        LsExtDrinkActivity activity = Robolectric.buildActivity(LsExtDrinkActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the wave ends after about 4 s, then the landing view brings in the ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, activity.findViewById(com.ch.ux.animate_landing_ad.R.id.advContainer).getVisibility());
        assertEquals("Ad lock_screen", ((TextView) activity.findViewById(
                com.eldedor.android.mediation.R.id.mediation_ad_title)).getText().toString());
    }

    @Test
    public void receiverNotifiesOnlyWhileADrinkIsDue() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> counts = new ArrayList<>();
        // the app's start has registered the time receiver (TPApplication.onCreate)
        LsExtDrink.getInstance().addListener(new IDrinkListener() {
            public void onCountChanged(int total) { counts.add(total); }
            public void onShown() { }
            public void onSnoozed() { }
            public void onReset() { }
            public void onTimeChanged() { }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[4]", counts.toString());

        // A drink in this window: nothing is due until the next one.
        LsExtDrinkSPUtils.saveLastDrinkTime(app, System.currentTimeMillis());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[4]", counts.toString());
    }
}
