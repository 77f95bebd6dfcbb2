package com.daltedex.smartinput5.ui.assist.gif;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.tenor.android.core.model.IGif;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports each GIF of the panel's grid once, when scrolling stops with it in view; scrolling that
 * stops at the grid's last GIF asks for the next page.
 */
public class GifScrollListener extends RecyclerView.OnScrollListener {
    private List<IGif> gifList;
    private final Set<Integer> reported = new HashSet<>();

    public void setGifList(List<IGif> gifList) {
        this.gifList = gifList;
    }

    /** Reports what the grid shows now. */
    public void attachTo(RecyclerView recyclerView) {
        report(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int last = report(recyclerView);
            if (last >= 0 && last >= gifList.size() - 1) {
                AssistUtils.loadMoreGifs();
            }
        }
    }

    /** The last position in view, or -1. */
    private int report(RecyclerView recyclerView) {
        if (gifList == null || !(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return -1;
        }
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int first = Integer.MAX_VALUE;
        int last = -1;
        for (int position : manager.findFirstVisibleItemPositions(null)) {
            first = Math.min(first, position);
        }
        for (int position : manager.findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        for (int i = Math.max(first, 0); i <= last && i < gifList.size(); i++) {
            if (reported.add(i)) {
                Map<String, Serializable> params = new HashMap<>();
                params.put("id", gifList.get(i).getId());
                params.put("rank", i);
                AnalyticsReporter.recordEventWithParams("gif_expose", params);
            }
        }
        return last;
    }
}
