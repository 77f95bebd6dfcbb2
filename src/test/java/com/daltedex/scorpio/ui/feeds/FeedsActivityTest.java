package com.daltedex.scorpio.ui.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.base.adapter.CommonAdapter;
import com.daltedex.scorpio.feeds.News;
import com.daltedex.scorpio.net.StoreRepository;
import com.daltedex.scorpio.net.bean.BannerGoods;
import com.daltedex.scorpio.stub.StoreServer;
import com.daltedex.smartinput5.usage.UsageCollector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The feed list: shown from the stand-in server, refreshed, paged, failed and retried, tapped. */
@RunWith(RobolectricTestRunner.class)
public class FeedsActivityTest {
    private StoreServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
        forgetUsageCollector();
    }

    /** UsageCollector keeps the preferences of the first test's application; later tests need their own. */
    static void forgetUsageCollector() throws Exception {
        Field instance = UsageCollector.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A pull-to-refresh gesture: the spinner shows and the listener runs until the load ends. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    static View showRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void serve(int pages) throws Exception {
        server = new StoreServer(pages);
        System.setProperty(StoreRepository.HOST_PROPERTY, server.url());
    }

    @Test
    public void showsRefreshesLoadsMoreRetriesAndOpensDetails() throws Exception {
        serve(2);
        FeedsActivity activity = Robolectric.buildActivity(FeedsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        CommonAdapter adapter = (CommonAdapter) list.getAdapter();
        // Page 1: banner, section title, 3 games and a placeholder, 4 feeds and 2 news; no ad here.
        waitFor(() -> adapter.getItems().size() == 12);
        assertTrue(adapter.getItems().get(0) instanceof BannerGoods);

        // A tap opens the detail through the host.
        showRow(list, 6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "detail/1", detail.getDataString());
        assertEquals("article", new JSONObject(detail.getStringExtra("feeds_detail")).getString("type"));

        // Scrolling to the end loads page 2, the last one.
        showRow(list, adapter.getItemCount() - 1);
        waitFor(() -> adapter.getItems().size() == 18);
        assertEquals(18, adapter.getItemCount());

        // Pull-to-refresh reloads page 1.
        list.scrollToPosition(0);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        pull(refresh);
        assertEquals(12, adapter.getItems().size());

        // A failed reload shows the retry row; retry loads the feed again.
        server.close();
        pull(refresh);
        waitFor(() -> adapter.getItemCount() > 12
                && showRow(list, 12).findViewById(R.id.btn_feeds_retry) != null);
        View retry = showRow(list, 12).findViewById(R.id.btn_feeds_retry);
        serve(1);
        retry.performClick();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(12, adapter.getItemCount());
    }

    @Test
    public void retryAfterAFailedNextPageLoadsThatPage() throws Exception {
        serve(2);
        FeedsActivity activity = Robolectric.buildActivity(FeedsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedsActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        CommonAdapter adapter = (CommonAdapter) list.getAdapter();
        waitFor(() -> adapter.getItems().size() == 12);

        server.close();
        waitFor(() -> showRow(list, 12) instanceof TextView && activity.getString(R.string.load_more_failed)
                .equals(((TextView) showRow(list, 12)).getText().toString()));
        TextView footer = (TextView) showRow(list, 12);
        serve(2);
        footer.performClick();
        waitFor(() -> adapter.getItems().size() == 18);
        assertTrue(adapter.getItems().get(17) instanceof News);
    }
}
