package com.daltedex.smartinput.utilities;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UserDataCollect;

/** Records what became of the app's downloads. */
public class DownloadDataCollector {
    public enum DownloadAction {
        SUCCESS,
        INSTALLED
    }

    public static void record(String packageId, DownloadAction action) {
        UserDataCollect.getInstance(TPApplication.getAppContext())
                .setItem("DOWNLOAD_" + action.name(), packageId, "/STATISTIC/DOWNLOAD/");
    }
}
