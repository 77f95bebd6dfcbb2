package com.daltedex.tark.funfeed.sdk;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * The feed SDK's state: the app context, the card cache (in the app's cache folder), the daily
 * news source and the feed server's address (system property "funfeed.server").
 */
public class FunFeedManager {
    private static final FunFeedManager instance = new FunFeedManager();

    private Context appContext;
    private IFeedCache feedCache;
    private String dailyNewsSource;

    public static FunFeedManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String dailyNewsSource) {
        appContext = context.getApplicationContext();
        this.dailyNewsSource = dailyNewsSource;
        final File dir = new File(appContext.getCacheDir(), "funfeed");
        feedCache = new IFeedCache() {
            @Override
            public File getCacheDir() {
                return dir;
            }
        };
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public IFeedCache getIFeedCache() {
        return feedCache;
    }

    public String getDailyNewsSource() {
        return dailyNewsSource;
    }

    public String getServerUrl() {
        return System.getProperty("funfeed.server");
    }
}
