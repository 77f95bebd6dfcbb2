package com.daltedex.smallvideo.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.ui.FeedsGridView;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.daltedex.smallvideo.view.holder.DefaultViewHolder;
import com.daltedex.smallvideo.view.holder.MultiImageViewHolder;

import java.util.ArrayList;

/**
 * The detail screen of the small videos: one video a page, opened at the extra position of the
 * grid's list (SmallVideoManager). Leaving it stores the grid's layout position of the page shown,
 * which the grid scrolls to.
 */
public class SmallVideoActivity extends Activity {

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.init(this);
        final ArrayList<FeedsBaseItem> items = SmallVideoManager.getInstance().getItems();
        RecyclerView pager = new RecyclerView(this);
        pager.setBackgroundResource(R.color.biu_small_video_bg);
        layoutManager = new LinearLayoutManager(this);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<MultiImageViewHolder>() {
            @Override
            public MultiImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MultiImageViewHolder holder = new MultiImageViewHolder(
                        DefaultViewHolder.inflate(parent, R.layout.biu_feeds_grid_item));
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                return holder;
            }

            @Override
            public void onBindViewHolder(MultiImageViewHolder holder, int position) {
                holder.setPosition(position);
                holder.bind(SmallVideoActivity.this, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        layoutManager.scrollToPosition(getIntent().getIntExtra(FeedsConst.POSITION_KEY, 0));
        setContentView(pager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position >= 0) {
            // The grid reads a layout position: its refresh header sits at 0, so page p is row p + 1.
            PreferenceHelper.getInstance().putInt(FeedsGridView.PLAY_POSITION_KEY, position + 1);
        }
    }
}
