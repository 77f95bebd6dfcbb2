package com.danikula.videocache;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's CacheListener (not served), in the five-argument form the
 * app's feed views implement: the video's url, its cache file, the video's title, how much of it
 * is cached (percent) and whether caching succeeded.
 */
public interface CacheListener {

    void onCacheAvailable(String url, File cacheFile, String title, int percentsAvailable, boolean isSuccess);
}
