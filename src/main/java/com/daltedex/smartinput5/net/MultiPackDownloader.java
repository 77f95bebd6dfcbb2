package com.daltedex.smartinput5.net;

import java.io.File;

/** Downloads of packs (languages, skins, stickers...) and what their owners hear of them. */
public class MultiPackDownloader {

    /** The owner of a download: told of its progress and end. */
    public interface IDownloaderCallback {
        default void onProgress(String packageId, int downloaded, int length, int attempts) {
        }

        /** The pack is in dest. */
        void onDownloadFinished(String packageId, File dest);

        void onError(String packageId);

        default void onCancelled() {
        }

        default void onPaused(String packageId) {
        }

        default void onResumed(String packageId) {
        }

        default boolean isSilentInstall(String packageId) {
            return false;
        }
    }
}
