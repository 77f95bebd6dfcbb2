package com.daltedex.smartinput5.ui.search;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.os.Bundle;
import android.os.Message;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.resource.ResourceHelper;
import com.daltedex.smartinput5.ui.assist.AssistManager;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.CardConverter;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.component.AccuWeather;
import com.daltedex.touchpal.ai.model.AiCardItem;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.model.DisplayShortCut;
import com.daltedex.touchpal.ai.model.ServerIntents;
import com.daltedex.touchpal.ai.network.CardSearchRequest;

import java.util.ArrayList;

/**
 * Takes the answer of a card search for a query to the AI panel (its cards, opening line and
 * tiles) and to the card screen, and keeps the cards as the last result.
 */
public class SearchCardListener implements CardSearchRequest.Listener {
    private final String query;

    public SearchCardListener(String query) {
        this.query = query;
    }

    @Override
    public void onCardsLoaded(String opening, ArrayList<AiCardItem> cards, ArrayList<DisplayShortCut> shortCuts,
            ServerIntents intents, int session) {
        ArrayList<CardItem> items = new ArrayList<CardItem>(cards);
        AiPreferences.getInstance().put("last_query", query);
        if (!items.isEmpty()) {
            AiPreferences.getInstance().put("last_cards_result", items);
        }
        Bundle data = new Bundle();
        data.putString(AiPanelManager.KEY_OPENING, opening);
        data.putSerializable(AiPanelManager.KEY_SHORT_CUT, shortCuts);
        AiPanelManager manager = getPanelManager();
        if (manager != null) {
            Message message = Message.obtain(manager.getRefreshDataHandler(), 21332,
                    new ArrayList<AssistCard>(CardConverter.fromCardItems(items)));
            message.arg1 = 1;
            message.setData(data);
            message.sendToTarget();
            if (items.isEmpty()) {
                manager.finishLoadingStatus();
            }
        }
        AssistManager.getInstance().onCardsLoaded(items, new Bundle(data));
        if (intents != null) {
            // The server's intents go to the assistant's components (the weather bubble: 103).
            Message intentMessage = Message.obtain(null, 103, intents);
            intentMessage.getData().putString(AccuWeather.RK_KEY, String.valueOf(session));
            intentMessage.getData().putString(AccuWeather.INPUT_KEY, query);
            intentMessage.getData().putLong(AccuWeather.REQUEST_TS_KEY, System.currentTimeMillis());
            AiEngine.getInstance().sendMessage(intentMessage);
        }
    }

    /** No answer: loading ends and the opening says the search failed. */
    @Override
    public void onFailed(Exception error, int session) {
        AiPanelManager manager = getPanelManager();
        if (manager != null) {
            Bundle data = new Bundle();
            data.putString(AiPanelManager.KEY_OPENING,
                    ResourceHelper.getString(TPApplication.getAppContext(), R.string.ai_panel_search_failed));
            Message message = Message.obtain(manager.getRefreshDataHandler(), AiPanelManager.MSG_CATEGORY_NORMAL);
            message.setData(data);
            message.sendToTarget();
        }
    }

    private static AiPanelManager getPanelManager() {
        return Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null
                ? Engine.getInstance().getWidgetManager().getAiPanelManager() : null;
    }
}
