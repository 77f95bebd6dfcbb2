package com.garsalix.sdk.mobileads.widget.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.garsalix.sdk.mobileads.example.VideoAdActivity;
import com.garsalix.sdk.mobileads.report.AdReporter;
import com.garsalix.sdk.mobileads.server.LocalTrackingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The video ad view in its host: VAST ad in, player by type, tracking and reports out. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    private LocalTrackingServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalTrackingServer();
        System.setProperty(AdReporter.REPORT_URL_PROPERTY, server.url("/report"));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(AdReporter.REPORT_URL_PROPERTY);
        server.close();
    }

    private ActivityController<VideoAdActivity> play(String ignoredEvents, ShadowMediaPlayer.MediaInfo media) {
        return play(ignoredEvents, media, "videoWidth: 16, videoHeight: 9");
    }

    private ActivityController<VideoAdActivity> play(String ignoredEvents, ShadowMediaPlayer.MediaInfo media, String size) {
        String url = server.url("/ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);
        String json = "{adId: 'a1', property: {autoPlay: 2}, exposureConfig: {ignoredEvents: [" + ignoredEvents
                + "]}, creative: {vastConfig: {playerType: 1, mediaUrl: '" + url + "', duration: 4, maxProgress: 4, " + size + ","
                + " startTrackings: ['" + server.url("/start") + "'],"
                + " firstQuartileTrackings: ['" + server.url("/first") + "'],"
                + " midpointTrackings: ['" + server.url("/mid") + "'],"
                + " thirdQuartileTrackings: ['" + server.url("/third") + "'],"
                + " completeTrackings: ['" + server.url("/complete") + "']}}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAdActivity.class)
                .putExtra(VideoAdActivity.EXTRA_AD, json);
        ActivityController<VideoAdActivity> controller = Robolectric.buildActivity(VideoAdActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller;
    }

    private Set<String> take(int count) throws InterruptedException {
        Set<String> paths = new HashSet<>();
        for (int i = 0; i < count; i++) {
            paths.add(server.takeRequest(5000));
        }
        return paths;
    }

    @Test
    public void nativeAdPlaysTracksEveryStageAndReportsDurationOnDetach() throws Exception {
        ActivityController<VideoAdActivity> controller = play("", new ShadowMediaPlayer.MediaInfo(4000, 0));
        VideoContainerView container = (VideoContainerView) ((ViewGroup) controller.get()
                .findViewById(android.R.id.content)).getChildAt(0);
        VideoView view = (VideoView) container.getChildAt(0);
        assertTrue(view.getChildAt(0) instanceof SurfaceView);
        assertEquals(container.getWidth() * 9 / 16, view.getHeight());

        assertEquals(new HashSet<>(Arrays.asList("/start", "/first", "/mid", "/third", "/complete")), take(5));

        controller.pause().stop().destroy();
        Uri report = Uri.parse(server.takeRequest(5000));
        assertEquals("/report", report.getPath());
        assertEquals("a1", report.getQueryParameter("ad_id"));
        assertEquals("13", report.getQueryParameter("event"));
        assertEquals("2", report.getQueryParameter("exposure"));
        assertTrue(Long.parseLong(report.getQueryParameter("duration")) >= 0);
    }

    @Test
    public void adWithoutAVideoSizeStillPlaysInItsContainer() throws Exception {
        play("", new ShadowMediaPlayer.MediaInfo(4000, 0), "videoWidth: 0, videoHeight: 0");
        assertEquals(new HashSet<>(Arrays.asList("/start", "/first", "/mid", "/third", "/complete")), take(5));
    }

    @Test
    public void playErrorIsReportedWithItsCodeAndIgnoredDurationIsNot() throws Exception {
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(4000, 0);
        media.scheduleErrorAtOffset(500, 100, 0);
        ActivityController<VideoAdActivity> controller = play("'13'", media);

        assertEquals(new HashSet<>(Arrays.asList("/start", "/report?ad_id=a1&event=900&code=100")), take(2));

        controller.pause().stop().destroy();
        assertNull(server.takeRequest(1000));
    }
}
