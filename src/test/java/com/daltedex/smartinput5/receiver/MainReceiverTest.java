package com.daltedex.smartinput5.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.provider.ProviderHelper;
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

/** The GD broadcast reaches AppEventTracker.handleGd (its card) only for logged-out users. */
@RunWith(RobolectricTestRunner.class)
public class MainReceiverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdConfigServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        File config = folder.newFile("ad_config.json");
        Files.write(config.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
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

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void sendGd() throws InterruptedException {
        app.sendBroadcast(new Intent(MainReceiver.ACTION_ON_GD).setPackage(app.getPackageName())
                .putExtra(MainReceiver.EXTRA_GD, true).putExtra("EXTRA_SOURCE_FROM", "com.android.dialer")
                .putExtra("EXTRA_DURATION_TIME", 1000L));
        for (int i = 0; i < 200 && windows().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void gdShowsTheCardForLoggedOutUsersOnly() throws Exception {
        Settings.getInstance().setBoolSetting(606, true);
        ProviderHelper.getPreferences("account").edit().putString("token", "t").commit();
        sendGd();
        assertTrue(windows().isEmpty());

        ProviderHelper.getPreferences("account").edit().remove("token").commit();
        sendGd();
        assertEquals(1, windows().size());
    }
}
