package com.daltedex.smartdialer.commercial.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.kbapp.AppEventTracker;
import com.daltedex.smartinput5.func.ActivityHooks;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The after-call card as a call's end shows it: AppEventTracker.handleGd with an ad from AdManager. */
@RunWith(RobolectricTestRunner.class)
public class GDViewHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File config;
    AdConfigServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        config = folder.newFile("ad_config.json");
        Files.write(config.toPath(), ("{\"" + AppEventTracker.GD_AD_SPACE + "\":{\"groups\":[{\"timeout\":5,\"platforms\":"
                + "[{\"name\":\"facebook_native\",\"placement\":\"gd\"}]}]}}").getBytes(StandardCharsets.UTF_8));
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

    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    View callEnds(long duration) throws InterruptedException {
        // as MainReceiver does before it hands the call's end on
        ActivityHooks.initialize(app, false);
        AppEventTracker.getInstance().handleGd(app, "com.android.dialer", duration);
        long end = System.nanoTime() + 30_000_000_000L;
        while (windows().isEmpty()) {
            if (System.nanoTime() > end) fail("no card");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return windows().get(0);
    }

    @Test
    public void cardShowsCallDurationAndAdAndCloseRemovesIt() throws Exception {
        View card = callEnds(61500);
        assertEquals("00:01:02", ((TextView) card.findViewById(R.id.text_call_duration_value)).getText().toString());
        TextView title = (TextView) card.findViewById(com.eldedor.android.mediation.R.id.mediation_ad_title);
        assertEquals("Ad gd", title.getText().toString());
        ImageView progress = (ImageView) card.findViewById(R.id.ad_view_bg_progress);
        assertTrue(((AnimationDrawable) progress.getDrawable()).isRunning());

        card.findViewById(R.id.view_close).performClick();
        assertTrue(windows().isEmpty());
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void adClickIsRecordedWithTheCallAndDismissesCard() throws Exception {
        View card = callEnds(0);
        assertEquals("00:00:01", ((TextView) card.findViewById(R.id.text_call_duration_value)).getText().toString());
        card.findViewById(com.eldedor.android.mediation.R.id.mediation_ad_title).performClick();

        assertTrue(windows().isEmpty());
        String record = app.getSharedPreferences("usage_collector", Context.MODE_PRIVATE).getAll().toString();
        assertTrue(record, record.contains("app=com.android.dialer") && record.contains("ots_type=hangup"));
    }

    @Test
    public void cardWithoutAnAdStillShowsDuration() throws Exception {
        Files.write(config.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        View card = callEnds(3_600_000);
        assertEquals("01:00:01", ((TextView) card.findViewById(R.id.text_call_duration_value)).getText().toString());
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.adView)).getChildCount());
    }
}
