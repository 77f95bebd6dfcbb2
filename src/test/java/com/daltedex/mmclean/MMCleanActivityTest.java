package com.daltedex.mmclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A clean started through MemoryManager.startClean runs each animation in MMCleanActivity. */
@RunWith(RobolectricTestRunner.class)
public class MMCleanActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app;
    final List<String> phases = new ArrayList<>();

    static void reset(Class<?> singleton, String field, Object value) throws Exception {
        Field f = singleton.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Before
    public void setUp() throws Exception {
        // frames follow the test's clock instead of advancing it
        ShadowChoreographer.setPaused(true);
        // MemoryManager is a process singleton that outlives each test's application.
        reset(MemoryManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // a quarter of the memory is free: 75 % in use
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = MemoryManager.getInstance(app).getTotalMemory() * 1024 / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MemoryManager.getInstance(app).setAnimListener(new IMMCleanAnimListener() {
            public void onCleanStart() { phases.add("start"); }
            public void onAnimShown() { phases.add("shown"); }
            public void onCleanFinish() { phases.add("finish"); }
            public void onAdClick() { phases.add("adClick"); }
            public void onAdClose() { phases.add("adClose"); }
            public void onAdShown() { phases.add("adShown"); }
        });
    }

    ActivityController<MMCleanActivity> startController(String type) {
        MemoryManager.getInstance(app).startClean(app, new Intent()
                .putExtra(MMCleanActivity.EXTRA_ANIM_TYPE, type)
                .putExtra(MMCleanActivity.EXTRA_ANIM_DURATION, 1000L));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MMCleanActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MMCleanActivity.class, started).setup();
    }

    MMCleanActivity start(String type) {
        return startController(type).get();
    }

    /** Runs the screen frame by frame: a paused Choreographer draws one frame per clock step. */
    public static void run(long millis) {
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** An ad from the app's ad SDK (restarted for this application), left for the clean screen. */
    void depositAd(long adId) throws Exception {
        File config = folder.newFile("ad_config.json");
        Files.write(config.toPath(), ("{\"536\":{\"ad_config_id\":7,\"groups\":[{\"timeout\":5,\"platforms\":"
                + "[{\"name\":\"facebook_native\",\"placement\":\"clean\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        AdConfigServer server = new AdConfigServer(config);
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        AdManager.sInitialized = false;
        reset(AdManager.class, "sInitConfigReady", false);
        Constructor<AdManager> constructor = AdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        reset(AdManager.class, "sInst", constructor.newInstance());
        app.onCreate();
        AdManager.getInstance().createNativeAdsSource(536, 1);
        final boolean[] done = new boolean[1];
        AdManager.getInstance().requestAd(app, 536, new AdsSource.LoadAdsCallBack() {
            public void onFinished() { done[0] = true; }
            public void onFailed() { done[0] = true; }
        });
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done[0]) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        server.stop();
        NativeAds ad = AdManager.getInstance().fetchNativeAd(app, 536).get(0);
        AdManager.getInstance().depositAd(adId, ad);
        MemoryManager.getInstance(app).getConfig().setAdId(adId);
    }

    @Test
    public void rocketCountsTheFiguresThenTheLandingTitleThenClosesWithoutAd() {
        MMCleanActivity activity = start(MMCleanAnimFactory.ANIM_ROCKET);
        MemoryManager.MMCLeanMemoryInfo info = MemoryManager.getInstance(app).getMemoryInfo();
        assertEquals(75, info.getBeforePercent());
        // never cleaned before: the longest level's bonus of 6 to 8 points
        assertTrue(info.getCleanedPercent() >= 6 && info.getCleanedPercent() <= 8);
        run(500);
        TextView usage = activity.findViewById(R.id.lock_clean_usage);
        assertTrue(usage.getText().toString().endsWith("%"));
        run(800);
        // the landing view replaces the rocket and carries the clean message
        assertNull(activity.findViewById(R.id.rocketView));
        TextView title = activity.findViewById(com.ch.ux.animate_landing_ad.R.id.tv_notice_title);
        assertTrue(title.getText().toString().endsWith("MB " + app.getString(R.string.mmc_clean_memory)));
        assertFalse(activity.isFinishing());
        run(1500);
        assertTrue(activity.isFinishing());
        assertEquals("[start, finish]", phases.toString());
    }

    @Test
    public void rocketLeftDuringTheCountdownStopsBobbingAndNeverLaunches() {
        ActivityController<MMCleanActivity> controller = startController(MMCleanAnimFactory.ANIM_ROCKET);
        View rocket = controller.get().findViewById(R.id.ll_rocket);
        View stars = controller.get().findViewById(R.id.sv_StarsBackground);
        // the countdown bobs the rocket until the launch
        run(400);
        controller.pause().stop().destroy();
        float translation = rocket.getTranslationY();
        run(1000);
        assertEquals(translation, rocket.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, stars.getVisibility());
    }

    @Test
    public void blackHoleLeftBeforeItsFadeOutNeverFadesNorShowsTheResult() {
        ActivityController<MMCleanActivity> controller = startController(MMCleanAnimFactory.ANIM_BLACK_HOLE);
        View blackHole = controller.get().findViewById(R.id.blackHoleView);
        ViewGroup landing = controller.get().findViewById(R.id.landingContainer);
        run(300);
        controller.pause().stop().destroy();
        run(2000);
        assertEquals(1f, blackHole.getAlpha(), 0f);
        assertEquals(0, landing.getChildCount());
    }

    @Test
    public void blackHoleCountsDownThenShowsTheResultAdUntilTheFinishBroadcast() throws Exception {
        depositAd(88L);
        MMCleanActivity activity = start(MMCleanAnimFactory.ANIM_BLACK_HOLE);
        MemoryManager.MMCLeanMemoryInfo info = MemoryManager.getInstance(app).getMemoryInfo();
        TextView memory = activity.findViewById(R.id.txt_ball_memory);
        assertEquals(String.valueOf(info.getAfterPercent()), memory.getText().toString());
        run(1300);
        assertEquals("75", memory.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.blackHoleView).getVisibility());
        run(2000);
        assertEquals("[start, adShown, finish]", phases.toString());
        assertEquals("Ad clean", ((TextView) activity.findViewById(
                com.eldedor.android.mediation.R.id.mediation_ad_title)).getText().toString());
        assertFalse(activity.isFinishing());

        MemoryManager.getInstance(app).sendFinishBroadcast(app);
        run(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bubblesShowTheResultPanelAndItsCloseWhenThereIsNoAd() {
        MMCleanActivity activity = start(MMCleanAnimFactory.ANIM_BUBBLES);
        run(1500);
        assertTrue(((TextView) activity.findViewById(R.id.boostMemorySize)).getText().toString().endsWith(" MB "));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.boostPageContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finishView).getVisibility());
        run(1000);
        assertEquals(1f, activity.findViewById(R.id.iv_close).getAlpha(), 0f);
        assertEquals("[start, finish]", phases.toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.closeClickView).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledConfigClosesAfterTheAnimationAndBackBeforeTheEndReportsLeaving() {
        MemoryManager.getInstance(app).getConfig().setEnabled(false);
        MMCleanActivity activity = start(MMCleanAnimFactory.ANIM_BUBBLES);
        run(1500);
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.finishView).getVisibility());

        MMCleanActivity second = start(MMCleanAnimFactory.ANIM_ROCKET);
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals("[start, finish, start, shown]", phases.toString());
    }
}
