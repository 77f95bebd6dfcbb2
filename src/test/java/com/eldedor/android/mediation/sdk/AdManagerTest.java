package com.eldedor.android.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.os.Looper;

import com.daltedex.tark.ads.AdHost;
import com.eldedor.android.mediation.R;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.core.EmbeddedMaterial;
import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.core.RewardAds;
import com.eldedor.android.mediation.core.interstitialad.FacebookInterstitialActivity;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The SDK as the app starts it, with its ads from the ad-config stand-in and the Facebook stand-in. */
@RunWith(RobolectricTestRunner.class)
// the SDK's clock follows Robolectric's, so ads can age
@Config(instrumentedPackages = "com.eldedor.android.mediation.utility")
public class AdManagerTest {
    static final int SPACE = 536;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File config;
    AdConfigServer server;
    Application app;

    static class CallBack implements AdsSource.LoadAdsCallBack {
        boolean finished;
        boolean failed;

        @Override
        public void onFinished() {
            finished = true;
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    }

    interface Condition {
        boolean met();
    }

    static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.met()) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    static String space(String placement, String network) {
        return "{\"" + SPACE + "\":{\"ad_config_id\":7,\"groups\":[{\"timeout\":5,\"platforms\":[{\"name\":"
                + "\"facebook_native\",\"placement\":\"" + placement + "\"" + network + "},{\"name\":\"unknown_native\"}]}]}}";
    }

    void writeConfig(String text) throws Exception {
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        config = folder.newFile("ad_config.json");
        writeConfig(space("fb_a", ""));
        server = new AdConfigServer(config);
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        // AdManager is a process singleton that outlives each test's application: start it afresh,
        // the way the app's start does.
        AdTestSupport.restartAdManager();
        app = RuntimeEnvironment.getApplication();
        app.onCreate();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    CallBack request(int space) throws InterruptedException {
        final CallBack callBack = new CallBack();
        AdManager.getInstance().requestAd(app, space, callBack);
        idleUntil(() -> callBack.finished || callBack.failed);
        return callBack;
    }

    /** Requests until the condition holds: a request made while a config answer is on its way asks nothing. */
    void requestUntil(Condition condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        do {
            if (System.nanoTime() > end) fail("timed out");
            assertTrue(request(SPACE).finished);
        } while (!condition.met());
    }

    String fetchTitle() {
        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(app, SPACE);
        return ads.isEmpty() ? null : ads.get(0).getTitle();
    }

    @Test
    public void appStartInitializesAndNativeSpaceLoadsThroughConfiguredLoader() throws Exception {
        assertSame(app, AdManager.sContext);
        assertTrue(AdManager.sSettings instanceof AdHost);
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);

        assertTrue(request(SPACE).finished);
        NativeAds ad = AdManager.getInstance().fetchNativeAd(app, SPACE).get(0);
        final boolean[] clicked = new boolean[1];
        ad.setOnAdsClickListener(() -> clicked[0] = true);
        AdView adView = new AdView(app);
        adView.setAd(ad, AdTemplate.dialog_style_small_v4);
        TextView title = (TextView) adView.findViewById(R.id.mediation_ad_title);
        assertEquals("Ad fb_a", title.getText().toString());
        // the screens show an ad's icon when it has one (Facebook's built from the placement)
        assertTrue(new EmbeddedMaterial(ad).hasIcon());
        title.performClick();
        assertTrue(clicked[0]);

        // the material API's callers get the same ads
        assertTrue(request(SPACE).finished);
        assertEquals("Ad fb_a", MediationManager.getInstance().fetchEmbeddedMaterial(SPACE).get(0).getTitle());
        // only the networks this build carries were asked for
        assertFalse(AdManager.sSettings.getAdConfig(SPACE).contains("unknown_native"));

        assertTrue(request(999).failed);
    }

    @Test
    public void configUpdateReplacesLoaders304KeepsThemServerErrorKeepsSaved() throws Exception {
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        assertTrue(request(SPACE).finished);
        assertEquals("Ad fb_a", fetchTitle());

        writeConfig(space("fb_b", ""));
        request(SPACE);
        idleUntil(() -> server.getConfigRequests(SPACE) == 2);
        idleUntil(() -> AdManager.sSettings.getAdConfig(SPACE).contains("fb_b"));
        assertTrue(request(SPACE).finished);
        assertEquals("Ad fb_b", fetchTitle());

        // each request asks again once the last answer is in
        requestUntil(() -> server.getLastStatus() == 304);
        assertEquals("Ad fb_b", fetchTitle());

        writeConfig("not json");
        String saved = AdManager.sSettings.getAdConfig(SPACE);
        requestUntil(() -> server.getLastStatus() == 500);
        assertEquals("Ad fb_b", fetchTitle());
        assertEquals(saved, AdManager.sSettings.getAdConfig(SPACE));
    }

    static String network(int space, String name, String placement) {
        return "\"" + space + "\":{\"groups\":[{\"timeout\":5,\"platforms\":[{\"name\":\"" + name
                + "\",\"placement\":\"" + placement + "\"}]}]}";
    }

