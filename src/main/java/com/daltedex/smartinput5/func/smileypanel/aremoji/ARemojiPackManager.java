package com.daltedex.smartinput5.func.smileypanel.aremoji;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.DownloadedPacks;

import java.io.File;

/**
 * The AR emoji packs. The bear pack is the base one: its filter data serves every pack, and once it
 * is installed the AR page is on (setting 697 for the pack). The page hears about the packs through
 * its IARemojiPackCallback, on the main thread, as the downloader tells of a pack's progress and end.
 */
public class ARemojiPackManager extends DownloadedPacks {
    private static final String PACK_PREFIX = "com.daltedex.smartinputv5.aremoji.";
    private static final String BEAR_PACK = PACK_PREFIX + "keyboard_aremoji_bear";
    private static ARemojiPackManager sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IARemojiPackCallback callback;

    /** Told how the packs' downloads and installs go. */
    public interface IARemojiPackCallback {
        void onPackUpdated(String packName);

        void onDownloadProgress(String packName, int progress, int current, int total);

        void onDownloadFailed(String packName);

        void onDownloadSuccess(String packName);

        void onPackInstalled(String packName);
    }

    public static synchronized ARemojiPackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ARemojiPackManager();
        }
        return sInstance;
    }

    public synchronized void setCallback(IARemojiPackCallback callback) {
        this.callback = callback;
    }

    /** The page is closed: nobody is told any more. */
    public synchronized void release() {
        callback = null;
    }

    /** "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear" -> "bear"; other names stay whole. */
    public String getShortName(String packName) {
        if (packName == null) {
            return "";
        }
        String name = packName.startsWith(PACK_PREFIX) ? packName.substring(PACK_PREFIX.length()) : packName;
        return name.startsWith("keyboard_aremoji_") ? name.substring("keyboard_aremoji_".length()) : name;
    }

    /** The installed pack, or null while it is not installed. */
    public TPARemojiPluginInfo getPluginInfo(String packName) {
        File file = getInstalledFile(packName);
        return file == null ? null : TPARemojiPluginInfo.read(file);
    }

    public boolean needDownload(String packName) {
        return getInstalledFile(packName) == null;
    }

    public boolean hasBuiltInPack() {
        return getInstalledFile(BEAR_PACK) != null;
    }

    /** A download is named by its url, which ends in the pack's name (.../packs/<name>). */
    private static String getPackName(String packageId) {
        return packageId.substring(packageId.lastIndexOf('/') + 1);
    }

    @Override
    public void onProgress(String packageId, int downloaded, int length, int attempts) {
        IARemojiPackCallback current = getCallback();
        if (current != null) {
            current.onDownloadProgress(getPackName(packageId),
                    length > 0 ? (int) (downloaded * 100L / length) : 0, downloaded, length);
        }
    }

    @Override
    public void onDownloadFinished(String downloadId, File dest) {
        final String packageId = getPackName(downloadId);
        super.onDownloadFinished(packageId, dest);
        if (BEAR_PACK.equals(packageId)) {
            Settings.getInstance().setBoolSetting(697, true, 65, BEAR_PACK, null, true);
        }
        if (Settings.getInstance().getStringSetting(662) == null) {
            Settings.getInstance().setStringSetting(662, packageId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IARemojiPackCallback current = getCallback();
                if (current != null) {
                    current.onDownloadSuccess(packageId);
                    current.onPackInstalled(packageId);
                }
            }
        });
    }

    @Override
    public void onError(String downloadId) {
        final String packageId = getPackName(downloadId);
        super.onError(packageId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IARemojiPackCallback current = getCallback();
                if (current != null) {
                    current.onDownloadFailed(packageId);
                }
            }
        });
    }

    private synchronized IARemojiPackCallback getCallback() {
        return callback;
    }
}
