package com.eldedor.android.mediation.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.core.EmbeddedMaterial;
import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.core.RewardAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.loader.AdmobAdActivity;
import com.eldedor.android.mediation.server.AdConfigServer;
import com.eldedor.android.mediation.server.JsAdAnswer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Each network's loader run from AdManager against its SDK stand-in, grouped by kind. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File config;
    AdConfigServer server;
    Application app;
    final ArrayList<String> events = new ArrayList<>();

    interface Condition {
        boolean met();
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!condition.met()) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    static String space(int space, String name, String placement) {
        return "\"" + space + "\":{\"groups\":[{\"timeout\":60,\"platforms\":[{\"name\":\"" + name + "\""
                + (placement != null ? ",\"placement\":\"" + placement + "\"" : "") + "}]}]}";
    }

    void writeConfig(String... spaces) throws Exception {
        Files.write(config.toPath(), ("{" + String.join(",", spaces) + "}").getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        config = folder.newFile("ad_config.json");
        writeConfig();
        server = new AdConfigServer(config);
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        AdTestSupport.restartAdManager();
        app = RuntimeEnvironment.getApplication();
        app.onCreate();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    boolean request(int space) throws InterruptedException {
        final AdManagerTest.CallBack callBack = new AdManagerTest.CallBack();
        AdManager.getInstance().requestAd(app, space, callBack);
        idleUntil(() -> callBack.finished || callBack.failed);
        return callBack.finished;
    }

    /** Starts the screen the ad's SDK opened, set up. */
    ActivityController<? extends Activity> startedScreen() throws Exception {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void nativeNetworksLoadTextsAndIconAndReportClicksOnTheRegisteredView() throws Exception {
        writeConfig(space(701, "admob_native", "adm_n"), space(702, "mopub_native", "mp_n"),
                space(703, "dunative_native", "123"), space(704, "flurry_native", "fl_n"),
                space(705, "my_target_native", "456"), space(706, "da_vinci", null),
                space(707, "admob_native", ""), space(708, "dunative_native", "0"));
        List<String> names = Arrays.asList("adm_n", "mp_n", "123", "fl_n", "456", "706");
        for (int i = 0; i < names.size(); i++) {
            int space = 701 + i;
            AdManager.getInstance().createNativeAdsSource(space, 1);
            assertTrue(names.get(i), request(space));
            NativeAds ad = AdManager.getInstance().fetchNativeAd(app, space).get(0);
            assertTrue(ad.getTitle(), ad.getTitle().endsWith(names.get(i)));
            assertTrue(ad.getDescription().endsWith(names.get(i)));
            assertFalse(ad.getActionTitle().isEmpty());
            // myTarget loads its images into its own media view and gives no icon URL
            assertEquals(names.get(i), space != 705, new EmbeddedMaterial(ad).hasIcon());

            ad.setOnAdsClickListener(() -> events.add(ad.loaderType.getName()));
            AdView view = new AdView(app);
            view.setAd(ad, AdTemplate.dialog_style_small_v4);
            View layout = view.getChildAt(0);
            // Google counts taps on the ad's asset views in its own frame
            (space == 701 ? layout.findViewById(com.eldedor.android.mediation.R.id.mediation_ad_cta) : layout).performClick();
        }
        assertEquals(Arrays.asList("admob_native", "mopub_native", "dunative_native", "flurry_native", "my_target_native",
                "da_vinci"), events);

        // an empty placement gets the network's error
        AdManager.getInstance().createNativeAdsSource(707, 1);
        assertFalse(request(707));
        AdManager.getInstance().createNativeAdsSource(708, 1);
        assertFalse(request(708));
    }

    @Test
    public void flurryRefusesWhileTheScreenIsOffOrASecureKeyguardIsLocked() throws Exception {
        writeConfig(space(704, "flurry_native", "fl_n"));
        AdManager.getInstance().createNativeAdsSource(704, 1);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        assertFalse(request(704));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        assertFalse(request(704));
        shadowOf(keyguard).setIsKeyguardSecure(false);
        assertTrue(request(704));
    }

    @Test
    public void bannerNetworksAddTheirViewAndPassResumeAndPauseToIt() throws Exception {
        writeConfig(space(711, "admob_banner", "adm_b"), space(712, "mopub_banner", "mp_b"));
        for (int space = 711; space <= 712; space++) {
            AdManager.getInstance().createBannerAdsSource(space);
            assertTrue(request(space));
            BannerAds banner = AdManager.getInstance().fetchBannerAds(app, space);
            banner.setOnAdsClickListener(() -> events.add(banner.loaderType.getName()));
            FrameLayout container = new FrameLayout(app);
            banner.addBanner(container);
            ViewGroup bannerView = (ViewGroup) container.getChildAt(0);
            ShadowWebView page = shadowOf((WebView) bannerView.getChildAt(0));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.wasOnResumeCalled());
            // MoPub's loader pauses the banner it hands out; Google's starts running
            assertEquals(space == 712, page.wasOnPauseCalled());
            banner.pause();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.wasOnPauseCalled());
            banner.resume();
            bannerView.performClick();
        }
        assertEquals(Arrays.asList("admob_banner", "mopub_banner"), events);
    }

    @Test
    public void interstitialNetworksShowTheirScreenAndRewardNetworkGivesTheAmount() throws Exception {
        writeConfig(space(721, "admob_interstitial", "adm_i"), space(722, "mopub_interstitial", "mp_i"),
                space(723, "applovin_interstitial", "al_i"), space(724, "my_target_interstitial", "789"),
                space(725, "applovin_reward", "al_r"));
        for (int space = 721; space <= 724; space++) {
            AdManager.getInstance().createInterstitialAdsSource(space);
            assertTrue(request(space));
            InterstitialAds ad = AdManager.getInstance().fetchInterstitialAds(app, space);
            String name = ad.loaderType.getName();
            ad.setOnAdsClickListener(() -> events.add(name + " click"));
            ad.setOnAdsCloseListener(() -> events.add(name + " close"));
            ad.showAsInterstitial();
            ActivityController<? extends Activity> screen = startedScreen();
            content(screen.get()).performClick();
            screen.pause().stop().destroy();
            // Google's tap leaves the app for the ad's page
            while (shadowOf(app).getNextStartedActivity() != null) {
            }
        }
        assertEquals(Arrays.asList("admob_interstitial click", "admob_interstitial close", "mopub_interstitial click",
                "mopub_interstitial close", "applovin_interstitial click", "applovin_interstitial close",
                "my_target_interstitial click", "my_target_interstitial close"), events);

        AdManager.getInstance().createRewardAdsSource(725);
        assertTrue(request(725));
        RewardAds reward = AdManager.getInstance().fetchRewardAds(app, 725);
        reward.setRewardListener(new RewardAds.RewardListener() {
            @Override
            public void onRewarded(float amount, String currency) {
                events.add("rewarded " + amount + " " + currency);
            }

            @Override
            public void onDismiss() {
                events.add("dismissed");
            }
        });
        reward.setOnAdsCloseListener(() -> events.add("reward close"));
        assertTrue(reward.show(app));
        ActivityController<? extends Activity> video = Robolectric.buildActivity(
                com.applovin.adview.AppLovinInterstitialActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idleUntil(() -> video.get().isFinishing());
        video.pause().stop().destroy();
        assertEquals(Arrays.asList("rewarded 1.0 coins", "reward close"), events.subList(8, events.size()));
        assertFalse(reward.show(app));
    }

    @Test
    public void admobClickOfASpaceThatGoesToTheBrowserOpensItThroughAdmobAdActivity() throws Exception {
        writeConfig(space(731, "admob_banner", "adm_c"));
        AdManager.getInstance().changeCTABrowser(731, true);
        AdManager.getInstance().createBannerAdsSource(731);
        assertTrue(request(731));
        BannerAds banner = AdManager.getInstance().fetchBannerAds(app, 731);
        FrameLayout container = new FrameLayout(app);
        banner.addBanner(container);
        container.getChildAt(0).performClick();

        Activity redirect = startedScreen().get();
        assertSame(AdmobAdActivity.class, redirect.getClass());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://admob.ads.invalid/adm_c", browser.getDataString());
        assertTrue(redirect.isFinishing());
    }

    @Test
    public void ironSourceJsAdRunsItsPageWhenTheServerAllowsAndWaitsADayAfterARefusal() throws Exception {
        writeConfig(space(741, "iron_source_js", "42"), space(742, "iron_source_js", "43"), "\"js_ads\":[\"42\"]");
        AdManager.getInstance().createNativeAdsSource(741, 1);
        assertTrue(request(741));
        NativeAds ad = AdManager.getInstance().fetchNativeAd(app, 741).get(0);
        AdView view = new AdView(app);
        view.setAd(ad, AdTemplate.dialog_style_small_v4);
        WebView page = (WebView) ((ViewGroup) view.findViewById(com.eldedor.android.mediation.R.id.mediation_ad_media)).getChildAt(0);
        assertEquals("file:///android_asset/ironSource.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith("javascript:loadAd('" + server.getUrl() + "/ad/js', '', '"));
        Object handler = shadowOf(page).getJavascriptInterface("ironSourceHandler");
        handler.getClass().getMethod("onLoaded").invoke(handler);
        handler.getClass().getMethod("notify", String.class).invoke(handler, "complete");
        final HashSet<String> reported = new HashSet<>();
        idleUntil(() -> {
            reported.addAll(JsAdAnswer.takeEvents());
            return reported.size() == 4;
        });
        assertEquals(new HashSet<>(Arrays.asList("42 request", "42 newed", "42 load", "42 complete")), reported);

        // after the server's refusal the space does not ask again within a day
        AdManager.getInstance().createNativeAdsSource(742, 1);
        assertFalse(request(742));
        assertEquals(Arrays.asList("43 request"), JsAdAnswer.takeEvents());
        assertFalse(request(742));
        assertEquals(Arrays.asList(), JsAdAnswer.takeEvents());
    }
}
