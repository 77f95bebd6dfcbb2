package com.daltedex.scorpio.ui.feeds;

import static com.daltedex.scorpio.ui.feeds.FeedsActivityTest.showRow;
import static com.daltedex.scorpio.ui.feeds.FeedsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.base.adapter.CommonAdapter;
import com.daltedex.scorpio.net.StoreRepository;
import com.daltedex.scorpio.net.bean.FLAdsGoods;
import com.daltedex.scorpio.stub.StoreServer;
import com.daltedex.scorpio.ui.home.bannerview.GallerViewPager;
import com.daltedex.scorpio.ui.main.StoreMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The newer feeds screen: title grid, banner, games, sections, ad row, paging and title taps. */
@RunWith(RobolectricTestRunner.class)
public class FeedsNewActivityTest {

    @After
    public void tearDown() throws Exception {
        FeedsActivityTest.forgetUsageCollector();
    }

    @Test
    public void showsTitlesBannerGamesAndOpensTheStorePage() throws Exception {
        try (StoreServer server = new StoreServer(2)) {
            System.setProperty(StoreRepository.HOST_PROPERTY, server.url());
            FeedsNewActivity activity = Robolectric.buildActivity(FeedsNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedsNewActivity.class)).setup().get();
            RecyclerView titles = activity.findViewById(R.id.recycler_view_title);
            assertEquals(8, titles.getAdapter().getItemCount());
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            CommonAdapter adapter = (CommonAdapter) list.getAdapter();
            // Page 1 with the ad row after the games' placeholder.
            waitFor(() -> adapter.getItems().size() == 13);
            assertTrue(adapter.getItems().get(6) instanceof FLAdsGoods);
            assertEquals("Games", ((TextView) showRow(list, 1)).getText().toString());
            assertEquals("Game 1", ((TextView) showRow(list, 2).findViewById(R.id.tv_game_title)).getText().toString());

            // The banner moves on by itself every 4 s.
            GallerViewPager banner = showRow(list, 0).findViewById(R.id.view_pager);
            int page = banner.getCurrentItem();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
            assertEquals(page + 1, banner.getCurrentItem());

            // Scrolling down to the end loads page 2.
            list.scrollBy(0, 100000);
            shadowOf(Looper.getMainLooper()).idle();
            waitFor(() -> adapter.getItems().size() == 19);

            // A title opens the store's main page on its page.
            ((TextView) titles.findViewHolderForAdapterPosition(1).itemView).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(StoreMainActivity.class.getName(), store.getComponent().getClassName());
            assertEquals("skin", store.getData().getQueryParameter("page"));
        }
    }
}
