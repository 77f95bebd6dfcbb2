package com.daltedex.smartinput5.func.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.LoadMaterialCallBack;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdTestSupport;
import com.eldedor.android.mediation.server.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The app's ad spaces, created by the app's start, answer the material API. */
@RunWith(RobolectricTestRunner.class)
public class MaterialManagerTest {
    AdConfigServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        // the app's ad spaces as the config stand-in serves them to the start
        File config = new File("stubs/com/eldedor/android/mediation/server/app_ad_config.json");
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

    @Test
    public void appStartCreatesEachSpaceAndAMaterialLoads() throws Exception {
        AdManager manager = AdManager.getInstance();
        assertTrue(manager.findAdsSource(NativeAdsSource.a_l.getAdSpace()) instanceof com.eldedor.android.mediation.sdk.NativeAdsSource);
        assertTrue(manager.findAdsSource(InterstitialAdsSource.gmn_st_ol_th_abt_b.getAdSpace())
                instanceof com.eldedor.android.mediation.sdk.InterstitialAdsSource);
        assertTrue(manager.findAdsSource(BannerAdSource.gmn_st_ol_dt_bn.getAdSpace())
                instanceof com.eldedor.android.mediation.sdk.BannerAdsSource);
        // the store looks spaces up by name
        assertEquals(BannerAdSource.gmn_st_ol_dt_bn, BannerAdSource.findSource("gmn_st_ol_dt_bn"));
        assertNull(NativeAdsSource.findSource("gmn_st_ol_dt_bn"));

        int space = NativeAdsSource.ltr_ttb.getAdSpace();
        final boolean[] done = new boolean[2];
        MaterialManager.getMediationManager().requestMaterial(space, new LoadMaterialCallBack() {
            @Override
            public void onFinished() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
                done[1] = true;
            }
        });
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done[0] && !done[1]) {
            if (System.nanoTime() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done[0]);
        List<IEmbeddedMaterial> materials = MaterialManager.getMediationManager().fetchEmbeddedMaterial(space);
        assertEquals("Ad ltr_ttb", materials.get(0).getTitle());
        MaterialManager.markShown(space);
        MaterialManager.getInstance().finishRequest(space);
    }
}
