/*
 * Reports item exposure analytics when a list stops scrolling. On idle it logs a scroll event,
 * reads the last cards result from AiPreferences, and, with a LinearLayoutManager, works out which
 * positions are at least half visible. Each such item that is not yet marked exposed is posted as
 * an ItemExposeEvent and then marked, so it is reported once. A plain list maps positions straight
 * to cards, while a CardsResult maps positions to groups and reports the first valid card of each.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.touchpal.ai.AiPreferences;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.analyze.AnalyzeManager;
import com.daltedex.touchpal.ai.analyze.ItemExposeEvent;
import com.daltedex.touchpal.ai.model.AiCardItem;
import com.daltedex.touchpal.ai.model.card.CardGroup;
import com.daltedex.touchpal.ai.model.card.CardsResult;

import java.util.ArrayList;

public class AiRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers reporting, so a fling produces one report when it settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            doOnStopEvent(recyclerView);
        }
    }

    private void doOnStopEvent(RecyclerView recyclerView) {
        AnalyticsReporter.reportEvent("list_scroll");
        Object result = AiPreferences.getInstance().get("last_cards_result");
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int firstVisiblePostion = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePostion = linearLayoutManager.findLastVisibleItemPosition();
            // -1 means no visible item, so nothing is reported.
            if (firstVisiblePostion == -1 || lastVisiblePostion == -1) {
                return;
            }
            int visibleCount = lastVisiblePostion - firstVisiblePostion + 1;
            int topGone = 0;
            int bottomGone = 0;

            int downPoint = firstVisiblePostion <= 0 ? 0 : firstVisiblePostion;
            int upPoint = lastVisiblePostion;
            int listViewHeight = recyclerView.getBottom() - recyclerView.getTop();
            // Child 0 and child visibleCount - 1 are taken as the views for the first and last
            // visible positions.
            View downView = recyclerView.getChildAt(0);
            View upView = recyclerView.getChildAt(visibleCount - 1);
            // Items more than half hidden at either edge are not counted as exposed.
            if (downView != null) {
                // The hidden part at the top is the padding minus the view's top. Example: padding
                // 0, top -60 and height 100 give 60 > 50, so that row is skipped.
                if (recyclerView.getPaddingTop() - downView.getTop() > downView.getHeight() / 2) {
                    downPoint++;
                    topGone++;
                }
            }
            if (upView != null) {
                // The hidden part at the bottom is how far the view's bottom passes the list's
                // inner bottom edge. Example: list height 800, padding 0, bottom 870 and height
                // 100 give 70 > 50, so the last row is skipped.
                if (upView.getBottom() -
                        (listViewHeight - recyclerView.getPaddingBottom())
                        > upView.getHeight() / 2) {
                    upPoint--;
                    bottomGone++;
                }
            }

            // Rows from downPoint onward are reported; the size checks below skip positions beyond
            // the stored result.
            int exposureCount = visibleCount - topGone - bottomGone;
            if (result instanceof ArrayList) {
                ArrayList<AiCardItem> reportList = (ArrayList<AiCardItem>) result;
                for (int i = 0; i < exposureCount; i++) {
                    if (downPoint + i < reportList.size()) {
                        AiCardItem item = reportList.get(downPoint + i);
                        // The flag set here stops later scroll stops from reporting the same item
                        // again.
                        if (!item.isExposed()) {
                            AnalyzeManager.getInstance().post(new ItemExposeEvent(item, downPoint + i));
                            item.setExposed(true);
                        }
                    }
                }
            } else if (result instanceof CardsResult) {
                ArrayList<CardGroup> cardGroups = ((CardsResult) result).getGroups();
                for (int i = 0; i < exposureCount; i++) {
                    if (downPoint + i < cardGroups.size()) {
                        CardGroup cardGroup = cardGroups.get(downPoint + i);
                        ArrayList<AiCardItem> items = cardGroup.getCards();
                        if (items != null) {
                            // Only the first valid card of a group is reported.
                            for (AiCardItem item : items) {
                                if (!AssistUtils.isValidCard(item)) {
                                    continue;
                                }
                                if (!item.isExposed()) {
                                    // This branch reports the card's own position, not the group
                                    // index.
                                    AnalyzeManager.getInstance().post(new ItemExposeEvent(item, item.getPosition()));
                                    item.setExposed(true);
                                }
                                // The loop stops after the first valid card even when that card
                                // was already exposed, so later cards in the group are never
                                // reported here.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
