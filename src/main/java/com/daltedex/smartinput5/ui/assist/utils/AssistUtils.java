package com.daltedex.smartinput5.ui.assist.utils;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.gif.GifManager;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.model.AiCardItem;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.DisplayShortCut;

import com.tenor.android.core.model.IGif;
import com.tenor.android.core.model.impl.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The assistant's shared state and the searches its tiles and buttons start. */
public class AssistUtils {
    /** Where the panel was opened from: "home" or "others". */
    public static String entrySource = "others";
    /** Where the current cards came from, for the panel's records. */
    public static String currentSource = "others";
    /** The panel's mode: 12323 half, 12324 full screen. */
    public static int panelStatus = 12323;
    /** The term of the GIFs the panel shows. */
    private static String gifTerm;

    /**
     * The opening line the cards suggest: that of the first card that has one, else the default
     * opening. The list may hold cards (CardItem) or list entries (AssistCard).
     */
    public static String getOpening(List<?> cards) {
        if (cards != null) {
            for (Object card : cards) {
                CardItem item = card instanceof AssistCard ? ((AssistCard) card).getCardItem()
                        : card instanceof CardItem ? (CardItem) card : null;
                if (item != null && !TextUtils.isEmpty(item.getOpening())) {
                    return item.getOpening();
                }
            }
        }
        return AiPanelManager.DEFAULT_OPENING;
    }

    /** A card can be shown when it has a title or a text. */
    public static boolean isValidCard(AiCardItem item) {
        return item != null && (!TextUtils.isEmpty(item.getTitle()) || !TextUtils.isEmpty(item.getContent()));
    }

    /** Video tiles are searched like any other query here, so they are always offered. */
    public static boolean isVideoEnabled() {
        return true;
    }

    /** Puts the text into the panel's field as a suggestion. */
    public static void showSuggestion(String text) {
        AiPanelManager manager = getPanelManager();
        if (manager != null) {
            Message.obtain(manager.getRefreshDataHandler(), AiPanelManager.MSG_SEARCH_SUGGESTION, text).sendToTarget();
        }
    }

    /** The privacy guide was accepted: the panel it held back shows now. */
    public static void handlePrivacyConfirm(boolean fromHome, String source) {
        AnalyticsReporter.recordEventWithParam("privacy_confirm", "source", source);
        AiPanelManager manager = getPanelManager();
        if (manager != null) {
            entrySource = fromHome ? "home" : "others";
            manager.show();
        }
    }

    /**
     * "More" of the GIF suggestions: the panel opens on the GIFs of the tag, from the page after
     * those the suggestions showed.
     */
    public static void searchGifByTag(String tag) {
        searchGifPage(tag, true, 0);
    }

    /** The panel shows the first page of GIFs for the query. */
    public static void searchGifs(String query) {
        searchGifPage(query, false, 0);
    }

    /** The panel's GIF grid came to rest at its end: the next page of its term is appended. */
    public static void loadMoreGifs() {
        searchGifPage(gifTerm, true, AiPanelManager.LOAD_MORE_GIFS);
    }

    private static void searchGifPage(String term, boolean nextPage, int arg1) {
        final AiPanelManager manager = getPanelManager();
        if (manager == null || TextUtils.isEmpty(term)) {
            return;
        }
        gifTerm = term;
        GifManager.getInstance().search(term, nextPage, (found, gifs) -> {
            if (!manager.isShowing()) {
                manager.show();
            }
            Message message = Message.obtain(manager.getRefreshDataHandler(), AiPanelManager.MSG_GIFS,
                    new ArrayList<IGif>(gifs));
            message.arg1 = arg1;
            Bundle data = new Bundle();
            data.putSerializable(AiPanelManager.KEY_SHORT_CUT, new ArrayList<Tag>(Collections.singletonList(new Tag(found))));
            message.setData(data);
            message.sendToTarget();
        });
    }

    public static void searchEmoji(String emoji) {
        search(emoji, 110);
    }

    public static void searchShortCut(DisplayShortCut shortCut, int session) {
        search(shortCut.getContent(), session);
    }

    public static void searchVideoShortCut(DisplayShortCut shortCut, int session) {
        search(shortCut.getContent(), session);
    }

    private static void search(String query, int session) {
        AiPanelManager manager = getPanelManager();
        if (manager != null && !TextUtils.isEmpty(query)) {
            currentSource = "shortcut";
            manager.startSearchCard(query, session);
        }
    }

    private static AiPanelManager getPanelManager() {
        return Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null
                ? Engine.getInstance().getWidgetManager().getAiPanelManager() : null;
    }
}
