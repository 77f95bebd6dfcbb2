package com.ch.ux.animate_landing_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ch.ux.animate_landing_ad.api.ILandingAdView;
import com.ch.ux.animate_landing_ad.api.LandingAdListener;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.sdk.AdsSource;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** The landing ad as its callers host it: Client.createView in a screen, with an ad from AdManager. */
@RunWith(RobolectricTestRunner.class)
// the SDK's clock follows Robolectric's, so the ad can expire
@Config(instrumentedPackages = "com.eldedor.android.mediation.utility")
public class LandingAdViewTest {
    static final int SPACE = 536;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    AdConfigServer server;
    Application app;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File config = folder.newFile("ad_config.json");
        Files.write(config.toPath(), ("{\"" + SPACE + "\":{\"groups\":[{\"timeout\":5,\"platforms\":[{\"name\":"
                + "\"facebook_native\",\"placement\":\"landing\",\"expire\":1}]}]}}").getBytes(StandardCharsets.UTF_8));
        server = new AdConfigServer(config);
        server.start();
        System.setProperty(HttpCmd.SERVER_PROPERTY, server.getUrl());
        // AdManager is a process singleton: start it afresh, as the app's start does
        AdTestSupport.restartAdManager();
        app = RuntimeEnvironment.getApplication();
        app.onCreate();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    NativeAds fetchAd() throws InterruptedException {
        AdManager.getInstance().createNativeAdsSource(SPACE, 1);
        final boolean[] done = new boolean[1];
        AdManager.getInstance().requestAd(app, SPACE, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFinished() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
                fail("no ad");
            }
        });
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done[0]) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return AdManager.getInstance().fetchNativeAd(app, SPACE).get(0);
    }

    LandingAdView host(NativeAds ad) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ILandingAdView landing = new Client().createView(activity)
                .setNativeAds(ad)
                .setListener(new LandingAdListener() {
                    @Override
                    public void onCloseClick(boolean adAvailable) {
                        events.add("close " + adAvailable);
                    }

                    @Override
                    public void onAdShown(int adsType) {
                        events.add("shown " + adsType);
                    }

                    @Override
                    public void onAdClick(int adsType) {
                        events.add("click " + adsType);
                    }

                    @Override
                    public void onAdClose(int adsType) {
                        events.add("ad close " + adsType);
                    }

                    @Override
                    public void onEntryFinished(boolean adAvailable) {
                        events.add("entry " + adAvailable);
                    }
                });
        activity.setContentView(landing.getView());
        shadowOf(Looper.getMainLooper()).idle();
        return (LandingAdView) landing;
    }

    @Test
    public void showScalesIconShowsTitleThenSlidesUpAdCardAndCloseIsReported() throws Exception {
        NativeAds ad = fetchAd();
        LandingAdView view = host(ad);
        View container = view.findViewById(R.id.advContainer);
        view.show();

        // the icon grows and the title fades in before the card comes
        while (view.titleView.getAlpha() < 1f) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(5f, view.iconView.getScaleX(), 0.01f);
        assertEquals("Well Done!", view.titleView.getText().toString());
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0f, container.getTranslationY(), 0.01f);
        assertEquals(1f, view.iconView.getScaleX(), 0.01f);
        assertEquals(1f, view.findViewById(R.id.close_area).getAlpha(), 0.01f);
        TextView title = (TextView) container.findViewById(com.eldedor.android.mediation.R.id.mediation_ad_title);
        assertEquals("Ad landing", title.getText().toString());

        title.performClick();
        view.findViewById(R.id.close_area).performClick();
        int type = ad.getAdsType();
        assertEquals(Arrays.asList("shown " + type, "entry true", "click " + type, "close true"), events);
    }

    @Test
    public void adExpiredBeforeEntryFadesViewOut() throws Exception {
        LandingAdView view = host(fetchAd());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        view.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0f, view.getAlpha(), 0.01f);
        assertEquals(View.INVISIBLE, view.findViewById(R.id.advContainer).getVisibility());
        view.findViewById(R.id.close_area).performClick();
        assertEquals(Arrays.asList("entry false", "close false"), events);
    }
}
