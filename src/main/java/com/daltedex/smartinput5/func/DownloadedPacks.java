package com.daltedex.smartinput5.func;

import com.daltedex.smartinput5.net.MultiPackDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The packs of one kind: which are downloading, which are in the app's storage, which failed. */
public class DownloadedPacks implements MultiPackDownloader.IDownloaderCallback {
    private final Set<String> downloading = new HashSet<String>();
    private final Map<String, File> installed = new HashMap<String, File>();
    private final Set<String> failed = new HashSet<String>();

    public synchronized void markDownloading(String packageId) {
        downloading.add(packageId);
        failed.remove(packageId);
    }

    public synchronized boolean isDownloading(String packageId) {
        return downloading.contains(packageId);
    }

    /** The pack's file once it is installed, or null. */
    public synchronized File getInstalledFile(String packageId) {
        return installed.get(packageId);
    }

    public synchronized boolean hasInstalledPacks() {
        return !installed.isEmpty();
    }

    public synchronized boolean hasFailed(String packageId) {
        return failed.contains(packageId);
    }

    @Override
    public synchronized void onDownloadFinished(String packageId, File dest) {
        downloading.remove(packageId);
        installed.put(packageId, dest);
    }

    @Override
    public synchronized void onError(String packageId) {
        downloading.remove(packageId);
        failed.add(packageId);
    }
}
