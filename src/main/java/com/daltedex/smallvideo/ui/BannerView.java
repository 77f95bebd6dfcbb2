/*
 * Shows a horizontally paging list of feed items that loads its own feed on construction and plays
 * one video automatically. init builds the RecyclerView, loader and adapter, and then
 * refreshForInner sends a request whose result arrives in the FeedsGridListener callbacks. On
 * success, items are filtered into the adapter, stale ones are deactivated, and a PlayHandler
 * message activates the chosen visible video and preloads the ones after it. The active video is
 * tracked through a weak reference shared by setCurrentActiveItem, the handler, pause, resume and
 * destroyAndGetItem. Touch, attach and visibility events schedule or cancel a delayed message on
 * uiHandler through setBannerPlaying.
 */
package com.daltedex.smallvideo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.analyze.AnalyticsInit;
import com.daltedex.smallvideo.analyze.AnalyticsTracker;
import com.daltedex.smallvideo.feeds.FeedsAdapterApi;
import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.feeds.FeedsRequestBuilder;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.main.VideoCacheManager;
import com.daltedex.smallvideo.media.ListVideoPlayer;
import com.daltedex.smallvideo.media.VideoPlayer;
import com.daltedex.smallvideo.service.PopupVideoService;
import com.daltedex.smallvideo.util.DimenUtil;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.NetworkUtil;
import com.daltedex.smallvideo.util.ViewAnimator;
import com.daltedex.smallvideo.view.adapter.BannerAdapter;
import com.danikula.videocache.CacheListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BannerView extends FrameLayout implements RecyclerView.RecyclerListener, FeedsGridListener, CacheListener {

    private static final String TAG = "BannerView";
    /**
     * Sentinel for no playing position; playingPosition starts here, so resume and pause find no
     * item until it is set to a real index.
     */
    private static final int NO_POSITION = -1;
    private String feedsType = "1";
    public static final float SWIPE_THRESHOLD = 100.0f;


    /**
     * What-code of the delayed message that setBannerPlaying posts to uiHandler and removes from
     * it; scheduling and cancelling must use the same value.
     */
    protected int autoPlayMessage = 1000;
    protected boolean bannerPlaying = false;
    protected boolean autoPlayEnabled = false;
    protected boolean adapterReady;
    /**
     * Delay in milliseconds before that message fires; with the default of 0 it is sent as soon as
     * playing starts.
     */
    protected int bannerAutoPlayDuration;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    BannerAdapter adapter;
    BannerAdapter.OnFullScreenListener fullScreenListener;
    int leftOffset;
    float touchDownX;
    float touchDownY;
    boolean initFinished;
    View listLoadingView;
    View networkErrorView;
    View loadingViewMain;
    int playingPosition = NO_POSITION;
    /**
     * Weak reference to the video treated as active; it may be null or cleared, so each reader
     * checks both before use.
     */
    WeakReference<NewsVideoItem> currentActiveItem;
    int previousStartedPosition;
    /**
     * Only the value 346 changes the request size, to 20; at the starting value of 350 each
     * refresh asks for 12 items.
     */
    private int pageSizeCode = 350;
    /**
     * Value 10 makes the success callback drop items that carry an ad item and lets auto-play run
     * while the popup player is playing; other values, such as the starting 12, keep every item
     * and yield to the popup.
     */
    private int displayMode = 12;
    private AnalyticsInit statsTracker;
    private View loadingViewStart;
    private View loadingViewEnd;
    private View loadingContainer;
    private PlayHandler playHandler;
    private FeedsLoader feedsLoader;
    private boolean feedsLoaded;
    private String lastNewsS;
    private String lastNewsPn;
    /**
     * Starts at 0 and becomes -1 after the first successful load, so the scroll nudge in
     * onFeedsListSuccess runs once per view; refresh does not reset it.
     */
    private int scrollPending;
    private long lastRefreshTime;
    private String category;
    private String sourceTag;
    protected Handler uiHandler = new Handler(new BannerHandlerCallback(this));
    private ListVideoPlayer.PlayerListener playerListener = new BannerPlayerListener(this);

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters. The RecyclerView and its layout manager must exist before the touch listener,
     * loader and adapter attach. The loader and adapter must exist before refreshForInner starts
     * the first load, whose callback uses both.
     */
    protected void init() {
        Logger.debug(TAG, "init()");

        initFinished = false;
        playHandler = new PlayHandler(getContext());
        feedsLoaded = false;
        scrollPending = 0;
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.biu_banner_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(itemView, layoutParams);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // PagerSnapHelper throws if the RecyclerView already has a fling listener, so it is
        // attached only when none is set.
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        recyclerView.setRecyclerListener(this);
        addTouchListener();
        initFeedsLoader();
        initAdapter();

        initLoadingView(itemView);
        // The first load starts during construction, so every BannerView begins fetching as soon
        // as it exists.
        refreshForInner("1");

    }

    private void initLoadingView(View itemView) {
        Logger.debug(TAG, "initFeedsListLoadingView()");
        loadingViewStart = itemView.findViewById(R.id.biu_loading_view_start);
        loadingViewEnd = itemView.findViewById(R.id.biu_loading_view_end);
        loadingViewMain = itemView.findViewById(R.id.biu_loading_view_main);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingViewEnd
                .getLayoutParams();
        // All three loading views take their height from App's loading height; the main view also
        // takes its width below.
        params.height = App.getLoadingHeight();
        loadingViewEnd.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) loadingViewStart.getLayoutParams();
        params.height = App.getLoadingHeight();
        loadingViewStart.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) loadingViewMain.getLayoutParams();

        params.height = App.getLoadingHeight();
        params.width = App.getLoadingWidth();
        // Posted rather than run now, so it runs on a later pass of the message queue, after the
        // setLayoutParams call below.
        loadingViewMain.post(new LoadingLayoutRunnable(this));

        loadingViewMain.setLayoutParams(params);

        loadingContainer = itemView.findViewById(R.id.biu_banner_loading_container);
        loadingContainer.setVisibility(VISIBLE);
        networkErrorView = itemView.findViewById(R.id.network_error);
        listLoadingView = itemView.findViewById(R.id.iv_banner_list_loading);
        if (listLoadingView != null) {
            // With no network at construction time, the spinner is stopped and the error view is
            // shown; the load started by init still goes ahead.
            if (!NetworkUtil.isNetworkConnected(getContext().getApplicationContext())) {
                listLoadingView.clearAnimation();
                listLoadingView.setVisibility(GONE);
                networkErrorView.setVisibility(VISIBLE);
            } else {
                listLoadingView.setVisibility(VISIBLE);
                ViewAnimator.startAnimation(listLoadingView);
                networkErrorView.setVisibility(GONE);
            }
        }

        // A click on the loading container, for instance on the error view, is handled by the
        // attached listener.
        loadingContainer.setOnClickListener(new LoadingClickListener(this));
    }

    public void refresh() {
        refreshForInner("1");
    }

    private void refreshForInner(String feedsType) {
        Logger.debug(TAG, "refreshForInner(%s)", feedsType);
        // Cleared so shuffleListViewIfNeeded does nothing with the old list until this request
        // reports back.
        feedsLoaded = false;
        lastRefreshTime = System.currentTimeMillis();
        this.feedsType = feedsType;
        // Worked number: with pageSizeCode at 350 the condition is false, so count is 12.
        int count = (pageSizeCode == 346 ? 20 : 12);
        // The request always starts at offset 0, and setS passes the s value of the last news item
        // from the previous success; that value is null before any load and empty if that page had
        // no news item.
        FeedsRequest iRequest = new FeedsRequestBuilder()
                .setOffset(0)
                .setChannelId(347)
                .setCount(count)
                .setLoadType(feedsType)
                .setSourceTag(sourceTag)
                .setCategory(category)
                .setS(lastNewsS)
                .build();
        feedsLoader.load(iRequest);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Logger.debug(TAG, "recycled position = {%s}", holder.getAdapterPosition());
    }

    private void addTouchListener() {
        recyclerView.addOnItemTouchListener(new TouchListener(this));
    }

    public boolean isBannerPlaying() {
        return bannerPlaying;
    }

    public void setBannerAutoPlayDuration(int duration) {
        this.bannerAutoPlayDuration = duration;
    }

    /**
     * Acts only when auto-play is enabled and the adapter exists, and only on a real change of
     * state. False to true posts the message once, and true to false removes it, so repeated calls
     * with the same value never stack messages.
     */
    protected synchronized void setBannerPlaying(boolean bannerPlaying) {
        if (autoPlayEnabled && adapterReady) {
            if (!this.bannerPlaying && bannerPlaying) {
                uiHandler.sendEmptyMessageDelayed(autoPlayMessage, bannerAutoPlayDuration);
                this.bannerPlaying = true;
            } else if (this.bannerPlaying && !bannerPlaying) {
                uiHandler.removeMessages(autoPlayMessage);
                this.bannerPlaying = false;
            }
        }
    }

    public void initAdapter() {
        Logger.debug(TAG, "initBannerView");

        adapter = new BannerAdapter(getContext());
        adapter.setPlayerListener(playerListener);
        recyclerView.setAdapter(adapter);

        // adapterReady gates setBannerPlaying, so start and stop requests made before this point
        // do nothing.
        adapterReady = true;

        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch sequence cancels the pending message on down and schedules it again on up or
        // cancel; the event itself is passed on unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBannerPlaying(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBannerPlaying(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBannerPlaying(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setBannerPlaying(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both INVISIBLE and GONE count as hidden and stop the message.
        if (visibility == VISIBLE) {
            setBannerPlaying(true);
        } else {
            setBannerPlaying(false);
        }
    }

    protected int dpToPx(int dp) {
        // Uses the system display metrics, not the view's resources; for example, 8 dp at a
        // density of 3.0 gives 24 px, with any fraction truncated.
        Resources r = Resources.getSystem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    protected int getColorRes(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    private void initFeedsLoader() {
        feedsLoader = new FeedsLoader(this);
    }

    @Override
    public void onFeedsListSuccess(ArrayList<FeedsBaseItem> feedsItems, int updatedItemCounts) {
        // A null list is ignored entirely: feedsLoaded stays false and nothing on screen changes.
        if (feedsItems != null) {
            Logger.debug(TAG, "onFeedsListSuccess() updateCount = " + updatedItemCounts + ", items =  " + feedsItems.size());

            feedsLoaded = true;
            // Reset first so that the next request sends empty values when this page has no news
            // item; otherwise the last news item in the page sets them.
            lastNewsS = "";
            lastNewsPn = "";


            ArrayList<FeedsBaseItem> feedsBaseItems = new ArrayList<>();
            for (FeedsBaseItem item : feedsItems) {
                if (item.getItemType() == FeedsConst.FEEDS_TYPE.FEEDS_NEWS) {
                    lastNewsS = item.getNewsItem().getS();
                    lastNewsPn = item.getNewsItem().getPn();
                }
                // The filter only changes the list in mode 10; the starting mode 12 keeps every
                // item.
                if (displayMode == 10) {
                    if (item.getAdItem() == null) {
                        feedsBaseItems.add(item);
                    }
                } else {
                    feedsBaseItems.add(item);
                }
            }

            showRecyclerView();

            // For load type 2 the adapter gets a fresh copy of the filtered list tagged with 2;
            // any other type replaces the items directly.
            if ("2".equalsIgnoreCase(feedsType)) {
                ArrayList<FeedsBaseItem> items = new ArrayList<>();
                items.addAll(0, feedsBaseItems);
                adapter.setItems(items, "2");
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(feedsBaseItems);
                adapter.notifyDataSetChanged();
            }

            // Only the first success after init scrolls. For example, with a leftOffset of 100 px
            // and 8 dp equal to 24 px, it scrolls by -76 px; with no offset it scrolls back by 43
            // dp.
            if (scrollPending != -1) {
                if (leftOffset > 0) {
                    recyclerView.scrollBy(-leftOffset + DimenUtil.dpToPx(8.0f), 0);
                } else {
                    recyclerView.scrollBy(-DimenUtil.dpToPx(43.0f), 0);
                }
            }


            // Runs after the adapter has the new items, so the positions and the list it reads
            // match what is shown.
            shuffleListViewIfNeeded(feedsType, updatedItemCounts);

            scrollPending = -1;
        }
    }

    public void shuffleListViewIfNeeded(String feedsType, int updatedItemCounts) {


        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        Logger.debug(TAG, "shuffleListViewIfNeeded(); first = {\u2026%s},  last ={%s}", first, last);
        // Worked cases: visible items 0 to 1 give 0; items 3 to 4 give 4; items 2 to 5 give 3.
        // With no layout yet, both ends are -1, the result is -1, and the range check below skips
        // it.
        int shouldActivatePosition = last;
        if (last - first > 1) {
            shouldActivatePosition = first + 1;
        } else if (first == 0) {
            shouldActivatePosition = first;
        }
        Logger.debug(TAG, "shuffleListViewIfNeeded(); shouldActivatePosition = [%s]", shouldActivatePosition);
        if (feedsLoaded) {
            ArrayList<FeedsBaseItem> items = adapter.getItems();
            // Deactivation runs only when some but not all items are new. updatedItemCounts must
            // lie between 1 and size - 1, so the error and end callbacks, which pass 0, skip it.
            // For example, 12 items and 4 updated deactivate 0 to 3 for type 1, or 4 to 11 for
            // type 2.
            if (items != null && items.size() > 0 && updatedItemCounts > 0 && updatedItemCounts < items.size()) {
                // Appended pages deactivate the new tail, otherwise the new head
                int start = 0;
                int end = updatedItemCounts;
                if ("2".equalsIgnoreCase(feedsType)) {
                    start = updatedItemCounts;
                    end = items.size();
                }

                for (int i = start; i < end; i++) {
                    FeedsBaseItem item = items.get(i);
                    if (item != null && item instanceof NewsVideoItem) {
                        NewsVideoItem newsVideoItem = (NewsVideoItem) item;
                        newsVideoItem.deActivate();
                    }
                }
            }


            // This check comes after deactivation, so stale items are still deactivated even when
            // auto-play is held back.
            if (PopupVideoService.isPlaying() && displayMode != 10) {
                Logger.info(TAG, "popup video is playing, no auto play");
                return;
            }
            if (shouldActivatePosition >= 0 && items != null && items.size() > 0 && shouldActivatePosition < items.size()) {

                // The item and its position travel in the message; PlayHandler activates the item
                // and preloads from the next position.
                Message msg = Message.obtain(playHandler, MSG_PLAY_FIRST, adapter.getItems().get(shouldActivatePosition));
                msg.arg1 = shouldActivatePosition;
                playHandler.sendMessage(msg);
            }
        }
    }


    @Override
    public void onFeedsListError() {
        Logger.error(TAG, "onFeedsListError");
        feedsLoaded = true;
        // The error view replaces the list only when nothing has been loaded before; an existing
        // list stays on screen.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0) {
            showErrorView();
        }
        // Passing 0 updated items skips deactivation but can still start the visible video.
        shuffleListViewIfNeeded("1", 0);
    }

    @Override
    public void onFeedsListStart() {

    }

    @Override
    public void onFeedsListEnd() {
        Logger.debug(getClass().getSimpleName(), "onFeedsListEnd() feedsItems.size() == 0");
        feedsLoaded = true;
        // Same handling as a failed load: the error view shows only for an empty list, and the
        // visible video may still start.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0) {
            showErrorView();
        }
        shuffleListViewIfNeeded("1", 0);
    }

    public void setOnFullScreenListener(BannerAdapter.OnFullScreenListener l) {
        fullScreenListener = l;
        // The listener is also kept in the field; it reaches the adapter only when one exists at
        // call time.
        if (adapter != null) {
            adapter.setFullScreenListener(fullScreenListener);
        }
    }

    private void showRecyclerView() {
        Logger.debug(TAG, "showRecyclerView()");
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }

        if (listLoadingView != null) {
            listLoadingView.clearAnimation();
            listLoadingView.setVisibility(View.GONE);
        }

        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    public FeedsAdapterApi getAdapter() {
        return adapter;
    }

    public boolean isFeedsEmpty() {
        // Empty also covers a null item list; the adapter itself must already exist.
        return !(adapter.getItems() != null && adapter.getItems().size() > 0);
    }

    public NewsVideoItem destroyAndGetItem() {
        Logger.error(TAG, "BannerView onDestroy");
        NewsVideoItem item = null;
        if (currentActiveItem != null && currentActiveItem.get() != null) {
            item = currentActiveItem.get();
            // Progress is saved while the players still exist; VideoPlayer.releaseAllVideos runs
            // only after this.
            item.saveCurrentProgress();
            Logger.info(TAG, "onDestroy NewsVideoItem = [%s], progress = [%s]", item.getTitle(), item.getSeekToPosition());
        }
        VideoPlayer.releaseAllVideos();
        if (feedsLoader != null) {
            // The loader is cancelled and released, so any request still in flight stops.
            feedsLoader.cancel();
            feedsLoader.release();
        }

        // Returns null when no item was active or the weak referent has been collected.
        return item;

    }

    public void onResume() {
        resumeVideo();
    }

    public void onPause() {
        Logger.debug(TAG, "onPause()");

        pauseVideo();

    }

    public void onStop() {
        Logger.debug(TAG, "onStop()");
    }

    private void resumeVideo() {
        Logger.debug(TAG, "resumeVideo()");
        // playingPosition must index the current list; at NO_POSITION or past the end, this only
        // logs.
        if (playingPosition >= 0 && adapter.getItems() != null && adapter.getItems().size() != 0 && playingPosition < adapter.getItems().size()) {
            if (playingPosition > NO_POSITION) {
                if (adapter.getItems().get(playingPosition) instanceof NewsVideoItem) {
                    NewsVideoItem activatedItem = (NewsVideoItem) adapter.getItems().get(playingPosition);
                    // Resuming makes this item the tracked active one, which deactivates a
                    // different item that was active before.
                    setCurrentActiveItem(activatedItem);
                    activatedItem.resumeVideo();
                }
            }
        } else {
            Logger.error(getClass().getSimpleName(), "invalid mPlayingPosition");
        }
    }

    private void pauseVideo() {
        // Out of range, including at NO_POSITION, pausing does nothing.
        if (playingPosition >= 0 && adapter.getItems() != null && adapter.getItems().size() != 0 && playingPosition < adapter.getItems().size()) {
            NewsVideoItem item = null;
            if (playingPosition > NO_POSITION) {
                if (adapter.getItems().get(playingPosition) instanceof NewsVideoItem) {
                    item = (NewsVideoItem) adapter.getItems().get(playingPosition);
                    // Pausing also makes the item at playingPosition the tracked active one,
                    // deactivating any other active item first.
                    setCurrentActiveItem(item);
                }
            }
            if (item != null) {
                Logger.debug(getClass().getSimpleName(), "pauseVideo() title = [%s]", item.getTitle());
                item.pauseVideo();
            }
        }
    }

    final void setCurrentActiveItem(NewsVideoItem activatedItem) {
        Logger.info(TAG, "setCurrentActiveItem = [%s]", activatedItem);
        // Three cases: a live reference to a different item deactivates that item and points at
        // the new one; a live reference to the same item changes nothing; a null or cleared
        // reference simply takes the new item.
        if (currentActiveItem != null && currentActiveItem.get() != null) {
            if (currentActiveItem != null && currentActiveItem.get() != null && currentActiveItem.get() != activatedItem) {
                NewsVideoItem item = currentActiveItem.get();
                item.deActivate();
                currentActiveItem.clear();
                Logger.warn(TAG, "mCurrentActiveItem.clear() 3");
                currentActiveItem = new WeakReference<NewsVideoItem>(activatedItem);
            }
        } else {
            currentActiveItem = new WeakReference<NewsVideoItem>(activatedItem);
        }
    }

    /**
     * Picks the same position as shuffleListViewIfNeeded, but returns early when it equals
     * previousStartedPosition.
     */
    final void autoPlayVideo() {
        if (PopupVideoService.isPlaying() && displayMode != 10) {
            Logger.info(TAG, "popup video is playing, no auto play");
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        Logger.debug(TAG, "autoPlayVideo(); first = {\u2026%s},  last ={%s}", first, last);
        // For example, visible items 0 to 1 give 0, items 3 to 4 give 4, and items 2 to 5 give 3.
        int shouldActivatePosition = first;
        if (last - first > 1) {
            shouldActivatePosition = first + 1;
        } else if (first != 0) {
            shouldActivatePosition = last;
        }
        int[] shouldRemoveVisibility = new int[]{-1, -1};
        // A position equal to previousStartedPosition ends the call before activation or
        // preloading.
        if (previousStartedPosition == shouldActivatePosition) {
            Logger.info(TAG, "mPreviousStartedPosition == shouldActivatePosition");
            return;
        }

        Logger.info(TAG, "autoPlayVideo(shouldActivatePosition = [%s])", shouldActivatePosition);
        if (adapter != null && adapter.getItems() != null && shouldActivatePosition >= 0 && adapter.getItems().size() > shouldActivatePosition
                && adapter.getItems().get(shouldActivatePosition) instanceof NewsVideoItem) {

            NewsVideoItem activatedItem = (NewsVideoItem) adapter.getItems().get(shouldActivatePosition);
            setCurrentActiveItem(activatedItem);
            // The swap of the tracked item happens before setActive, so the old item is
            // deactivated first.
            activatedItem.setActive();
        }

        // shouldRemoveVisibility[0] is -1, so preloading covers positions 0 to 5.
        preloadFrom(shouldRemoveVisibility[0] + 1);
    }

    private void preloadVideo(int position) {
        // Only NewsVideoItem entries with a news item are preloaded; this view is passed as the
        // CacheListener, so cache progress arrives in onCacheAvailable.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() != 0 && position < adapter.getItems().size()) {
            FeedsBaseItem item = adapter.getItems().get(position);

            if (item != null && item instanceof NewsVideoItem) {
                NewsVideoItem videoItem =  (NewsVideoItem) item;
                if (videoItem.getNewsItem() != null) {
                    try {
                        VideoCacheManager.getInstance(getContext().getApplicationContext())
                                .preload(videoItem.getTitle(), videoItem.getUrl(), videoItem.getNewsItem().getDuration(), 5, this);
                    } catch (NullPointerException e) {
                        new AnalyticsTracker().recordException(e);
                    }
                }
            }
        }

    }

    // Preloads up to six items starting at the given position
    private void preloadFrom(int start) {
        ArrayList<FeedsBaseItem> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            // Both limits apply: starting at 3 with 5 items preloads positions 3 and 4, while
            // starting at 0 with 12 items preloads 0 to 5.
            for (int i = start; i < items.size() && i < start + 6; i++) {
                preloadVideo(i);
            }
        }
    }


    @Override
    public void onCacheAvailable(String url, File cacheFile, String msg, int percentsAvailable, boolean completed) {
        // Reacts only when Logger.DEBUG is set, and then only for callbacks not marked completed.
        if (Logger.DEBUG) {
            if (!completed) {
                Toast.makeText(getContext().getApplicationContext(), url + " #### cached success:" + cacheFile.length(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reverse of showRecyclerView: the list and spinner are hidden, and the loading container is
     * shown with the error view.
     */
    final void showErrorView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (listLoadingView != null) {
            listLoadingView.clearAnimation();
            listLoadingView.setVisibility(View.GONE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void addFirstVideoItem(NewsVideoItem item) {
        Logger.info(TAG, "addFirstVideoItem(item = [%s])", item);
        // Does nothing for a null item or before the adapter and RecyclerView exist.
        if (item != null && adapter != null && recyclerView != null) {
            adapter.setPlayerListener(playerListener);
            showRecyclerView();
            adapter.notifyDataSetChanged();
            // The item goes in at index 0, and the cast below reads it back from that index.
            adapter.addItem(0, item);
            adapter.notifyDataSetChanged();
            NewsVideoItem firstItem = (NewsVideoItem) adapter.getItems().get(0);
            Logger.debug(TAG, "first video item = [%s]", firstItem);
            // The inserted item becomes the tracked active one, which deactivates a different item
            // that was active before.
            setCurrentActiveItem(firstItem);
        }
    }

    /**
     * What-code used by shuffleListViewIfNeeded and handled by PlayHandler.
     */
    private static final int MSG_PLAY_FIRST = 100;

    /**
     * Handles the play request sent after a load; it holds the context weakly and drops messages
     * once that context is gone.
     */
    private class PlayHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public PlayHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef.get() == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PLAY_FIRST:
                    Logger.debug(TAG, "MSG_PLAY_FIRST");
                    FeedsBaseItem item = (FeedsBaseItem) msg.obj;
                    if (item instanceof NewsVideoItem) {
                        Logger.debug(TAG, "after load success,active " + item.getTitle());
                        NewsVideoItem newsItem = (NewsVideoItem) item;
                        // Here the old reference is only cleared, with no deActivate call on it,
                        // which differs from setCurrentActiveItem.
                        if (currentActiveItem != null && currentActiveItem.get() != null) {
                            currentActiveItem.clear();
                            Logger.warn(TAG, "mCurrentActiveItem.clear() 1");
                        }
                        currentActiveItem = new WeakReference<NewsVideoItem>(newsItem);
                        item.setActive();
                        // arg1 holds the activated position, so preloading starts just after it.
                        preloadFrom(msg.arg1 + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface PositionListener {

        void onPositionChanged(int position);

    }
}
