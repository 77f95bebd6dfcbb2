package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.main.SmallVideoFeedsActivity;
import com.daltedex.smallvideo.main.VideoListImmersionActivity;
import com.daltedex.smallvideo.media.BannerVideoPlayer;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.server.FeedsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The video banner in its screen, against the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoBannerTest {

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

    private static BannerVideoPlayer card(RecyclerView row, int position) {
        return row.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.banner_video_player);
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void bannerPlaysTheMiddleVideoAndItsMoreButtonOpensTheImmersiveList() throws Exception {
        SmallVideoFeedsActivity activity = SmallVideoListTest.open("banner");
        RecyclerView row = activity.findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 12);
        SmallVideoGridTest.waitFor(() -> card(row, 1).isPlaying());
        assertFalse(card(row, 0).isPlaying());
        assertFalse(card(row, 2).isPlaying());

        card(row, 1).findViewById(R.id.biu_banner_plus).performClick();
        Intent immersive = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListImmersionActivity.class.getName(), immersive.getComponent().getClassName());
        assertEquals("banner", immersive.getStringExtra("from"));
        assertFalse(card(row, 1).isPlaying());

        VideoListImmersionActivity list = Robolectric.buildActivity(VideoListImmersionActivity.class, immersive).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView videos = list.findViewById(R.id.recyclerview);
        TextView first = videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.biu_feeds_item_title);
        assertEquals("Banner video 2", first.getText().toString());
        assertTrue(immersive.getIntExtra("play_position", -1) >= 0);
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void homePausesTheBannerVideoComingBackResumesItAndCloseLeavesTheScreen() throws Exception {
        ActivityController<SmallVideoFeedsActivity> screen = Robolectric.buildActivity(SmallVideoFeedsActivity.class,
                new Intent().putExtra(SmallVideoFeedsActivity.STYLE_KEY, "banner")).setup();
        RecyclerView row = screen.get().findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 12);
        SmallVideoGridTest.waitFor(() -> card(row, 1).isPlaying());

        screen.pause().stop();
        assertFalse(card(row, 1).isPlaying());
        assertFalse(MediaPlayerManager.getInstance().getPlayer().isPlaying());
        screen.restart().start().resume();
        assertTrue(card(row, 1).isPlaying());
        assertTrue(MediaPlayerManager.getInstance().getPlayer().isPlaying());

        screen.get().findViewById(R.id.biu_close_banner).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w800dp")
    public void homeWhileTheVideoLoadsStillUncoversItWhenItComesBack() throws Exception {
        // clips that take a second to prepare: home comes while the middle video still loads
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        ActivityController<SmallVideoFeedsActivity> screen = Robolectric.buildActivity(SmallVideoFeedsActivity.class,
                new Intent().putExtra(SmallVideoFeedsActivity.STYLE_KEY, "banner")).setup();
        RecyclerView row = screen.get().findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 12
                && card(row, 1).currentState == 1);
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(MediaPlayerManager.getInstance().getPlayer().isPlaying());
        screen.restart().start().resume();
        assertTrue(card(row, 1).isPlaying());
        assertEquals(View.GONE, card(row, 1).findViewById(R.id.thumb).getVisibility());
    }
}
