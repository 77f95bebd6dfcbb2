package com.daltedex.tark.funfeed.card;

import com.daltedex.smartinput5.usage.UsageCollector;
import com.daltedex.tark.funfeed.sdk.FunFeedManager;

/**
 * Reports a card's show and click to the app's usage store.
 */
public class CardHelper {
    private static final String PATH = "/FUNFEED/";

    public static void reportShow(FeedCard card) {
        UsageCollector.getInstance(FunFeedManager.getInstance().getAppContext()).record("CARD_SHOW", card.getId(), PATH);
    }

    public static void reportClick(FeedCard card) {
        UsageCollector.getInstance(FunFeedManager.getInstance().getAppContext()).record("CARD_CLICK", card.getId(), PATH);
    }
}
