package com.daltedex.smartinput5.ui.assist.gif;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports each GIF tile of the panel's bubble list once, when scrolling stops with it in view. The
 * raq list holds one entry per GIF tile, with its rank in the bubble list.
 */
public class BubbleScrollListener extends RecyclerView.OnScrollListener {
    private List<Map<String, Serializable>> raqList;
    private final Set<Integer> reported = new HashSet<>();

    public void setRaqList(List<Map<String, Serializable>> raqList) {
        this.raqList = raqList;
        reported.clear();
    }

    /** Reports what the list shows now. */
    public void attachTo(RecyclerView recyclerView) {
        report(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            report(recyclerView);
        }
    }

    private void report(RecyclerView recyclerView) {
        if (raqList == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        for (Map<String, Serializable> entry : raqList) {
            int rank = (Integer) entry.get("rank");
            if (first >= 0 && rank >= first && rank <= last && reported.add(rank)) {
                AnalyticsReporter.recordEventWithParams("gif_shortcut_expose", entry);
            }
        }
    }
}
