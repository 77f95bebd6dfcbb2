package com.daltedex.smartinput5.net;

import android.content.Context;

/** The downloader of packs the app updates by itself (skins, languages): the same transfer. */
public class AutoUpdateDownloader extends NonApkDownloader {
    public AutoUpdateDownloader(Context context) {
        super(context);
    }
}
