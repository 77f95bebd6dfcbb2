package com.daltedex.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.main.SmallVideoActivity;
import com.daltedex.smallvideo.main.SmallVideoFeedsActivity;
import com.daltedex.smallvideo.server.FeedsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The small-video grid in its screen, against the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoGridTest {

    public static final File DATA = new File("stubs/com/daltedex/smallvideo/server/small_video_feeds.json");

    private FeedsServer server;

    @Before
    public void startServer() throws Exception {
        server = FeedsServer.start(DATA);
        System.setProperty(FeedsLoader.FEEDS_URL_PROPERTY, server.feedsUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(FeedsLoader.FEEDS_URL_PROPERTY);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView.Adapter adapter(RecyclerView list) {
        return list.getAdapter();
    }

    @Test
    public void gridShowsTwoColumnsAndTapOpensTheDetailAtThatPosition() throws Exception {
        SmallVideoFeedsActivity activity = Robolectric.buildActivity(SmallVideoFeedsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // 12 items of the first page between the refresh header and the load-more footer
        waitFor(() -> adapter(grid).getItemCount() == 14);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.findViewHolderForAdapterPosition(1).itemView;
        View second = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(first.getTop(), second.getTop());
        assertNotEquals(first.getLeft(), second.getLeft());

        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallVideoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("position", -1));
        assertEquals("small_video_grid", detail.getStringExtra("from"));

        SmallVideoActivity detailScreen = Robolectric.buildActivity(SmallVideoActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView pages = (RecyclerView) ((ViewGroup) detailScreen.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = pages.getLayoutManager().findViewByPosition(3).findViewById(R.id.biu_feeds_item_title);
        assertEquals("Small video 4", title.getText().toString());
    }

    @Test
    public void backFromTheVideoScreenTheGridShowsTheVideoLastWatched() throws Exception {
        ActivityController<SmallVideoFeedsActivity> screen = Robolectric.buildActivity(SmallVideoFeedsActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(R.id.recyclerview);
        waitFor(() -> adapter(grid).getItemCount() == 14);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.pause();
        ActivityController<SmallVideoActivity> detail = Robolectric.buildActivity(SmallVideoActivity.class,
                shadowOf(screen.get()).getNextStartedActivity()).setup();
        ((RecyclerView) ((ViewGroup) detail.get().findViewById(android.R.id.content)).getChildAt(0)).scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        detail.pause();
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // page 6 is the seventh video; the grid's row for it is layout 7, after the header
        View cell = grid.getLayoutManager().findViewByPosition(7);
        assertTrue(cell.getTop() >= 0 && cell.getBottom() <= grid.getHeight());
        assertEquals("Small video 7", ((TextView) cell.findViewById(R.id.biu_feeds_item_title)).getText().toString());
    }

    static void drag(View view, float fromY, float toY) {
        long time = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            float y = fromY + (toY - fromY) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void errorPageRetriesThenEndLoadsMoreAndPullRefreshReloads() throws Exception {
        server.stop();
        SmallVideoFeedsActivity activity = Robolectric.buildActivity(SmallVideoFeedsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        View error = activity.findViewById(R.id.network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());

        startServer();
        error.performClick();
        waitFor(() -> adapter(grid).getItemCount() == 14);
        assertEquals(View.GONE, error.getVisibility());

        grid.smoothScrollToPosition(13);
        waitFor(() -> adapter(grid).getItemCount() == 26);

        // once the header has shown the page's notice and closed (1.3 s), a pull at the top replaces
        // the items with the page after the last cursor: the last 6 of the channel's 30
        grid.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        drag(grid, 100, 700);
        waitFor(() -> adapter(grid).getItemCount() == 8);
        TextView top = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.biu_feeds_item_title);
        assertEquals("Small video 25", top.getText().toString());
    }
}
