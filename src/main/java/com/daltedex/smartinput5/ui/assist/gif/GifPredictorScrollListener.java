package com.daltedex.smartinput5.ui.assist.gif;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.component.DisplayData;
import com.daltedex.touchpal.ai.gif.GifResource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Records the strip's use: once per list, that the user scrolled it; and each GIF once, when it
 * has been in view as the list comes to rest (and when a list is attached).
 */
class GifPredictorScrollListener extends RecyclerView.OnScrollListener {
    private final List<DisplayData.TipData> data = new ArrayList<>();
    private final Set<Integer> exposed = new HashSet<>();
    private boolean scrolled;

    void setData(List<DisplayData.TipData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        exposed.clear();
    }

    void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    /** A freshly filled list: it may ask for more again, and its GIFs in view are recorded. */
    void attach(final RecyclerView recyclerView) {
        if (recyclerView instanceof GifPredictorRecyclerView) {
            ((GifPredictorRecyclerView) recyclerView).loadingMore = false;
        }
        recyclerView.post(() -> reportExposed(recyclerView));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx != 0 && !scrolled) {
            scrolled = true;
            AnalyticsReporter.recordEvent("gif_predict_list_scrolled");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportExposed(recyclerView);
        }
    }

    private void reportExposed(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last && i < data.size(); i++) {
            Object resource = data.get(i).getResource();
            if (resource instanceof GifResource && exposed.add(i)) {
                AnalyticsReporter.recordEventValue("gif_predict_item_expose", "input", ((GifResource) resource).getTag());
            }
        }
    }
}
