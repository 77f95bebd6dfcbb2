package com.daltedex.tark.funfeed.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.tark.funfeed.sdk.FunFeedManager;
import com.daltedex.tark.funfeed.sdk.WebViewActivity;
import com.daltedex.tark.funfeed.server.LocalFeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Daily news: the card comes from the feed once its image loaded; a click opens its page. */
@RunWith(RobolectricTestRunner.class)
public class DailyNewsTest {

    /**
     * Asks as a host does, now and then: each miss builds the next news again, and Universal Image
     * Loader cancels all but one of several loads of one URL in flight.
     */
    private static DailyNews await(DailyNewsHelper helper) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            DailyNews news = helper.getDailyNews();
            if (news != null) return news;
            for (int j = 0; j < 10; j++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return null;
    }

    @Test
    public void cardIsReturnedOnceItsImageLoadedAndItsClickOpensItsUrl() throws Exception {
        LocalFeedServer server = LocalFeedServer.start();
        System.setProperty("funfeed.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        try {
            FunFeedManager.getInstance().initialize(app, "daily");
            DailyNewsHelper helper = new DailyNewsHelper();
            assertNull(helper.getDailyNews());

            DailyNews news = await(helper);
            assertNotNull(news);
            assertEquals("daily-0", news.getId());
            assertEquals("News 1 of daily", news.getTitle());
            assertEquals("Read more", news.getActionTitle());
            assertTrue(news.getImageDrawable().getIntrinsicWidth() > 0);

            Intent host = new Intent().putExtra("SHOW_WHEN_LOCKED", true);
            news.onClick(app, host);
            news.onClick(app, host);   // a second click within a second opens nothing
            Intent page = shadowOf(app).getNextStartedActivity();
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.url() + "news/daily-0", page.getStringExtra(WebViewActivity.EXTRA_URL));
            assertTrue(page.getBooleanExtra("SHOW_WHEN_LOCKED", false));
            WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
            assertEquals("News 1 of daily", activity.getTitle());

            // Once shown, the next card is handed out and the shown one is skipped.
            news.onShow();
            DailyNews next = await(helper);
            assertNotEquals("daily-0", next.getId());
            assertEquals("Open", next.getActionTitle());
        } finally {
            server.stop();
            System.clearProperty("funfeed.server");
        }
    }
}
