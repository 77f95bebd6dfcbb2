package com.daltedex.smartinput5.ui.assist;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.panel.AiHistoryContainer;

import com.daltedex.smartinput5.ui.search.SearchCardListener;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.model.AiHistory;
import com.daltedex.touchpal.ai.model.CardItem;
import com.daltedex.touchpal.ai.network.CardSearchRequest;

import java.util.ArrayList;

/**
 * The assistant's card results for the card screen: the screen attaches while it lives and gets
 * each new answer as a DetailHandler message; refresh asks again for the last query.
 */
public class AssistManager {
    /** The card message, the code the card screen's handler (and the AI panel) take cards under. */
    private static final int MSG_CARDS = 21332;
    private static AssistManager sInstance;
    private AssistDetailView detailView;

    public static synchronized AssistManager getInstance() {
        if (sInstance == null) {
            sInstance = new AssistManager();
        }
        return sInstance;
    }

    public synchronized void attach(AssistDetailView view) {
        detailView = view;
    }

    public synchronized void detach() {
        detailView = null;
    }

    /** Hands an answer's cards and opening texts (in data) to the attached screen, if any. */
    public synchronized void onCardsLoaded(ArrayList<CardItem> cards, Bundle data) {
        if (detailView != null) {
            Message message = Message.obtain();
            message.what = MSG_CARDS;
            message.obj = cards;
            message.setData(data);
            detailView.handleMessage(message);
        }
    }

    /** Searches the last query again; without one the screen just stops loading. */
    public void refresh() {
        String query = AiPreferences.getInstance().getString("last_query");
        synchronized (this) {
            if (detailView != null) {
                detailView.setLoading(!TextUtils.isEmpty(query));
            }
        }
        if (!TextUtils.isEmpty(query)) {
            CardSearchRequest.newBuilder().setQuery(query)
                    .setSourceId("10001")
                    .withDefaults()
                    .setListener(new SearchCardListener(query))
                    .build()
                    .execute();
        }
    }

    /**
     * The panel's assistant icon shows the recorded requests over the panel; a second tap takes
     * them away.
     */
    public void onAiIconClick() {
        ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof AiHistoryContainer) {
                root.removeViewAt(i);
                return;
            }
        }
        AiHistoryContainer history = new AiHistoryContainer(root.getContext());
        root.addView(history, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        history.update(AiHistory.getRecords());
    }
}
