package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smallvideo.item.feeds.NewsBean;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.main.VideoListImmersionActivity;
import com.daltedex.smallvideo.media.ImmersionListVideoPlayer;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.server.FeedsServer;
import com.daltedex.smallvideo.ui.FeedsListView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The immersive video list with the video it was opened with, and its player's drag gestures. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoImmersionTest {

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

    /** A video of the immersive channel as the banner or the popup hand it on. */
    public static NewsVideoItem video(FeedsServer server, String id, String title) {
        NewsBean bean = new NewsBean.NewsItemBuilder().newsId(id).title(title).layout(10).duration(60)
                .url(server.baseUrl() + "/video/" + id + ".mp4").shareUrl(server.baseUrl() + "/v/" + id)
                .imageUrlList(new ArrayList<>(Collections.singletonList(server.baseUrl() + "/thumb/" + id + ".png")))
                .build();
        return new NewsVideoItem(bean, 345, 345);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 8, fromY + (toY - fromY) * step / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggingTheImmersivePlayerSetsBrightnessVolumeAndPosition() throws Exception {
        Intent intent = new Intent().putExtra(FeedsListView.FEEDS_BASE_ITEM_KEY,
                new Gson().toJson(video(server, "345900", "Opened video")));
        VideoListImmersionActivity activity = Robolectric.buildActivity(VideoListImmersionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // the opened video heads the list, the channel's page follows, and the opened one plays
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 15);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Opened video", ((TextView) row.findViewById(R.id.biu_feeds_item_title)).getText().toString());
        ImmersionListVideoPlayer player = row.findViewById(R.id.list_video_player);
        SmallVideoGridTest.waitFor(() -> player.currentState == 2);
        View surface = player.findViewById(R.id.surface_container);
        int width = surface.getWidth();

        // down on the left half dims: half the 160 px bar is half the brightness
        drag(surface, width / 4f, 40, width / 4f, 120);
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        // up on the right half: 160 px for 15 steps, so 50 px is 5 steps
        drag(surface, width * 3 / 4f, 120, width * 3 / 4f, 70);
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // sideways by a quarter of the width seeks a quarter of the minute on
        int before = player.getCurrentPositionWhenPlaying();
        drag(surface, 40, 100, 40 + width / 4f, 100);
        shadowOf(Looper.getMainLooper()).idle();
        int after = (int) MediaPlayerManager.getInstance().getPlayer().getCurrentPosition();
        assertTrue(before + " -> " + after, after >= 15000 && after < 15000 + before + 1000);
    }

    @Test
    public void afterAScrollTheRowInViewPlaysAndASidewaysDragSeeksIt() throws Exception {
        Intent intent = new Intent().putExtra(FeedsListView.FEEDS_BASE_ITEM_KEY,
                new Gson().toJson(video(server, "345900", "Opened video")));
        RecyclerView list = Robolectric.buildActivity(VideoListImmersionActivity.class, intent).setup().get()
                .findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // one row down: the channel's first video is the row in view
        list.smoothScrollBy(0, list.findViewHolderForAdapterPosition(1).itemView.getHeight());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        ImmersionListVideoPlayer player = row.findViewById(R.id.list_video_player);
        SmallVideoGridTest.waitFor(() -> player.currentState == 2);
        // sideways by a quarter of the width seeks a quarter of the minute on
        View surface = player.findViewById(R.id.surface_container);
        drag(surface, 40, 100, 40 + surface.getWidth() / 4f, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MediaPlayerManager.getInstance().getPlayer().getCurrentPosition() >= 15000);
    }
}
