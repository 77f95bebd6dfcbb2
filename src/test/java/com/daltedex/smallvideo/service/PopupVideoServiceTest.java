package com.daltedex.smallvideo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.SmallVideoGridTest;
import com.daltedex.smallvideo.SmallVideoImmersionTest;
import com.daltedex.smallvideo.SmallVideoListTest;
import com.daltedex.smallvideo.item.feeds.NewsBean;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.main.VideoListImmersionActivity;
import com.daltedex.smallvideo.media.PopupVideoPlayer;
import com.daltedex.smallvideo.server.FeedsServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The popup player: its overlay window, its taps and its queue from the feed. */
@RunWith(RobolectricTestRunner.class)
public class PopupVideoServiceTest {

    private FeedsServer server;

    @Before
    public void startServer() throws Exception {
        server = FeedsServer.start(SmallVideoGridTest.DATA);
        System.setProperty(FeedsLoader.FEEDS_URL_PROPERTY, server.feedsUrl());
        SmallVideoListTest.clipsPlayForAMinute();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(FeedsLoader.FEEDS_URL_PROPERTY);
    }

    private static void taps(View view, int count) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 20, 20, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static PopupVideoPlayer player(PopupVideoService service) {
        return service.popupLayout.findViewById(R.id.popup_video_player);
    }

    @Test
    public void popupPlaysInItsWindowDoubleTapPlaysNextTapReturnsAndCloseRecordsTheUse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, PopupVideoService.class).putExtra(PopupVideoService.POPUP_VIDEO_ITEM,
                new Gson().toJson(SmallVideoImmersionTest.video(server, "345900", "Opened video")));
        ServiceController<PopupVideoService> controller = Robolectric.buildService(PopupVideoService.class, start).create();
        PopupVideoService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PopupVideoService.class), service.onBind(start));
        controller.startCommand(0, 1);

        assertTrue(PopupVideoService.isPlaying());
        assertTrue(service.popupLayout.isAttachedToWindow());
        SmallVideoGridTest.waitFor(() -> player(service).currentState == 2);
        // the queue of next videos comes from the immersive channel
        SmallVideoGridTest.waitFor(() -> service.mNewsVideoList != null && service.mNewsVideoList.size() == 12);

        taps(player(service).surfaceContainer, 2);
        assertEquals("Immersive video 1", ((NewsBean) player(service).getTag()).getTitle());
        SmallVideoGridTest.waitFor(() -> player(service).currentState == 2);

        PopupVideoPlayer playing = player(service);
        View window = service.popupLayout;
        taps(playing.surfaceContainer, 1);
        assertNull(service.popupLayout);
        assertFalse(window.isAttachedToWindow());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListImmersionActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("popup", back.getStringExtra("from"));
        assertTrue(back.getStringExtra("FEEDS_BASE_ITEM").contains("Immersive video 1"));

        playing.findViewById(R.id.list_player_fullscreen_back).performClick();
        assertFalse(PopupVideoService.isPlaying());
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").stream()
                .anyMatch(log -> log.msg.startsWith("usage popup")));
        controller.destroy();
    }

    @Test
    public void aVideoWithoutImagesPlaysAndClosingLetsItsPlayerGo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsVideoItem video = SmallVideoImmersionTest.video(server, "345901", "Video without a cover");
        video.getImageList().clear();
        Intent start = new Intent(app, PopupVideoService.class).putExtra(PopupVideoService.POPUP_VIDEO_ITEM,
                new Gson().toJson(video));
        ServiceController<PopupVideoService> controller = Robolectric.buildService(PopupVideoService.class, start).create();
        PopupVideoService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PopupVideoService.class), service.onBind(start));
        controller.startCommand(0, 1);

        assertTrue(PopupVideoService.isPlaying());
        SmallVideoGridTest.waitFor(() -> player(service).currentState == 2);
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());

        PopupVideoPlayer playing = player(service);
        playing.findViewById(R.id.list_player_fullscreen_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PopupVideoService.isPlaying());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        controller.destroy();
    }
}
