package com.daltedex.smallvideo.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.smallvideo.util.Logger;
import com.danikula.videocache.CacheListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Preloads the start of the feed videos into a cache folder, so they begin playing at once. Each
 * url is preloaded once: the first seconds of the video, in proportion to its duration (all of it
 * when the duration is unknown). The listener hears on the main thread how much was cached.
 */
public class VideoCacheManager {

    private static final String TAG = "VideoCacheManager";

    private static VideoCacheManager instance;

    private final File cacheDir;

    private final OkHttpClient client = new OkHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Set<String> requested = new HashSet<>();

    private VideoCacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    private File getCacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".part");
    }

    /** Caches the first seconds of a video of duration seconds; a url already asked for is skipped. */
    public synchronized void preload(final String title, final String url, final int duration,
                                     final int seconds, final CacheListener listener) {
        if (url == null || !requested.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = getCacheFile(url);
                int percents = 0;
                boolean success = false;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        long length = response.body().contentLength();
                        long wanted = duration > 0 && length > 0 ? length * Math.min(seconds, duration) / duration : length;
                        long written = copy(response.body().byteStream(), file, wanted);
                        percents = length > 0 ? (int) (written * 100 / length) : 100;
                        success = true;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    Logger.error(TAG, "preload %s: %s", url, e.getMessage());
                }
                if (!success) {
                    synchronized (VideoCacheManager.this) {
                        requested.remove(url);
                    }
                }
                final int cached = percents;
                final boolean done = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCacheAvailable(url, getCacheFile(url), title, cached, done);
                    }
                });
            }
        });
    }

    /** Copies at most limit bytes (all when limit is negative) and returns how many were copied. */
    private long copy(InputStream in, File file, long limit) throws IOException {
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("no cache folder " + cacheDir);
        }
        long written = 0;
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((limit < 0 || written < limit) && (read = in.read(buffer)) != -1) {
                int take = limit < 0 ? read : (int) Math.min(read, limit - written);
                out.write(buffer, 0, take);
                written += take;
            }
        }
        return written;
    }
}
