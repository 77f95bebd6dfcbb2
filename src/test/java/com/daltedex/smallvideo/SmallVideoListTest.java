package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.main.SmallVideoFeedsActivity;
import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.server.FeedsServer;
import com.daltedex.smallvideo.util.PreferenceHelper;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video list feed in its screen, against the stand-in feed server, and its list player. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoListTest {

    private FeedsServer server;

    /** Every clip plays 60 s under Android's MediaPlayer (Robolectric's), ready at once. */
    public static void clipsPlayForAMinute() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Before
    public void startServer() throws Exception {
        server = FeedsServer.start(SmallVideoGridTest.DATA);
        System.setProperty(FeedsLoader.FEEDS_URL_PROPERTY, server.feedsUrl());
        clipsPlayForAMinute();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(FeedsLoader.FEEDS_URL_PROPERTY);
    }

    public static SmallVideoFeedsActivity open(String style) {
        Intent intent = new Intent().putExtra(SmallVideoFeedsActivity.STYLE_KEY, style);
        return Robolectric.buildActivity(SmallVideoFeedsActivity.class, intent).setup().get();
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.biu_feeds_item_title)).getText().toString();
    }

    @Test
    public void listLoadsThenLoadsMoreAtTheEndAndPullRefreshPutsTheNextPageOnTop() throws Exception {
        SmallVideoFeedsActivity activity = open("list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 12 videos between the refresh header and the load-more footer
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("Video 1", title(list, 1));

        list.smoothScrollToPosition(13);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 26);

        // the pull asks for the page after the last cursor (the channel's last 6), put in front
        list.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SmallVideoGridTest.drag(list, 100, 700);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 32);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("Video 25", title(list, 1));
    }

    @Test
    public void theFooterSaysSoWhenTheChannelHasNoMore() throws Exception {
        SmallVideoFeedsActivity activity = open("list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 14);
        list.smoothScrollToPosition(13);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 26);
        list.smoothScrollToPosition(25);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 32);
        // a push past the last video loads more, finds nothing after it, and the footer says so
        list.smoothScrollToPosition(31);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SmallVideoGridTest.drag(list, 700, 100);
        String noMore = activity.getString(R.string.biu_no_more);
        SmallVideoGridTest.waitFor(() -> {
            list.scrollToPosition(31);
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(31);
            return footer != null && noMore.equals(((TextView) ((ViewGroup) footer.itemView).getChildAt(0)).getText().toString());
        });
    }

    @Test
    public void withoutTheServerTheListShowsTheErrorView() throws Exception {
        server.stop();
        SmallVideoFeedsActivity activity = open("list");
        View error = activity.findViewById(R.id.network_error);
        SmallVideoGridTest.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());
    }

    /** The players' own classes instrumented, so their wall clock follows the test's clock. */
    @Test
    @Config(instrumentedPackages = "com.daltedex.smallvideo.media")
    public void listPlayerCountsTheWatchOncePausesKeepsTheMuteChoiceAndGoesFullScreen() throws Exception {
        List<String> watched = new ArrayList<>();
        App.setVideoPlayedListener((videoId, layoutType) -> watched.add(videoId + "/" + layoutType));
        SmallVideoFeedsActivity activity = open("list");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 14);
        ListVideoPlayer player = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_video_player);
        // the first video plays once the page is shown
        SmallVideoGridTest.waitFor(() -> player.currentState == 2);
        assertTrue(MediaPlayerManager.getInstance().getPlayer().isPlaying());
        // a guest's list has no reward panel
        assertNull(activity.findViewById(R.id.reward_panel_content));

        // a minute's clip: 75% is reached at 45 s of play, and the watch counts once by 80%
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(44000));
        assertTrue(watched.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList("344000/normal"), watched);
        App.setVideoPlayedListener(null);

        // a first play starts muted; the choice made here holds for the next video
        assertTrue(MediaPlayerManager.getInstance().isMuted());
        player.findViewById(R.id.bottom_mute).performClick();
        assertFalse(MediaPlayerManager.getInstance().isMuted());
        assertFalse(PreferenceHelper.getInstance().getBoolean("current_mute_state", true));

        player.playStateIcon.performClick();
        assertEquals(5, player.currentState);
        assertFalse(MediaPlayerManager.getInstance().getPlayer().isPlaying());
        player.playStateIcon.performClick();
        assertEquals(2, player.currentState);

        ViewGroup cell = (ViewGroup) player.getParent();
        tap(player.findViewById(R.id.fullscreen_switch));
        assertEquals(1, player.currentScreen);
        assertSame(activity.getWindow().getDecorView(), player.getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        player.findViewById(R.id.list_player_fullscreen_back).performClick();
        assertEquals(0, player.currentScreen);
        assertSame(cell, player.getParent());
    }

    @Test
    public void leavingTheScreenBeforeTheFirstFramePausesOnceItShowsAndComingBackPlays() throws Exception {
        // clips take ten seconds to get ready
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 10000));
        ActivityController<SmallVideoFeedsActivity> screen = Robolectric.buildActivity(SmallVideoFeedsActivity.class,
                new Intent().putExtra(SmallVideoFeedsActivity.STYLE_KEY, "list")).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 14);
        ListVideoPlayer player = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_video_player);
        assertEquals(1, player.currentState);

        screen.pause();
        assertEquals(1, player.currentState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(5, player.currentState);
        assertFalse(MediaPlayerManager.getInstance().getPlayer().isPlaying());

        screen.resume();
        assertEquals(2, player.currentState);
        assertTrue(MediaPlayerManager.getInstance().getPlayer().isPlaying());
    }

    @Test
    public void afterAScrollSettlesTheVideoWhoseRowShowsMostPlays() throws Exception {
        RecyclerView list = open("list").findViewById(R.id.recyclerview);
        SmallVideoGridTest.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // past the header: the second video's row is wholly in view, the third's in part
        list.smoothScrollBy(0, 250);
        ListVideoPlayer second = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.list_video_player);
        SmallVideoGridTest.waitFor(() -> second.currentState == 2);
        assertEquals("Video 2", title(list, 2));
    }

    static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
