package com.daltedex.smartinput5.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.daltedex.smartinput5.func.ExternalStorage;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.SkinManager;
import com.daltedex.smartinput5.net.server.PackServer;
import com.google.common.io.ByteStreams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

/** Skin packs download from the pack server into storage, and only with a network. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String SKIN = "com.daltedex.smartinputv5.skin.ocean";
    private final Application app = RuntimeEnvironment.getApplication();
    private PackServer server;

    @Before
    public void setUp() throws Exception {
        FuncManager.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new PackServer(Collections.singleton("skin_ocean"));
        server.start();
        System.setProperty(NonApkDownloader.PACK_SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() throws Exception {
        DownloadManager.release();
        FuncManager.release();
        System.clearProperty(NonApkDownloader.PACK_SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void skinPackLandsInStorageAndGoesToTheInstaller() throws Exception {
        DownloadManager.getInstance().downloadSkinPack(SKIN);
        SkinManager skins = FuncManager.getInstance().getSkinManager();
        assertEquals(SKIN, skins.getSkinPackPackage("skin_ocean"));
        for (int i = 0; i < 500 && skins.isDownloading("skin_ocean"); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File pack = skins.getInstalledFile("skin_ocean");
        assertEquals(new File(ExternalStorage.getDirectory("packs"), "skin_ocean"), pack);
        assertArrayEquals(PackServer.packBytes("skin_ocean", "1"), Files.readAllBytes(pack.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The installer reads the pack through the app's file provider, not by a file path.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager().resolveContentProvider(
                install.getData().getAuthority(), PackageManager.GET_META_DATA));
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(PackServer.packBytes("skin_ocean", "1"), ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void noNetworkRefusesTheDownload() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        DownloadManager.getInstance().downloadSkinPack(SKIN);
        assertFalse(FuncManager.getInstance().getSkinManager().isDownloading("skin_ocean"));
        assertTrue(server.requests().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
