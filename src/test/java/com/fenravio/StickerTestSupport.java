package com.fenravio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenravio.library.StickerSdk;
import com.fenravio.library.StickerSdkInitProvider;
import com.fenravio.stub.StickerApiServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The sticker API stand-in for the tests (started before the app, which reads its address), and waiting for answers. */
public final class StickerTestSupport {
    private static StickerApiServer server;

    private StickerTestSupport() {
    }

    public static synchronized StickerApiServer server() throws IOException {
        if (server == null) {
            server = new StickerApiServer(StickerApiServer.defaultDataFile()).start();
            System.setProperty(StickerSdk.API_URL_PROPERTY, server.url());
            System.setProperty("trending.url", server.url() + "/trending");
        }
        return server;
    }

    /**
     * Starts the library as Android does at process start, through the manifest's provider (Robolectric makes providers
     * only when first asked for).
     */
    public static void startLibrary() {
        Robolectric.setupContentProvider(StickerSdkInitProvider.class, "abc.apple.emoji.theme.gif.keyboard.fenravio");
        // The device's media player takes every sticker video as a 1 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Runs the main looper (its clock moving on with the time waited) until the condition holds, for at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }
}
