package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;

import com.daltedex.smallvideo.main.VideoCacheManager;
import com.daltedex.smallvideo.server.FeedsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Preloading the start of the feed videos, which the banner and the list do for the next six. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {

    @Test
    public void preloadsTheFirstSecondsOnceAndReportsFailures() throws Exception {
        FeedsServer server = FeedsServer.start(SmallVideoGridTest.DATA);
        List<Object[]> reports = new ArrayList<>();
        VideoCacheManager cache = VideoCacheManager.getInstance(RuntimeEnvironment.getApplication());
        String clip = server.baseUrl() + "/video/347001.mp4";
        // 5 of 20 seconds: a quarter of the 32 KiB clip; the same url again is not fetched again
        cache.preload("Banner video 2", clip, 20, 5, (url, file, title, percents, success) ->
                reports.add(new Object[]{file, percents, success}));
        cache.preload("Banner video 2", clip, 20, 5, (url, file, title, percents, success) ->
                reports.add(new Object[]{file, percents, success}));
        cache.preload("missing", server.baseUrl() + "/video/none.mp3", 20, 5, (url, file, title, percents, success) ->
                reports.add(new Object[]{file, percents, success}));
        SmallVideoGridTest.waitFor(() -> reports.size() == 2);
        server.stop();

        assertEquals(25, reports.get(0)[1]);
        assertEquals(true, reports.get(0)[2]);
        assertEquals(8 * 1024, ((File) reports.get(0)[0]).length());
        assertEquals(false, reports.get(1)[2]);
    }
}
