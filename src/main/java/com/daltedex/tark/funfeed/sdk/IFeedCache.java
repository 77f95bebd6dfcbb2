package com.daltedex.tark.funfeed.sdk;

import java.io.File;

/**
 * Where the feed keeps its cached cards.
 */
public interface IFeedCache {
    File getCacheDir();
}