    @Test
    public void interstitialBannerRewardSourcesFetchReadyAdsThatFireTheirCallbacks() throws Exception {
        writeConfig("{" + network(601, "facebook_interstitial", "fb_i") + "," + network(602, "facebook_banner", "fb_b")
                + "," + network(603, "vungle_reward", "v_r") + "," + network(604, "vungle_reward", "") + "}");
        AdManager manager = AdManager.getInstance();
        manager.createInterstitialAdsSource(601);
        manager.createBannerAdsSource(602);
        manager.createRewardAdsSource(603);
        manager.createRewardAdsSource(604);
        assertTrue(request(601).finished);
        assertTrue(request(602).finished);
        assertTrue(request(603).finished);
        assertTrue(request(604).failed);
        final ArrayList<String> events = new ArrayList<>();
        AdManager.sDataCollect = new IAdDataCollector() {
            @Override
            public void recordData(String key, Map<String, Object> values) {
                if (key.equals("AD_SHOWN_HADES")) events.add(values.get("loader_id") + " shown");
            }

            @Override
            public void recordData(String key, String value) {
            }

            @Override
            public void recordData(String key, int value) {
            }
        };

        InterstitialAds interstitial = manager.fetchInterstitialAds(app, 601);
        interstitial.setOnAdsClickListener(() -> events.add("interstitial click"));
        interstitial.setOnAdsCloseListener(() -> events.add("interstitial close"));
        interstitial.showAsInterstitial();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FacebookInterstitialActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FacebookInterstitialActivity> screen =
                Robolectric.buildActivity(FacebookInterstitialActivity.class, started).setup();
        ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        screen.pause().stop().destroy();

        BannerAds banner = manager.fetchBannerAds(app, 602);
        banner.setOnAdsClickListener(() -> events.add("banner click"));
        FrameLayout container = new FrameLayout(app);
        banner.addBanner(container);
        container.getChildAt(0).performClick();

        RewardAds reward = manager.fetchRewardAds(app, 603);
        reward.setRewardListener(new RewardAds.RewardListener() {
            @Override
            public void onRewarded(float amount, String currency) {
                events.add("rewarded");
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        });
        reward.setOnAdsCloseListener(() -> events.add("reward close"));
        assertTrue(reward.show(app));
        idleUntil(() -> events.contains("reward close"));
        assertFalse(reward.show(app));

        assertEquals(Arrays.asList("facebook_interstitial shown", "interstitial click", "interstitial close", "banner click",
                "vungle_reward shown", "rewarded", "reward close"), events);
    }

    @Test
    public void cacheDropsExpiredAdsImpressionLimitStopsSpaceBankHandsAdsOn() throws Exception {
        writeConfig(space("fb_a", ",\"expire\":1,\"impression_times\":1"));
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        assertTrue(request(SPACE).finished);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertNull(fetchTitle());

        assertTrue(request(SPACE).finished);
        NativeAds ad = AdManager.getInstance().fetchNativeAd(app, SPACE).get(0);
        new AdView(app).setAd(ad, AdTemplate.dialog_style_small_v4);
        assertTrue(request(SPACE).failed);

        AdManager.getInstance().depositAd(42L, ad);
        assertSame(ad, AdManager.getInstance().withDrawAd(42L));
        assertNull(AdManager.getInstance().withDrawAd(42L));
    }

    @Test
    public void autoCacheFillsAndRefillsSpaceWithoutRequests() throws Exception {
        writeConfig(space("fb_a", "").replace("\"ad_config_id\":7", "\"ad_config_id\":7,\"auto_cache\":true"));
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        idleUntil(() -> "Ad fb_a".equals(fetchTitle()));
        idleUntil(() -> "Ad fb_a".equals(fetchTitle()));
        assertEquals(1, server.getConfigRequests(SPACE));
    }

    @Test
    public void adNotificationClickReportsTheAdsClick() throws Exception {
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        request(SPACE);
        NativeAds ad = AdManager.getInstance().fetchNativeAd(app, SPACE).get(0);
        final boolean[] clicked = new boolean[2];
        ad.setOnAdsClickListener(() -> clicked[0] = true);
        AdNotificationError result = AdManager.getInstance().showAdNotification(ad, 1, 2, new AdNotificationListener() {
            @Override
            public void onAdNotificationClicked(NativeAds nativeAds) {
                clicked[1] = nativeAds == ad;
            }

            @Override
            public void onAdNotificationCancelled(NativeAds nativeAds) {
            }
        });
        assertEquals(AdNotificationError.NONE, result);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ad fb_a", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        idleUntil(() -> clicked[1]);
        assertTrue(clicked[0]);
    }

    @Test
    public void spaceMissingFromServerConfigOrOfflineFailsItsRequest() throws Exception {
        writeConfig("{}");
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        assertTrue(request(SPACE).failed);
        assertNull(AdManager.sSettings.getAdConfig(SPACE));

        writeConfig(space("fb_a", ""));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(request(SPACE).failed);
        assertNull(AdManager.getInstance().fetchNativeAd(app, SPACE));
    }
}
