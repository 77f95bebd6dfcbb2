package com.daltedex.smartinput5.ui.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.ai.ui.webview.DetailWebViewActivity;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.network.CardSearchRequest;
import com.daltedex.touchpal.ai.network.server.CardSearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Back from the detail page a card opened shows the card screen on the last cards and its guide;
 * back steps up a level, searching again for an empty one, then finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static CardItem card(String title) {
        return new CardItem("search", title, "text of " + title, "https://example.test/" + title, null);
    }

    @Test
    public void restoresTheLastCardsShowsTheGuideAndBackStepsUpThenFinishes() {
        AiPreferences store = AiPreferences.getInstance();
        store.put("last_cards_result", new ArrayList<>(Arrays.asList(card("news"), card("video"))));
        store.put("panel_opening", "Here is what I found");
        store.put("last_showed_cards", new ArrayList<>(Arrays.asList(card("home"))));
        store.put("talia_current_page_level", 2);

        // A tap on a card opens its detail page.
        new AssistCard(EntityType.TYPE_SEARCH, card("news")).onItemClick(null, new View(app), 0);
        Intent open = shadowOf(app).getNextStartedActivity().setClass(app, DetailWebViewActivity.class);
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity.class, open).setup().get();
        page.onBackPressed();
        Intent cardsIntent = shadowOf(page).getNextStartedActivity();

        AssistDetailActivity screen = Robolectric.buildActivity(AssistDetailActivity.class, cardsIntent).setup().get();
        RecyclerView list = screen.findViewById(R.id.assist_detail_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Here is what I found", ((TextView) screen.findViewById(R.id.ai_panel_activity_guide_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_panel_guide_text).getVisibility());

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, store.getInt("talia_current_page_level", 0));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backToAnEmptyPageSearchesAgainAndTheCardsArriveThroughTheHandler() throws Exception {
        try (CardSearchServer server = new CardSearchServer()) {
            System.setProperty(CardSearchRequest.URL_PROPERTY, server.url());
            AiPreferences store = AiPreferences.getInstance();
            store.put("last_cards_result", new ArrayList<>(Arrays.asList(card("news"))));
            store.put("last_showed_cards", new ArrayList<CardItem>());
            store.put("talia_current_page_level", 2);
            store.put("last_query", "weather paris");

            AssistDetailActivity screen = Robolectric.buildActivity(AssistDetailActivity.class).setup().get();
            screen.onBackPressed();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ai_panel_loading_query).getVisibility());

            RecyclerView list = screen.findViewById(R.id.assist_detail_rv);
            TextView guide = screen.findViewById(R.id.ai_panel_activity_guide_text);
            long end = System.currentTimeMillis() + 30000;
            while (list.getAdapter().getItemCount() != 2) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The weather card's opening leads the guide; loading is over.
            assertTrue(guide.getText().toString().matches("It is \\d+°C paris"));
            assertEquals(View.GONE, screen.findViewById(R.id.ai_panel_loading_query).getVisibility());
        } finally {
            System.clearProperty(CardSearchRequest.URL_PROPERTY);
        }
    }

    /** Two answers forwarded before the screen takes them: handling the first drops no other; the later shows. */
    @Test
    public void twoAnswersForwardedBeforeTheScreenTakesThemShowTheLaterCards() {
        AiPreferences.getInstance().put("last_cards_result", new ArrayList<>(Arrays.asList(card("news"))));
        AssistDetailActivity screen = Robolectric.buildActivity(AssistDetailActivity.class).setup().get();
        AssistManager.getInstance().onCardsLoaded(new ArrayList<>(Arrays.asList(card("first"))), new Bundle());
        AssistManager.getInstance().onCardsLoaded(new ArrayList<>(Arrays.asList(card("second"), card("third"))),
                new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.assist_detail_rv);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
