/*
 * Hosts the GIF prediction strip: it inflates a layout holding a close button and a "more"
 * control, then appends a horizontal GifPredictorRecyclerView wired to an adapter and a scroll
 * listener. setData pushes a list of tip items to both, and derives two pieces of shared state
 * from it: a search tag taken from the first item's GIF resource, and the item whose subtype marks
 * "more". The close button, the in-list "more" tap, the "more" button and the load-more callback
 * read that state to dismiss the manager, search by tag and record analytics events.
 */
package com.daltedex.smartinput5.ui.assist.gif;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.smartinput5.ui.assist.utils.AssistUtils;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.analyze.ErrorReporter;
import com.daltedex.touchpal.ai.component.DisplayData;
import com.daltedex.touchpal.ai.gif.GifResource;
import com.daltedex.touchpal.ai.utils.Utils;

import java.util.List;

public class GifPredictorResultView extends LinearLayout implements GifPredictorRecyclerView.OnLoadMoreListener{
    private FrameLayout moreView;
    private LinearLayoutManager layoutManager;
    private GifPredictorAdapter adapter;
    private GifPredictorRecyclerView recyclerView;
    private FrameLayout contentView;

    private GifPredictorScrollListener scrollListener;
    private String tag;
    private DisplayData.TipData moreItem;

    public GifPredictorResultView(@NonNull Context context) {
        this(context,  null);
    }

    public GifPredictorResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifPredictorResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    /**
     * Inflation must come before initButtons and initRecyclerView, which look up views in the
     * inflated layout; a RuntimeException is reported and swallowed, which can leave the view
     * partly built, so setData and setMoreVisible test their fields for null first.
     */
    private void initViews() {
        try {
            LayoutInflater.from(this.getContext()).inflate( R.layout.gif_predictor_view, this, true);
            this.initButtons();
            this.initRecyclerView();
        } catch (VerifyError error) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(error);
        } catch (RuntimeException exception) {
            try {
                ErrorReporter.report(exception);
            } catch (Exception ignored) {
                ;
            }
        }

    }

    private void initRecyclerView() {
        // Orientation 0 is horizontal, and false keeps items in normal order.
        this.layoutManager = new LinearLayoutManager(this.getContext(), 0, false);
        this.adapter = new GifPredictorAdapter(this.getContext());
        LinearLayout rootView = this.findViewById(R.id.root_view);
        this.recyclerView = new GifPredictorRecyclerView(this.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.recyclerView.setLayoutParams(new LayoutParams(-1, -2));
        rootView.addView(this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.scrollListener = new GifPredictorScrollListener();
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setOnLoadMoreListener(this);
        // A "more" tap inside the list runs the same tag search as reaching the end by scrolling,
        // only under a different event name.
        this.adapter.setOnMoreClickListener(view -> this.reportClick("gif_predict_list_more"));
    }

    private void initButtons() {
        this.contentView = this.findViewById( R.id.content_view);
        ImageView closeButton = this.findViewById( R.id.close_btn);
        closeButton.setBackgroundDrawable(this.getResources().getDrawable( R.drawable.pop_smiley_pw_close_btn));
        closeButton.setOnClickListener(view -> {
            GifManager.getInstance().dismiss();
            this.logEvent("gif_ai_close");
        });
        this.moreView = this.findViewById( R.id.tv_more_gif);
        // One tap both runs the tag search and then invokes the stored more item's own click
        // listener.
        this.moreView.setOnClickListener(view -> {
            this.reportClick("ai_gif_more_clicked");
            this.performMoreClick();
        });
    }

    /**
     * Does nothing until setData has supplied a list containing a GIF_MORE item with a click
     * listener.
     */
    private void performMoreClick() {
        if (moreItem != null) {
            OnClickListener onClickListener = moreItem.getClickListener();
            if (onClickListener != null) {
                onClickListener.onClick(moreView);
            }
        }
    }

    /**
     * Without a tag the tap is ignored entirely: nothing is dismissed, searched or recorded.
     */
    private void reportClick(String event) {
        if(!TextUtils.isEmpty(this.tag)) {
            GifManager.getInstance().dismiss();
            AssistUtils.searchGifByTag(this.tag);
            AnalyticsReporter.recordEvent(event);
        }
    }

    public void setMoreVisible(boolean visible) {
        if(this.moreView != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.moreView.setVisibility(visible?0:8);
        }
    }
    
    /**
     * A null or empty list still reaches the adapter and scroll listener and clears the tag, but
     * leaves any earlier more item in place.
     */
    public void setData(List<DisplayData.TipData> list) {
        if(this.recyclerView != null) {
            this.adapter.setData(list);
            if(list != null && !list.isEmpty()) {
                this.recyclerView.scrollToPosition(0);
            }

            if(this.scrollListener != null) {
                this.scrollListener.setData(list);
                // The listener receives the new data before it is attached to the list.
                this.scrollListener.attach(this.recyclerView);
            }

            this.setTagFromResource(list);
            updateMoreItem(list);
        }

    }

    /**
     * Only the first item is consulted; if its resource is not a GifResource, the previous tag is
     * kept.
     */
    private void setTagFromResource(List<DisplayData.TipData> list) {
        if(list != null && !list.isEmpty()) {
            DisplayData.TipData first = list.get(0);
            if(first.getResource() instanceof GifResource) {
                this.tag = ((GifResource)first.getResource()).getTag();
            }
        } else {
            this.tag = null;
        }

    }

    /**
     * When several items have subtype GIF_MORE, the last one is kept because the loop keeps
     * overwriting; null entries are skipped.
     */
    private void updateMoreItem(List<DisplayData.TipData> tipData) {
        if (!Utils.isEmpty(tipData)) {
            for (DisplayData.TipData data : tipData) {
                if (data != null) {
                    if (data.getSubtype() == DisplayData.SUBTYPE.GIF_MORE) {
                        moreItem = data;
                    }
                }
            }
        }
    }

    private void logEvent(String event) {
        if(!TextUtils.isEmpty(this.tag)) {
            AnalyticsReporter.recordEventValue(event, "input", this.tag);
        }

    }

    /**
     * Registered as the list's load-more callback in initRecyclerView; it repeats the reportClick
     * steps under the scroll event name.
     */
    @Override
    public void onLoadMore() {
        if(!TextUtils.isEmpty(this.tag)) {
            GifManager.getInstance().dismiss();
            AssistUtils.searchGifByTag(this.tag);
            AnalyticsReporter.recordEvent("ai_gif_more_scrolled");
        }

    }

    /**
     * Sets the scroll listener's scrolled flag back to false, and is a no-op if setup failed
     * before the listener was created.
     */
    public void resetScroll() {
        if(this.scrollListener != null) {
            this.scrollListener.setScrolled(false);
        }

    }

}
