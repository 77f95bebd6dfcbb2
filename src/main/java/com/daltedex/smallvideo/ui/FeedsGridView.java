/*
 * Shows feed items in a two-column grid, loads them through a FeedsLoader and reports which items
 * are on screen. Construction inflates the layout and wires the RecyclerView, its adapter,
 * listeners and spacing. It then starts a load of type "2" at once. The loader answers through the
 * FeedsGridListener callbacks for success, error and end; each one records timing stats, clears
 * firstLoad, sets dataReady and then merges or replaces the adapter's items depending on loadMode.
 * Listener classes of the package reach private methods through the static bridges, and release()
 * undoes the receiver registration made during construction.
 */
package com.daltedex.smallvideo.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsInit;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.feeds.FeedsRequestBuilder;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsItem;
import com.daltedex.smallvideo.main.SmallVideoActivity;
import com.daltedex.smallvideo.main.SmallVideoManager;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.NetworkUtil;
import com.daltedex.smallvideo.util.PreferenceHelper;
import com.daltedex.smallvideo.util.visibility.ItemVisibilityFinder;
import com.daltedex.smallvideo.view.adapter.GridFeedsAdapter;
import com.daltedex.smallvideo.view.widget.CustomGridLayoutManager;
import com.daltedex.smallvideo.view.widget.RefreshFooter;
import com.daltedex.smallvideo.view.widget.RefreshHeader;
import com.daltedex.smallvideo.view.widget.TRecyclerView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class FeedsGridView extends RelativeLayout implements FeedsGridListener {

    /**
     * Reset to empty and then set from the last news-type item of each successful result;
     * lastSource is sent as S in the next request.
     */
    private String lastPn;
    private String lastSource;

    ImageView loadingView;

    View networkErrorView;

    private int sourceId;

    private int tabId;

    FeedsAdapterApi adapter;

    private FeedsLoader presenter;

    private ArrayList<FeedsBaseItem> displayedItems;

    /**
     * Stamped when a request starts; each callback subtracts it from the current time to get the
     * load duration passed to recordLoad.
     */
    private long requestStartTime;

    private AnalyticsTracker statsReporter = new AnalyticsTracker();

    /**
     * True until the first callback of any kind, so only the first finished request is reported to
     * recordLoad as the first load.
     */
    private boolean firstLoad = true;

    String logTag = "FeedsGridView";

    /**
     * False while a request is outstanding; each of the three loader callbacks sets it back to
     * true.
     */
    boolean dataReady;

    private String sourceTag;

    boolean loaded = true;

    Context context;

    /**
     * Load type of the latest request. The callbacks compare it with "2" to decide whether to
     * merge results with a notice or to replace items and finish the refresh state.
     */
    private String loadMode = "1";

    private ItemVisibilityFinder exposureHelper;

    AnalyticsInit exposureReporter;

    TRecyclerView recyclerView;

    /**
     * Read by restorePlayPosition, which treats -100 as absent and removes the key once it has
     * been used.
     */
    public static final String PLAY_POSITION_KEY = "SAMLL_VIDEO_PLAY_POSITION";

    /**
     * Local broadcast action that dataChangeReceiver listens for, from construction until
     * release().
     */
    public static final String DATA_CHANGED_ACTION = "ACTION_SMALL_VIDEO_DATA_CHANGED";

    private TextView noticeView;

    private BroadcastReceiver dataChangeReceiver = new DataChangeReceiver(this);

    private String extraKeyA;

    private String channelName;

    private CustomGridLayoutManager layoutManager;

    /**
     * With the spacing of 2 used here, each item gets a bottom offset of 4 and left and right
     * offsets of 4. Only the item at adapter position 0 gets the smaller bottom offset of 2.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing * 2;
            outRect.left = spacing + 2;
            outRect.right = spacing + 2;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.bottom = spacing;
                outRect.left = spacing + 2;
                outRect.right = spacing + 2;
            }
        }
    }

    /**
     * Stays true until the view is first shown, so the exposure report in setVisibleAndPlay runs
     * at most once.
     */
    boolean playPending = true;

    // Lets the listener classes of this package reach the private methods.
    static void callReportVisibleRange(FeedsGridView view, CustomGridLayoutManager manager) {
        view.reportVisibleRange(manager);
    }

    /**
     * Bridge that listeners use to start a load of the given type.
     */
    static void callRequestFeeds(FeedsGridView view, String loadType) {
        view.requestFeeds(loadType);
    }

    public FeedsGridView(Context context, int sourceId, int tabId, int style, String sourceTag, boolean isVisible) {
        super(context);
        init(context, sourceId, tabId, style, sourceTag, isVisible);
    }

    public FeedsGridView(Context context, int sourceId, int tabId, int style, boolean isVisible) {
        super(context);
        init(context, sourceId, tabId, style, "", isVisible);
    }

    /**
     * The order matters: the loader must exist before initRecyclerView, which ends by calling
     * requestFeeds. exposureHelper needs the adapter created there, and the recycler must exist
     * before initTouchListener adds to it.
     */
    private void init(Context context, int sourceId, int tabId, int style, String sourceTag, boolean shown) {
        this.context = context;
        this.sourceId = sourceId;
        this.tabId = tabId;
        this.visible = shown;
        dataReady = false;
        exposureReporter = new AnalyticsInit(sourceId, tabId, style);
        initPresenter();
        View root = LayoutInflater.from(context).inflate(R.layout.biu_feeds_grid_layout, null);
        initNoticeView();

        initRecyclerView(root);
        initNetworkError(root);
        exposureHelper = new ItemVisibilityFinder(getAdapter().getItems());
        // The root was inflated without a parent, so explicit full-size params are supplied when
        // adding it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(root, params);
        this.displayedItems = new ArrayList<>();
        this.sourceTag = sourceTag;

        initLoadingView();
        initTouchListener();
        // Matched by the unregister in release(); until that runs, this view stays registered with
        // the LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(dataChangeReceiver, new IntentFilter(DATA_CHANGED_ACTION));
    }

    private void initNoticeView() {
        noticeView = (TextView) LayoutInflater.from(context).inflate(R.layout.biu_notice_news_close_layout, null);
        noticeView.setVisibility(GONE);
        String text = context.getString(R.string.biu_net_error);
        noticeView.setText(text);
    }

    private void initTouchListener() {
       recyclerView.addOnItemTouchListener(new ItemTouchListener(this, recyclerView));
    }

    private void initLoadingView() {
        Logger.log(getClass().getSimpleName(), "initRefreshView");
        loadingView = (ImageView) findViewById(R.id.iv_banner_list_loading);
        // Schedules LoadingDelayTask on this view 1500 ms after construction.
        postDelayed(new LoadingDelayTask(this), 1500L);
    }

    boolean visible;

    /**
     * Records visibility, and the first time it becomes true, reports the visible range for
     * exposure. A RuntimeException from that report is printed rather than thrown to the caller.
     * playPending is cleared even when the report fails.
     */
    public void setVisibleAndPlay(boolean shown) {
        Log.d(logTag, "visible:" + shown);
        this.visible = shown;
        if (this.visible && playPending) {
            CustomGridLayoutManager layoutManager =
                    (CustomGridLayoutManager) recyclerView.getLayoutManager();
            try {
                reportVisibleRange(layoutManager);
            } catch (RuntimeException e) {
                ThrowableExtension.printStackTrace(e);
            }
            playPending = false;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    private void initRecyclerView(View root) {
        recyclerView = (TRecyclerView) root.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        adapter = new GridFeedsAdapter(context);

        // The span count of 2 matters, because isItemVisible and reportVisibleRange read index 1
        // of the last-visible positions array.
        layoutManager = new SpanGridLayoutManager(this, 2, 1);
        layoutManager.setGapStrategy(CustomGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.addOnScrollListener(new ScrollListener2(this));
        SpacingItemDecoration decoration = new SpacingItemDecoration(2);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnLoadingListener(new LoadingListener(this));
        // The first load is issued here, during construction, with type "2".
        requestFeeds("2");
    }

    /**
     * Starts SmallVideoActivity with the clicked position and a "from" tag, then fires
     * SMALL_VIDEO_TO_DETAIL if an event callback is installed.
     */
    public void openDetail(Context context, int position) {
        Intent intent = new Intent();
        intent.setClassName(context, SmallVideoActivity.class.getName());
        intent.putExtra("position", position);
        intent.putExtra("from", "small_video_grid");
        context.startActivity(intent);

        if (App.getEventCallback() != null) {
            App.getEventCallback().onEvent("SMALL_VIDEO_TO_DETAIL", null);
        }
    }

    /**
     * Takes the first visible position from span 0 and the last from span 1, then checks the range
     * inclusively; first 4 and last 9 make positions 4 through 9 count as visible. Returns false
     * without a layout manager.
     */
    private boolean isItemVisible(CustomGridLayoutManager layoutManager, int position) {
        boolean iv = false;
        if (layoutManager != null) {
            int firstVisibleItemIndex = 0;
            int lastVisibleItemIndex = 0;
            int[] arrEachItems = new int[layoutManager.getSpanCount()];
            firstVisibleItemIndex = layoutManager.findFirstVisibleItemPositions(arrEachItems)[0];

            lastVisibleItemIndex = layoutManager.findLastVisibleItemPositions(arrEachItems)[1];

            Logger.log("oversea", "isItemVisiable():  firstVisibleItemIndex: "
                    + firstVisibleItemIndex
                    + ",lastVisibleItemIndex: "
                    + lastVisibleItemIndex
                    + ",position: " + position);

            iv = position >= firstVisibleItemIndex && position <= lastVisibleItemIndex;
        }

        return iv;
    }

    /**
     * Works out a start index and an item count for the on-screen range, trimming refresh header
     * and footer views and any edge item more than half hidden. It then passes both to the
     * exposure reporter.
     */
    private void reportVisibleRange(@android.support.annotation.NonNull CustomGridLayoutManager layoutManager) {
        int topIndex = 0;
        int[] arrEachItems = new int[layoutManager.getSpanCount()];
        int firstIndex = layoutManager.findFirstVisibleItemPositions(arrEachItems)[0];
        int lastIndex = layoutManager.findLastVisibleItemPositions(arrEachItems)[1];
        int startIndex;
        // Start is one before the first visible position unless that position is 0; a first
        // position of 5 gives a start of 4.
        if (firstIndex == 0) {
            startIndex = 0;
        } else {
            startIndex = firstIndex - 1;
        }
        // With first 5 and last 10, count is 6 and bottomIndex is 5. bottomIndex indexes the
        // RecyclerView's child views, not adapter positions.
        int count = lastIndex - firstIndex + 1;
        int bottomIndex = count - 1;

        // A refresh header as the first child is skipped as the top view and is not counted; a
        // footer as the last child is treated the same way at the bottom.
        if (recyclerView.getChildAt(0) instanceof RefreshHeader) {
            topIndex = 1;
            count--;
        }
        if (recyclerView.getChildAt(bottomIndex) instanceof RefreshFooter) {
            count--;
            bottomIndex--;
        }

        View topView = recyclerView.getChildAt(topIndex);
        View bottomView = recyclerView.getChildAt(bottomIndex);

        // With paddingTop 0 and a 100-pixel top view at top -60, 60 pixels are hidden, which is
        // more than 50, so start moves by one and count drops by one.
        if (topView != null) {
            int topHide = recyclerView.getPaddingTop() - topView.getTop();
            if (topHide > topView.getHeight() / 2) {
                topIndex = (topIndex + 1);
                startIndex++;
                count--;
            }
        }
        if (bottomView != null) {
            // How far the bottom view's bottom extends past the recycler's inner height, that is
            // its bottom minus top minus both paddings.
            int bottomHide = bottomView.getBottom() -
                    (recyclerView.getBottom() - recyclerView.getPaddingBottom()
                            - (recyclerView.getTop() + recyclerView.getPaddingTop()));
            if (bottomHide > bottomView.getHeight() / 2) {
                count--;
            }
        }
        ArrayList<FeedsBaseItem> currentItems = new ArrayList<>();
        displayedItems.clear();
        displayedItems.addAll(currentItems);
        // Reports the computed start and count against the adapter's full item list.
        exposureReporter.reportExposure(startIndex, count, adapter.getItems());
    }

    /**
     * Marks data not ready, stamps the start time and stores loadType so the callback knows how to
     * apply the result.
     */
    private void requestFeeds(String loadType) {
        this.dataReady = false;
        this.requestStartTime = System.currentTimeMillis();
        this.loadMode = loadType;
        FeedsRequest request = new FeedsRequestBuilder()
                .setChannelId(sourceId)
                .setFtu(tabId)
                .setLoadType(loadType).setExtraKey(extraKeyA).setChannelName(channelName).setS(lastSource).build();
        presenter.load(request);
    }

    private void initPresenter() {
        presenter = new FeedsLoader(this);
    }

    public FeedsAdapterApi getAdapter() {
        return adapter;
    }

    private void initNetworkError(View root) {
        networkErrorView = root.findViewById(R.id.network_error);
        networkErrorView.setOnClickListener(new RetryClickListener(this));
    }

    private void showContent() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    private void showNetworkError() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes in place, and returns the same list, every non-null item whose news item has a
     * layout other than 9. Null entries and items without a news item are kept. Every element is
     * cast to NewsItem.
     */
    private ArrayList<FeedsBaseItem> filterNewsItems(ArrayList<FeedsBaseItem> items) {
        Iterator<FeedsBaseItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            NewsItem npItem = (NewsItem) iterator.next();
            if (npItem != null
                    && npItem.getNewsItem() != null
                    && npItem.getNewsItem().getLayout() != 9) {
                iterator.remove();
            }
        }

        return items;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onFeedsListSuccess(ArrayList<FeedsBaseItem> items, int updateCount) {
        Logger.log("oversea", "updateCount = [%s], items = [%s]", updateCount, items.size());
        long time = System.currentTimeMillis() - requestStartTime;
        statsReporter.recordLoad("small", time, "success", firstLoad);

        if (firstLoad) {
            firstLoad = false;
        }

        ArrayList<FeedsBaseItem> result = filterNewsItems(items);

        dataReady = true;

        long prev = System.currentTimeMillis();

        lastSource = "";
        lastPn = "";
        // Values come from the last news-type item; if there is none, both stay empty.
        for (FeedsBaseItem item : result) {
            if (item.getItemType() == FeedsConst.FEEDS_TYPE.FEEDS_NEWS) {
                lastSource = item.getNewsItem().getS();
                lastPn = item.getNewsItem().getPn();
            }
        }

        showContent();
        // Type "2" results go to addItems with type "2". A notice shows updateCount formatted into
        // the loading-result text.
        if ("2".equalsIgnoreCase(loadMode)) {
            ArrayList<FeedsBaseItem> temp = new ArrayList<>();
            String noticeText = String.format(Locale.getDefault(),
                    context.getString(R.string.biu_loading_result),
                    updateCount);
            temp.addAll(0, result);
            ((GridFeedsAdapter) adapter).addItems(temp, "2");
            recyclerView.showNotice(noticeText);
            loaded = true;
            // In both branches, the visibility finder gets the adapter's new list before the
            // adapter is notified.
            exposureHelper.updateItems(adapter.getItems());
            adapter.notifyDataSetChanged();
        } else {
            // Other load types replace the whole list and end the recycler's refresh state.
            adapter.setItems(result);
            exposureHelper.updateItems(adapter.getItems());
            adapter.notifyDataSetChanged();

            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onFeedsListError() {
        Logger.log("oversea", "onFeedsGridError");
        long time = System.currentTimeMillis() - requestStartTime;
        statsReporter.recordLoad("small", time, "error", firstLoad);
        if (firstLoad) {
            firstLoad = false;
        }

        dataReady = true;
        // showContent runs first, and showNetworkError below may hide the list again.
        showContent();
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(context);
        if ("2".equalsIgnoreCase(loadMode)) {
            // When items are already shown, a notice reports the failure, or the lack of a
            // network, instead of hiding them. With no items, the full error view replaces the
            // list.
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                //列表中有数据
                String text = hasNetwork ? context.getString(R.string.biu_loading_fail)
                        : context.getString(R.string.biu_net_error);
                recyclerView.showNotice(text);
            } else {
                showNetworkError();
            }
            adapter.notifyDataSetChanged();
        } else {
            // Other load types pass the network state to the recycler's refresh-error handling.
            recyclerView.refreshError(hasNetwork);
        }
    }

    @Override
    public void onFeedsListEnd() {
        Logger.log("oversea", "onFeedsGridEnd");
        long time = System.currentTimeMillis() - requestStartTime;
        statsReporter.recordLoad("small", time, "end", firstLoad);
        if (firstLoad) {
            firstLoad = false;
        }

        dataReady = true;
        showContent();
        // Same handling as the error callback, except that other load types end with refreshEnd.
        if ("2".equalsIgnoreCase(loadMode)) {
            boolean hasNetwork = NetworkUtil.isNetworkAvailable(context);
            if (adapter.getItems() != null && adapter.getItems().size() > 0) {
                String text = hasNetwork ? context.getString(R.string.biu_loading_fail)
                        : context.getString(R.string.biu_net_error);
                recyclerView.showNotice(text);
            } else {
                showNetworkError();
            }
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.refreshEnd();
        }
    }

    @Override
    public void onFeedsRefresh() {
        Logger.log("oversea", "onFeedsRefresh");
        scrollToPosition(0);
        refresh();
    }


     public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void refresh() {
        recyclerView.startRefresh();
    }

    /**
     * Reads a saved position, where -100 means none, and scrolls to it only if it is not already
     * visible. It then notifies the adapter and deletes the key, so a position is restored once.
     */
    public void restorePlayPosition() {
        if (adapter != null) {
            int playPosition = PreferenceHelper.getInstance().getInt(FeedsGridView.PLAY_POSITION_KEY, -100);
            if (playPosition != -100) {
                if (!isItemVisible(layoutManager, playPosition)) {
                    scrollToPosition(playPosition);
                }
                adapter.notifyDataSetChanged();
                PreferenceHelper.getInstance().remove(PLAY_POSITION_KEY);
            }
        }
    }

    /**
     * Releases the loader and the shared SmallVideoManager, and unregisters the receiver
     * registered in init; call this when the view is discarded.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
        SmallVideoManager.getInstance().release();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dataChangeReceiver);
    }
}
