package com.daltedex.smartinput5.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.daltedex.smartinput5.func.ExternalStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files and packs one after another on its own thread; owners hear on the main thread.
 * Packs come from the pack server: the system property "keyboard.pack.server" names its address,
 * and with no server named, pack downloads fail.
 */
public class NonApkDownloader {
    public static final String PACK_SERVER_PROPERTY = "keyboard.pack.server";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Deque<Task> pending = new ArrayDeque<Task>();
    private boolean paused;
    private int running;

    private static class Task {
        final String id;
        final String url;
        final File dest;
        final MultiPackDownloader.IDownloaderCallback callback;

        Task(String id, String url, File dest, MultiPackDownloader.IDownloaderCallback callback) {
            this.id = id;
            this.url = url;
            this.dest = dest;
            this.callback = callback;
        }
    }

    public NonApkDownloader(Context context) {
        this.context = context;
    }

    /** Downloads url into file; the owner hears under the url. */
    public void downloadFile(String url, File file, String packageName,
                             MultiPackDownloader.IDownloaderCallback callback, boolean resumable) {
        submit(new Task(url, url, file, callback));
    }

    /** As downloadFile, kept in the queue while downloads are paused. */
    public void enqueueFile(String url, File file, String packageName,
                            MultiPackDownloader.IDownloaderCallback callback, boolean resumable) {
        downloadFile(url, file, packageName, callback, resumable);
    }

    /**
     * Downloads the pack with the given id (and version, when given) from the pack server into
     * the app's "packs" folder; the owner hears under the id.
     */
    public void downloadPack(final String packageId, String version, String path,
                             final MultiPackDownloader.IDownloaderCallback callback) {
        String server = System.getProperty(PACK_SERVER_PROPERTY);
        File dir = ExternalStorage.getDirectory("packs");
        if (TextUtils.isEmpty(server) || dir == null) {
            if (callback != null) {
                // As for every download, the owner hears once the caller has returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(packageId);
                    }
                });
            }
            return;
        }
        String url = server + "/packs/" + packageId + (TextUtils.isEmpty(version) ? "" : "?version=" + version);
        submit(new Task(packageId, url, new File(dir, packageId), callback));
    }

    public void enqueuePack(String packageId, String version, String path,
                            MultiPackDownloader.IDownloaderCallback callback) {
        downloadPack(packageId, version, path, callback);
    }

    private synchronized void submit(Task task) {
        if (paused) {
            pending.add(task);
            return;
        }
        run(task);
    }

    private synchronized void finished() {
        running--;
    }

    /** Whether nothing downloads or waits to. */
    public synchronized boolean isIdle() {
        return running == 0 && pending.isEmpty();
    }

    private synchronized void run(final Task task) {
        running++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean done = transfer(task);
                finished();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.callback == null) {
                            return;
                        }
                        if (done) {
                            task.callback.onDownloadFinished(task.id, task.dest);
                        } else {
                            task.callback.onError(task.id);
                        }
                    }
                });
            }
        });
    }

    private boolean transfer(Task task) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            task.dest.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(task.dest);
            int length = connection.getContentLength();
            int downloaded = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    downloaded += read;
                    progress(task, downloaded, length);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            task.dest.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The owner hears how much of the download has arrived, on the main thread. */
    private void progress(final Task task, final int downloaded, final int length) {
        if (task.callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.callback.onProgress(task.id, downloaded, length, 1);
            }
        });
    }

    /** Drops the queued download of the id. */
    public synchronized void cancelDownload(String packageId) {
        for (Task task : pending.toArray(new Task[0])) {
            if (task.id.equals(packageId)) {
                pending.remove(task);
            }
        }
    }

    public synchronized boolean isPending(String packageId) {
        for (Task task : pending) {
            if (task.id.equals(packageId)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the queued downloads. */
    public synchronized void continueDownload() {
        paused = false;
        while (!pending.isEmpty()) {
            run(pending.poll());
        }
    }

    public synchronized void pauseAll() {
        paused = true;
    }

    public void resumeAll() {
        continueDownload();
    }

    public synchronized void cancelAll() {
        pending.clear();
    }

    public void updateNotification(int progress, int direction, String url) {
        DownloadNotificationManager.update(url, progress);
    }

    public void stop() {
        cancelAll();
        executor.shutdown();
    }
}
