/*
 * Shows a paged feed in a RecyclerView inside a RelativeLayout and keeps at most one video item
 * active at a time. Setup builds the loader, views and list, and the list setup fires the first
 * request. FeedsLoader answers through the success, error and end callbacks, which merge pages
 * into the adapter and switch between list, loading and error views. Scroll-idle, posted
 * PlayHandler messages and lifecycle calls pick, activate, pause or resume a video, tracked
 * through activeItemRef and playingPosition. Player callbacks preload up to six upcoming items
 * into the video cache and start or pause reward counting.
 */
package com.daltedex.smallvideo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.daltedex.smallvideo.reward.RewardServiceImpl;
import com.daltedex.smallvideo.reward.ui.RewardPanel;
import com.daltedex.smallvideo.service.PopupVideoService;
import com.daltedex.smallvideo.util.DimenUtil;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.NetworkUtil;
import com.daltedex.smallvideo.util.visibility.ItemVisibilityFinder;
import com.daltedex.smallvideo.view.adapter.FeedsRecyclerAdapter;
import com.daltedex.smallvideo.view.widget.RefreshFooter;
import com.daltedex.smallvideo.view.widget.RefreshHeader;
import com.daltedex.smallvideo.view.widget.TRecyclerView;
import com.danikula.videocache.CacheListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedsListView extends RelativeLayout implements RecyclerView.RecyclerListener,
        View.OnClickListener, FeedsGridListener, CacheListener {
    private static final String TAG = "FeedsListView";

    private static final String DEFAULT_COLOR_NAME = "blue";

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;

    /**
     * Sentinel for "no adapter position", compared against playingPosition and
     * firstActivePosition.
     */
    private static final int NO_POSITION = -1;

    public static final String FEEDS_BASE_ITEM_KEY = "FEEDS_BASE_ITEM";

    /**
     * Message code handled by PlayHandler; the message obj carries the item to activate and arg1
     * carries its adapter position.
     */
    public static final int MSG_PLAY_FIRST = 100;
    private ArrayList<FeedsBaseItem> visibleItems;

    /**
     * Callbacks from this view to its host; onLoadTypeChanged receives the page's item count after
     * a success and 0 after an error or end of data.
     */
    public interface ViewStateListener {
        /**
         * 通知UI加载状态改变
         * loadState==0 表示加载出错或没有更多数据
         */
        public void onLoadTypeChanged(int loadState, String loadType);

        /**
         * 当Item显示到用户面前。
         */
        public boolean onItemFocused(int position, FeedsBaseItem feedsItem);

        /**
         * 统计可见项之后调用该方法
         */
        void onListLoaded(int position);
    }

    /**
     * Created in setup from channelId, ftu and listMode; reportVisibleItems hands it the exposed
     * range and the adapter's items.
     */
    private AnalyticsInit analyzer;

    int currentNewsType;

    /**
     * Set false by requestFeeds and true by any loader callback; autoPlayAt does nothing while a
     * request is outstanding.
     */
    boolean itemsLoaded;

    /**
     * Gates the recycler's load-more trigger; a successful refresh sets it to true.
     */
    boolean isSuccessLoaded = true;

    private View listContainer;

    /**
     * 加载失败页面
     */
    View networkErrorView;

    /**
     * 列表加载过渡页面
     */
    View loadingView;

    /**
     * 可点击查看更多的
     */
    TextView moreVideosView;
    /**
     * 加载图片的页面
     */
    ImageView loadingImage;

    Handler mainHandler;

    /**
     * Adapter index last reported by onPlayStart; -1 until a video starts. pauseVideo and
     * resumeVideo act only when it falls inside the current item list.
     */
    int playingPosition = -1;

    private ViewStateListener stateChangeListener;

    private int channelId;

    // feeds type
    private int ftu;

    // list mode
    private int listMode;

    /**
     * Taken from the item passed to setup, or "" without one, and sent with every request.
     */
    private String ctid;

    /**
     * Cursor sent as the S parameter of the next request; each successful page resets it and then
     * takes the value from the last news item in that page.
     */
    private String lastCursor;

    private String lastPageNumber;

    private String categoryId;

    private String subCategory;

    /**
     * Read by the loader callbacks: "2" means the page replaces the list (refresh), any other
     * value appends it (load more).
     */
    private String loadType = "1";

    boolean isPaused;

    /**
     * Set by hasPlayableVideo; while true, onPause skips pauseVideo and onResume skips
     * resumeVideo, and onResume clears it.
     */
    private boolean autoPlayPending;

    private RecyclerView.ItemDecoration itemDecoration;

    FeedsAdapterApi feedsAdapter;

    private long requestStartTime;

    String feedsTypeName;

    /**
     * True until the first loader callback of any kind; it tags the load analytics and chooses the
     * load type passed to the adapter.
     */
    private boolean isFirstFeedsLoad = true;

    AnalyticsTracker loadReporter = new AnalyticsTracker();

    private String sourceTag;

    private int cachedHeight;

    /**
     * Like autoPlayPending, it stops onResume and onPause from touching the video, and only
     * onResume clears it.
     */
    boolean resumeSuppressed;

    Context context;

    ScrollListener scrollListener;

    private FeedsLoader feedsLoader;

    /**
     * Weak reference to the single active video item; activateItem and PlayHandler replace it,
     * clearCurrentActiveItem deactivates and clears it.
     */
    WeakReference<NewsVideoItem> activeItemRef;

    private TRecyclerView recyclerView;

    /**
     * While negative, the load callbacks for news type 75 call setActive again on the held item.
     */
    int firstActivePosition = NO_POSITION;

    /**
     * Holds the Activity weakly, so a message still queued after the Activity is collected is
     * dropped instead of activating an item.
     */
    private class PlayHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public PlayHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            if (activity != null) {
                switch (message.what) {
                    case MSG_PLAY_FIRST: {
                        Logger.debug(TAG, "MSG_PLAY_FIRST");
                        FeedsBaseItem feedsItem = (FeedsBaseItem) message.obj;
                        // Only video items are activated; any other item in the message is
                        // ignored.
                        if (feedsItem instanceof NewsVideoItem) {
                            Logger.debug(TAG, "after load success,active " + feedsItem.getTitle());
                            NewsVideoItem item = (NewsVideoItem) feedsItem;
                            // Only the reference is dropped here, without deActivate; autoPlayAt
                            // has already deactivated the item at the old playing position before
                            // posting.
                            if (activeItemRef != null && activeItemRef.get() != null) {
                                activeItemRef.clear();
                            }

                            activeItemRef = new WeakReference<>(item);
                            feedsItem.setActive();
                            // arg1 is the activated position; preloading starts after it.
                            preloadItems(message.arg1 + 1);
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    private FeedsListView.PlayHandler playHandler;

    /**
     * The context must be an Activity, since PlayHandler is built from it by cast; no source tag
     * is passed, so requests go out with "".
     */
    public FeedsListView(Context context, int channelId, int ftu, int listMode, int currentNewsType, final NewsVideoItem item, boolean isVisible) {
        super(context);
        this.currentNewsType = currentNewsType;
        playHandler = new FeedsListView.PlayHandler((Activity) context);
        // activeItemRef is still null here, so this clear does nothing on a new instance.
        clearCurrentActiveItem();
        setup(context, channelId, ftu, listMode, "", item, isVisible);
    }

    /**
     * Installed on the adapter by addFirstVideoItem, which every setup reaches through
     * setupRecyclerView.
     */
    private ListVideoPlayer.PlayerListener playerCallback = new ListVideoPlayer.PlayerListener() {
        @Override
        public void onError(int error, int extra) {
            Logger.debug(TAG, "onError:" + error);


            // For error -192 the active item is dropped only when no visible item can be
            // activated, or when the visibility finder does not exist yet.
            if (error == -192) {
                if (itemFinder == null || itemFinder.findItemToActivate(recyclerView, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()) == null) {
                    clearCurrentActiveItem();
                }

            }
        }

        @Override
        public void onPlayStart(int position, int duration) {
            Logger.debug(TAG, "onPlayStart position:" + position);
            // The playing position is what pause and resume act on.
            playingPosition = position;
        }

        @Override
        public void onSeekProgress(int time, int size) {
            Logger.debug(TAG, "onSeekProgress time" + +time + ",size:" + size);
        }

        // Once a video is prepared, caching starts from the first visible position and reward
        // counting begins.
        @Override
        public void onPrepare(int position, int currentScreen, int duration) {
            preloadItems(layoutManager.findFirstVisibleItemPosition());
            startRewardCounting();
        }

        @Override
        public void onFullScreenExit(int position, int currentScreen, boolean isNearFinished) {
        }

        @Override
        public void onVideoLoaded(int position, int currentScreen, int duration) {
        }

        @Override
        public void onResume(int index, int currentScreen, int duration) {
            startRewardCounting();
        }

        // Reward time only counts while a video is playing, so pause and completion both stop it.
        @Override
        public void onPause(int index, int currentScreen, int duration) {
            RewardServiceImpl.getInstance().pauseCounting();
        }

        @Override
        public void onReplay(int index, int currentScreen, int duration) {
        }

        @Override
        public void onComplete(int index, int currentScreen, int duration) {
            RewardServiceImpl.getInstance().pauseCounting();
        }

        @Override
        public void onPlayError(int index, int currentScreen, int duration) {
        }
    };

    /**
     * Only shows a toast in debug builds, and only when isSuccess is false; release builds ignore
     * the callback.
     */
    @Override
    public void onCacheAvailable(String url, File cacheFile, final String title, int percentsAvailable, final boolean isSuccess) {
        if (Logger.DEBUG) {
            if (!isSuccess) {
                Toast.makeText(context.getApplicationContext(), url + " #### cached success:" + cacheFile.length(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * True only when an active item exists and its unMute call itself returns true.
     */
    public boolean tryUnmute() {
        return activeItemRef != null && activeItemRef.get() != null && activeItemRef.get().unMute();
    }

    /**
     * Order matters: the loader must exist before setupRecyclerView fires the first request,
     * bindViews must run before initRefreshView reads loadingView, and itemFinder can only be
     * built after setupRecyclerView has created the adapter.
     */
    public void setup(Context context, int channelId, int ftu,
                      int listMode, String sourceTag, final NewsVideoItem item, boolean isVisible) {
        this.context = context;
        this.channelId = channelId;
        this.ftu = ftu;
        this.listMode = listMode;
        this.ctid = item != null ? item.getCtid() : "";

        isExpanded = false;
        // Any other ftu leaves feedsTypeName null, and that null is what the reward panel and load
        // analytics then receive.
        if (ftu == 344) {
            feedsTypeName = "normal";
        } else if (ftu == 345) {
            feedsTypeName = "immersive"; // 沉浸式
        } else if (ftu == 346) {
            feedsTypeName = "trending";
        }
        this.isVisible = isVisible;
        itemsLoaded = false;
        mainHandler = new Handler(Looper.getMainLooper());
        analyzer = new AnalyticsInit(channelId, ftu, listMode);
        // Rewards are off for ftu 346 and for guest users; startRewardCounting checks this through
        // the loader.
        boolean isGuest = ftu == 346 || App.getInstance().isGuest();
        initLoader(!isGuest);

        // Inflated without a parent, so the layout params are given explicitly when the view is
        // added.
        View v = LayoutInflater.from(this.context).inflate(
                R.layout.biu_feeds_layout, null);
        noticeView = (TextView) LayoutInflater.from(this.context).inflate(R.layout.biu_notice_news_close_layout, null);

        bindViews(v);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        visibleItems = new ArrayList<>();

        this.sourceTag = sourceTag;


        initRefreshView();

        setupRecyclerView(v, item);

        // Built on the adapter's current list; onFeedsListSuccess calls updateItems after every
        // replace or append to keep it in step.
        itemFinder = new ItemVisibilityFinder(getAdapter().getItems());

        RewardServiceImpl.getInstance().registerLogoutReceiver();
    }

    private TextView noticeView;

    /**
     * For news type 75 both the loading view and the loading image are hidden straight away.
     */
    private void initRefreshView() {
        Logger.info(getClass().getSimpleName(), "initRefreshView");


        loadingImage = (ImageView) findViewById(R.id.iv_feeds_list_loading);
        if (currentNewsType == 75) {
            loadingView.setVisibility(GONE);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, 1500);
        if (currentNewsType == 75) {

            loadingImage.setVisibility(GONE);
        }


    }

    private void bindViews(View view) {
        listContainer = view.findViewById(R.id.feeds_list_container_id);
        networkErrorView = view.findViewById(R.id.network_error);
        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        loadingView = view.findViewById(R.id.feeds_list_loading2);
        // ftu 324 uses its own loading picture; every other ftu keeps the layout's default.
        if (ftu == 324) {
            ImageView image = (ImageView) loadingView.findViewById(R.id.feeds_list_loading2_image);
            image.setImageResource(R.drawable.biu_feeds_list_video_loading2_image);
        }
        if (currentNewsType == 75) {
            loadingView.setVisibility(GONE);
        }

    }

    /**
     * Stores loadType for the callbacks, which read this.loadType to decide between replacing and
     * appending, and stamps the time used for load analytics.
     */
    private void requestFeeds(String loadType) {
        itemsLoaded = false;
        requestStartTime = System.currentTimeMillis();
        this.loadType = loadType;
        int loadCount = 12;
        // ftu 346 asks for 20 items per page, every other ftu for 12.
        if (ftu == 346) {
            loadCount = 20;
        }
        FeedsRequest feedsRequest =
                new FeedsRequestBuilder().setChannelId(channelId).
                        setFtu(ftu).
                        setCount(loadCount).
                        setLoadType(loadType).
                        setSourceTag(sourceTag).
                        setSubCategory(subCategory).
                        setCategory(categoryId).
                        setS(lastCursor).
                        setCtid(ctid).
                        build();
        // The result comes back through onFeedsListSuccess, onFeedsListError or onFeedsListEnd.
        feedsLoader.load(feedsRequest);
    }

    /**
     * Sets autoPlayPending even when it returns false, so the next onPause and onResume leave the
     * video alone; returns true if any video item's player is currently playing.
     */
    public boolean hasPlayableVideo() {
        autoPlayPending = true;
        if (feedsAdapter.getItems() == null || feedsAdapter.getItems().size() == 0) {
            return false;
        }
        for (FeedsBaseItem item : feedsAdapter.getItems()) {
            if (item instanceof NewsVideoItem && ((NewsVideoItem) item).getVideoPlayer() != null
                    && ((NewsVideoItem) item).getVideoPlayer().isPlaying()) {
                return true;
            }
        }
        return false;
    }

    boolean isVisible = false;
    boolean needsInitialPlay = true;

    /**
     * Exposure is reported on the first time the view becomes visible; a RuntimeException there is
     * printed and swallowed so needsInitialPlay still clears and the report is not retried.
     */
    public void setVisibleAndPlay(boolean visible) {
        Logger.debug(TAG, "setVisibleAndPlay mFtu:" + ftu + ",visible:" + visible);
        isVisible = visible;
        isPaused = !visible;
        if (isVisible && needsInitialPlay) {
            try {
                reportVisibleItems(layoutManager);
            } catch (RuntimeException e) {
                ThrowableExtension.printStackTrace(e);
            }
            needsInitialPlay = false;
        }
        if (visible) {
            reportAction("switch tab");
        }
    }

    public boolean isVisibleToUser() {
        return isVisible;
    }


    /**
     * Deactivates the item at the old position, then posts MSG_PLAY_FIRST for the new one.
     * Example: a refresh returning 5 items while position 3 was playing calls this with (8, 0);
     * the item at index 8 is deactivated if it exists, and item 0 is posted unless listMode is 10.
     */
    @SuppressWarnings("unchecked")
    public void autoPlayAt(int playingPosition, int newPosition) {
        Logger.debug(TAG, "shuffleListViewIfNeeded();playingPosition = "
                + playingPosition + ", newPosition = " + newPosition);
        if (listMode == 10 && newPosition == 0) {

            Logger.error(TAG, "Do not need to play while position == 0");
            return;
        }
        // Until a page has arrived the positions may not match the list, so nothing is deactivated
        // or started.
        if (!itemsLoaded) {
            return;
        }
        ArrayList<FeedsBaseItem> feedsItems = feedsAdapter.getItems();
        if (playingPosition != -1 && playingPosition < feedsItems.size()) {
            FeedsBaseItem view = feedsItems.get(playingPosition);
            if (view != null) {
                view.deActivate();
            }
        }

        Logger.debug(TAG, "shuffleListViewIfNeeded " + isVisible);
        // A playing popup video blocks auto play except in listMode 10, after the old item has
        // already been deactivated.
        if (PopupVideoService.isPlaying() && listMode != 10) {
            Logger.info(TAG, "popup video is playing, no auto play");
            return;
        }

        if (isVisible && (newPosition >= 0) && feedsItems != null
                && feedsItems.size() > 0 && newPosition < feedsItems.size()) {
            // Activation is queued on PlayHandler instead of running inside this call; the handler
            // marks the item active and preloads from the next position.
            Message msg = Message.obtain(playHandler, MSG_PLAY_FIRST, feedsAdapter.getItems().get(newPosition));
            msg.arg1 = newPosition;
            playHandler.sendMessage(msg);
        }
    }

    /**
     * Out-of-range positions and an empty or missing list are ignored; only video items with news
     * data are preloaded, and a NullPointerException from the cache manager is recorded rather
     * than thrown.
     */
    private void preloadItem(int position) {
        if(position<0||
                feedsAdapter==null||feedsAdapter.getItems()==null||feedsAdapter.getItems().size()==0 ||
                position >= feedsAdapter.getItems().size()){
            return;
        }

        FeedsBaseItem newestItem = feedsAdapter.getItems().get(position);

        if (newestItem != null && newestItem instanceof NewsVideoItem) {
            NewsVideoItem item = (NewsVideoItem) newestItem;
            if (item.getNewsItem() != null) {
                try {
                    VideoCacheManager.getInstance(context).preload(item.getTitle(), item.getUrl(),
                            item.getNewsItem().getDuration(), 5,
                            FeedsListView.this);
                } catch (NullPointerException e) {
                    new AnalyticsTracker().recordException(e);
                }
            }
        }
    }

    /**
     * Preloads a window of up to six positions starting at position. Example: from 4 with 8 items
     * it preloads 4 to 7; with 20 items it preloads 4 to 9.
     */
    private void preloadItems(int position) {
        ArrayList<FeedsBaseItem> feedList = feedsAdapter.getItems();
        if (feedList != null && feedList.size() > 0) {
            for (int p = position; p < feedList.size() && p < position + 6; p++) {
                preloadItem(p);
            }
        }
    }

    /**
     * Builds the adapter, inserts and activates the optional first item, attaches layout manager,
     * divider, load, click, scroll and touch listeners, then fires the first request.
     */
    private void setupRecyclerView(View view, final NewsVideoItem item) {
        recyclerView = (TRecyclerView) view.
                findViewById(R.id.recyclerview);
        // listMode 10 has no pull-to-refresh.
        if (recyclerView != null && listMode == 10) {
            recyclerView.setPullToRefreshEnable(false);
        }

        recyclerView.setRecyclerListener(this);
        if (currentNewsType == 75) {
            feedsAdapter = new FeedsRecyclerAdapter(context);
            recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.biu_immersion_video_item_bg));
            recyclerView.removeItemDecoration(itemDecoration);

        } else {
            feedsAdapter = new FeedsRecyclerAdapter(context);
        }
        if (item != null) {
            reportAction("init immersion");
        }
        // Runs before a layout manager is attached, and it also installs playerCallback on the
        // adapter whether or not an item is given.
        addFirstVideoItem(item);

        // Children default to full width and their own height.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.
                setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        int offset = R.dimen.biu_feeds_decoration_height_album;
        // listMode 11 uses a different divider offset resource; all other modes share the album
        // decoration height.
        if (listMode == 11) {
            offset = R.dimen.biu_feeds_common_margin_album;
        }
        itemDecoration = recyclerView.new DividerDecoration(
                context.getResources(),
                R.color.biu_feeds_list_item_divider_color,
                R.dimen.biu_feeds_video_duration_height,
                offset,R.dimen.biu_feeds_common_margin_album);
        recyclerView.addItemDecoration(itemDecoration);
        // Load-more requests type "1" and appends; pull-to-refresh requests type "2" and replaces
        // the list.
        recyclerView.setOnLoadingListener(new TRecyclerView.OnLoadingListener() {
            @Override
            public void onLoadMore() {
                if (FeedsListView.this.isSuccessLoaded) {
                    FeedsListView.this.requestFeeds("1");
                }
            }

            @Override
            public void onRefresh() {
                FeedsListView.this.requestFeeds("2");
            }
        });

        moreVideosView = (TextView) findViewById(R.id.biu_immersion_more_videos);
        moreVideosView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeeds("1");
            }
        });
        // Clicks act only for news type 75: a video item is scrolled into place, and any other
        // item handles the click itself.
        feedsAdapter.setOnItemClickListener(new RecyclerItemListener.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (currentNewsType == 75) {
                    if (feedsAdapter.getItems() != null && position < feedsAdapter.getItems().size()) {
                        FeedsBaseItem item = feedsAdapter.getItems().get(position);
                        if (item != null && item instanceof NewsVideoItem) {
                            smoothMoveToPosition(position, getItemHeightOffset(position));
                        } else if (item != null) {
                            item.onClick();
                        }
                    }
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // On idle the list reports its position, picks a video to play and notifies the
                // scroll listener; on drag the active video is cleared before the scroll starts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (currentNewsType == 75) {
                        changeTitleMaskVisibility(View.VISIBLE);
                    }
                    notifyScrollPosition();
                    autoPlayVideo();
                    if (scrollListener != null) {
                        scrollListener.onScrollIdle();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (currentNewsType == 75) {
                        changeTitleMaskVisibility(View.INVISIBLE);
                    }
                    clearCurrentActiveItem();
                    if (scrollListener != null) {
                        scrollListener.onScrollStart();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        recyclerView.setAdapter(feedsAdapter);
        // The divider just added is removed again for news type 75.
        removeDecorationIfImmersion();
        addTouchListener();

        // News type 75 starts with an append request, since its list may already hold the item
        // inserted by addFirstVideoItem; other types start with a refresh.
        if (currentNewsType != 75) {
            requestFeeds("2");
        }else{
            requestFeeds("1");
        }
    }

    ItemVisibilityFinder itemFinder;

    /**
     * Picks an item from the visible range. If activateItem returns true, the item is new and gets
     * setActive; if false, the item was already active and resumeVideo restarts the item at
     * playingPosition. A non-video pick clears the active item, and caching always restarts from
     * the first visible position.
     */
    public void autoPlayVideo() {
        if (PopupVideoService.isPlaying() && listMode != 10) {
            Logger.info(TAG, "popup video is playing, no auto play");
            return;
        }

        Logger.info(TAG, "autoPlayVideo()");

        FeedsBaseItem itemToActive = itemFinder.
                findItemToActivate(recyclerView, layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
        if (itemToActive != null && (itemToActive instanceof NewsVideoItem)) {
            NewsVideoItem activeItem = (NewsVideoItem) itemToActive;
            boolean activated = activateItem(activeItem);
            if (activated) {
                activeItem.setActive();
            } else {
                if (activeItemRef != null && activeItemRef.get() != null &&
                        activeItemRef.get() == activeItem) {
                    resumeVideo();
                }
            }
        }

        if (itemToActive != null && !(itemToActive instanceof NewsVideoItem)) {
            Logger.error(TAG, "ad item clearCurrentActiveItem()");
            clearCurrentActiveItem();
        }
        preloadItems(layoutManager.findFirstVisibleItemPosition());


    }

    // 沉浸式不需要分割线
    private void removeDecorationIfImmersion() {
        if (currentNewsType == 75) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
    }


    /**
     * Scrolls so that position lands near the top. Above the first visible child it scrolls up by
     * the child's height minus its global top plus 55 dp. On screen it scrolls down by the child's
     * top plus previousItemHeight; for example a top of 400 px with an offset of 300 px scrolls
     * 700 px. Positions below the last visible child are ignored.
     */
    final void smoothMoveToPosition(final int position, final int previousItemHeight) {
        Logger.info(getClass().getSimpleName(), "position = [%s], previousItemHeight = [%s]", position, previousItemHeight);
        if (recyclerView != null) {
            Logger.debug(getClass().getSimpleName(), "child count = [%s]", recyclerView.getChildCount());
            // 第一个可见位置
            int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            // 最后一个可见位置
            int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 当要置顶的项在当前显示的第一个项的前面时
                int index = firstItem - position;
                if (recyclerView.getChildAt(index) != null) {
                    final int itemHeight = recyclerView.getChildAt(index).getMeasuredHeight();
                    Rect rect = new Rect();
                    recyclerView.getChildAt(index).getGlobalVisibleRect(rect);
                    int dy = itemHeight - rect.top + DimenUtil.dpToPx(55);
                    recyclerView.smoothScrollBy(0, -dy);
                }
            } else if (position <= lastItem) {
                // 当要置顶的项已经在屏幕上显示时
                int index = position - firstItem;
                if (index >= 0 && index < recyclerView.getChildCount() && recyclerView.getChildAt(index) != null) {
                    int dy = recyclerView.getChildAt(index).getTop() + previousItemHeight;
                    // Position 1 scrolls 55 dp less than other on-screen positions.
                    if (position == 1) {
                        dy = dy - DimenUtil.dpToPx(55);
                    }
                    Logger.info(getClass().getSimpleName(), "smoothMoveToPosition() dy  =[%s] ", dy);
                    recyclerView.smoothScrollBy(0, dy);
                }
            }
        }
    }


    /**
     * A first visible position above 1 reports leaving the first item, exactly 1 reports being at
     * it, and 0 reports neither.
     */
    final void notifyScrollPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int firstItemPosition = lm.findFirstVisibleItemPosition();
            int lastItemPosition = lm.findLastVisibleItemPosition();
            Logger.info(TAG, "firstItemPosition = [%s], lastItemPosition = [%s]", firstItemPosition, lastItemPosition);
            if (scrollListener != null) {
                if (firstItemPosition > 1) {
                    scrollListener.onLeaveFirstItem();
                }

                if (firstItemPosition == 1) {
                    scrollListener.onAtFirstItem();
                }
            }

        }
    }

    private void addTouchListener() {
        recyclerView.addOnItemTouchListener
                (new FeedsItemTouchListener(this, recyclerView));
    }

    boolean isExpanded;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void resetRecyclerView() {
        recyclerView.reset();
    }


    /**
     * 更改外部传入的ChannelId
     *
     * @return 返回链式编程调用的对象
     */
    public FeedsListView setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public FeedsListView setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public FeedsListView setSubCategory(String subCategory) {
        this.subCategory = subCategory;
        return this;
    }

    /**
     * The view itself receives the loader's results.
     */
    private void initLoader(boolean enableReward) {
        feedsLoader = new FeedsLoader(this);
        feedsLoader.setRewardEnabled(enableReward);
    }

    /**
     * 获取Feeds Adapter
     *
     * @return FeedsAdapterApi
     */
    public FeedsAdapterApi getAdapter() {
        return feedsAdapter;
    }

    /**
     * True when the adapter has no list or the list is empty.
     */
    public boolean isEmpty() {
        return feedsAdapter.getItems() == null || feedsAdapter.getItems().size() <= 0;
    }

    public boolean isRefreshing() {
        return recyclerView.isRefreshing();
    }

    private void reportAction(String action) {
    }

    long lastLoadTime;
    long lastScrollTime;
    long lastClickTime;
    long lastTouchTime;
    long lastResumeTime;


    /**
     * Nulling the field makes the next startRewardCounting create and add a fresh panel.
     */
    private void removeRewardPanel(String message) {
        if (rewardPanel != null) {
            Logger.debug(TAG, message + " >>>>>>> remove FeedsListView= "
                    + hashCode() + " ,reward= " + rewardPanel.hashCode());
            removeView(rewardPanel);
            rewardPanel = null;
        }
    }

    RewardPanel rewardPanel;

    /** Where the feed earns rewards, a playing video shows the reward panel and counts into it. */
    private void startRewardCounting() {
        // Rewards were disabled in setup for guests and ftu 346, so those feeds never show a
        // panel.
        if (!feedsLoader.isRewardEnabled()) {
            return;
        }
        // The panel is created once and pinned bottom-right, while counting restarts on every
        // call.
        if (rewardPanel == null) {
            rewardPanel = new RewardPanel(context, feedsTypeName);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(rewardPanel, params);
        }
        RewardServiceImpl.getInstance().startCounting();
    }

    /**
     * The value handed to the adapter's setItems; it differs from this.loadType, which selects
     * replace or append. News type 75 always gets "1", others get "1" only on the first load.
     */
    private String getLoadType(int currentNewsType, boolean isFirstFeedsLoad) {
        if (currentNewsType == 75) { // 沉浸式视频列表
            return "1";
        }

        return isFirstFeedsLoad ? "1" : "2";
    }

    /**
     * A null list is ignored entirely, leaving itemsLoaded false. Otherwise the page's cursor is
     * saved, ads are filtered in listMode 10, and the page either replaces the list (refresh) or
     * is appended, after which the listener receives count.
     */
    @Override
    public void onFeedsListSuccess(ArrayList<FeedsBaseItem> feedsItems, int count) {
        if (feedsItems != null) {
            // After any success with ftu 346, both pull-to-refresh and load-more are switched off,
            // so only the first page is ever loaded.
            if (ftu == 346 && recyclerView != null) {
                recyclerView.setPullToRefreshEnable(false);
                recyclerView.setLoadingMoreEnable(false);
            }
            Logger.debug(TAG, "updateCount = " + count + ", items =  " + feedsItems.size());
            long loadTime = System.currentTimeMillis() - requestStartTime;
            loadReporter.recordLoad(feedsTypeName, loadTime, "success", isFirstFeedsLoad);
            String loadType = getLoadType(currentNewsType, isFirstFeedsLoad);

            if (isFirstFeedsLoad) {
                isFirstFeedsLoad = false;
            }
            itemsLoaded = true;

            lastCursor = "";
            lastPageNumber = "";
            ArrayList<FeedsBaseItem> resultList = new ArrayList<>();

            // The last news item in the page sets the cursor; a page without news items leaves it
            // "".
            for (FeedsBaseItem item : feedsItems) {
                if (item.getItemType() == FeedsConst.FEEDS_TYPE.FEEDS_NEWS) {
                    lastCursor = item.getNewsItem().getS();
                    lastPageNumber = item.getNewsItem().getPn();
                }

                if (listMode != 10) {
                    resultList.add(item);
                } else if (item.getAdItem() == null) {
                    // 过滤广告
                    resultList.add(item);
                }
            }

            if (isVisible && listMode != 10) {
            }
            showRecyclerView();
            // Size before this page is merged; it is the start of the inserted range when
            // appending.
            int lastPosition = feedsAdapter.getItems().size();
            if ("2".equalsIgnoreCase(this.loadType)) {
                ArrayList<FeedsBaseItem> tempArray = new ArrayList<>();
                // The tip shows count; news type 75 shows an empty tip instead.
                String loadingTip = String.format(Locale.getDefault(), context.getString(R.string.biu_loading_result), count);
                tempArray.addAll(0, resultList);
                loadingTip = currentNewsType != 75 ? loadingTip : "";
                ((FeedsRecyclerAdapter) feedsAdapter).setItems(tempArray, loadType);
                recyclerView.refreshComplete(loadingTip);
                isSuccessLoaded = true;
                itemFinder.updateItems(feedsAdapter.getItems());
                feedsAdapter.notifyDataSetChanged();
                Logger.debug(TAG, "onFeedsListSuccess ftu=" + ftu + " ,mVisible=" + isVisible);
                if (isVisible) {
                    int playingPos = NO_POSITION;
                    // If the list had items and a video was playing, the old position is shifted
                    // by the number of new items. Example: playing 2 with 10 new items gives 12.
                    if (lastPosition != 0 && playingPosition != NO_POSITION) {
                        playingPos = playingPosition + resultList.size();
                    }
                    autoPlayAt(playingPos, 0);
                }
            } else {
                feedsAdapter.addItems(resultList);
                itemFinder.updateItems(feedsAdapter.getItems());
                // The inserted range starts at the pre-append size.
                int startPosition = lastPosition;
                // Example: with 12 items already present and 12 appended, positions 12 to 23 are
                // announced as inserted.
                feedsAdapter.notifyItemRangeInserted(startPosition, resultList.size());
                recyclerView.loadMoreComplete();

                if (currentNewsType == 75) {
                    if (activeItemRef != null && activeItemRef.get() != null && firstActivePosition < 0) {
                        Logger.info(TAG, "active first video item");
                        activeItemRef.get().setActive();
                    }
                }
            }
            if (stateChangeListener != null) {
                stateChangeListener.onLoadTypeChanged(count, this.loadType);
            }
            Logger.info(getClass().getSimpleName(), "onFeedsListSuccess(); mCurrentNewsType == [%s]", currentNewsType);
        }
    }


    /**
     * A failed refresh on an empty list shows the error page; on a non-empty list it shows a tip
     * chosen by network availability. A failed load-more lets the recycler show its error footer,
     * and the listener receives 0.
     */
    @Override
    public void onFeedsListError() {
        Logger.info(getClass().getSimpleName(), "onFeedsListError");
        if (currentNewsType == 75) {
            if (activeItemRef != null && activeItemRef.get() != null && firstActivePosition < 0) {
                Logger.info(TAG, "active first video item");
                activeItemRef.get().setActive();
            }
        }
        long loadTime = System.currentTimeMillis() - requestStartTime;
        loadReporter.recordLoad(feedsTypeName, loadTime, "error", isFirstFeedsLoad);

        if (isFirstFeedsLoad) {
            isFirstFeedsLoad = false;
        }
        itemsLoaded = true;
        showRecyclerView();
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(context);
        if ("2".equalsIgnoreCase(this.loadType)) {
            if (feedsAdapter.getItems() == null || feedsAdapter.getItems().size() <= 0) {
                showNetworkError();
            } else {
                String loadErrorTip = context.getString(hasNetwork ? R.string.biu_loading_fail : R.string.biu_net_error);
                recyclerView.refreshComplete(loadErrorTip);
            }
            feedsAdapter.notifyDataSetChanged();
        } else {
            recyclerView.loadMoreError(hasNetwork);
        }
        if (stateChangeListener != null) {
            stateChangeListener.onLoadTypeChanged(0, this.loadType);
        }
    }

    /**
     * Same handling as onFeedsListError, except that a load-more reaching the end calls
     * loadMoreEnd instead of loadMoreError.
     */
    @Override
    public void onFeedsListEnd() {
        Logger.info(getClass().getSimpleName(), "onFeedsListEnd, feedsItems.size() == 0");
        if (currentNewsType == 75) {
            if (activeItemRef != null && activeItemRef.get() != null && firstActivePosition < 0) {
                Logger.info(TAG, "active first video item");
                activeItemRef.get().setActive();
            }
        }
        long loadTime = System.currentTimeMillis() - requestStartTime;
        loadReporter.recordLoad(feedsTypeName, loadTime, "end", isFirstFeedsLoad);

        if (isFirstFeedsLoad) {
            isFirstFeedsLoad = false;
        }
        itemsLoaded = true;
        showRecyclerView();
        if ("2".equalsIgnoreCase(this.loadType)) {
            boolean hasNetwork = NetworkUtil.isNetworkAvailable(context);
            if (feedsAdapter.getItems() == null || feedsAdapter.getItems().size() <= 0) {
                showNetworkError();
            } else {
                String loadErrorTip = context.getString(hasNetwork ? R.string.biu_loading_fail : R.string.biu_net_error);
                recyclerView.refreshComplete(loadErrorTip);
            }
            feedsAdapter.notifyDataSetChanged();
        } else {
            recyclerView.loadMoreEnd();
        }
        if (stateChangeListener != null) {
            stateChangeListener.onLoadTypeChanged(0, this.loadType);
        }
    }


    /**
     * 回到顶部
     */
    @Override
    public void backToTop() {
        // Jumps to the top first, then resets the recycler.
        scrollToPosition(0);
        resetRecyclerView();
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnFeedsListViewStateChangeListener(
            ViewStateListener l) {
        this.stateChangeListener = l;
    }

    /**
     * Only the network-error id is matched, and it only logs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.network_error: {
                Logger.verbose(getClass().getSimpleName(), "Click to refreshForInner the whole Feeds");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Derives the exposed range. Example: visible 3 to 7 gives firstPos 2 and count 5. If the
     * first child's top is 150 px above the padding and it is 200 px tall, more than half is
     * hidden, so firstPos becomes 3 and the count 4. A last child over half below the bottom
     * lowers the count to 3.
     */
    private void reportVisibleItems(@android.support.annotation.NonNull LinearLayoutManager layoutManager) {
        // 统计当前可见的页面信息
        final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        int deviation = firstVisiblePos == 0 ? 0 : 1;
        // 找出需要统计的位置
        int firstPos = firstVisiblePos - deviation;
        int lastPos = lastVisiblePos - firstVisiblePos + 1; /* 实际上需要统计的就是可见的那么多项 */
        int tmpf = 0,tmpl = lastPos-1;
        // A refresh header or footer among the children is excluded from both the count and the
        // edge checks.
        if (recyclerView.getChildAt(0) instanceof RefreshHeader) {
            tmpf = 1;
            lastPos--;
        }
        if (recyclerView.getChildAt(tmpl) instanceof RefreshFooter) {
            tmpl--;
            lastPos--;
        }
        View first_child = recyclerView.getChildAt(tmpf);
        View last_child = recyclerView.getChildAt(tmpl);
        if(first_child != null) {
            //超过50%才会算作是第一项消失
            if (recyclerView.getPaddingTop() - first_child.getTop() > first_child.getHeight() / 2) {
                firstPos++;
                lastPos--;
            }
        }
        if(last_child != null){
            //最后一项超过50%不可见时不计入
            int list_bottom = recyclerView.getBottom() - recyclerView.getPaddingBottom() - (recyclerView.getTop() + recyclerView.getPaddingTop());
            if (last_child.getBottom() - list_bottom > last_child.getHeight() / 2) {
                lastPos--;
            }
        }
        List<FeedsBaseItem> visibleItems = new ArrayList<>();
        this.visibleItems.clear();
        this.visibleItems.addAll(visibleItems);
        analyzer.reportExposure(firstPos, lastPos, this.feedsAdapter.getItems());
        if (stateChangeListener != null) {
            // The listener gets the raw first visible position, not the adjusted firstPos.
            stateChangeListener.onListLoaded(firstVisiblePos);
        }
    }

    /**
     * 显示RecyclerView
     */
    private void showRecyclerView() {
        // Hides the loading and error placeholders and stops the loading animation, so the list
        // becomes the only visible state.
        if (recyclerView != null) {
            recyclerView.setVisibility(VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(GONE);
        }

    }

    /**
     * 显示 网络错误 占位view
     */
    private void showNetworkError() {
        // The reverse of showRecyclerView: only the error placeholder stays visible.
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the cursor saved from the last successful page.
     */
    public String getS() {
        return lastCursor;
    }

    public int getFtu() {
        return ftu;
    }

    /**
     * VideoPlayer.releaseAllVideos is a static call, so it acts on all players, not just this
     * list's; it also undoes the receiver registered in setup and stops the loader.
     */
    public void releasePlayers() {
        VideoPlayer.releaseAllVideos();
        RewardServiceImpl.getInstance().unregisterLogoutReceiver();
        if (feedsLoader != null) {
            feedsLoader.cancel();
            feedsLoader.release();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        Logger.verbose(TAG, "onViewRecycled " + viewHolder.getAdapterPosition());
    }

    LinearLayoutManager layoutManager;

    /**
     * Both suppression flags are consumed here. Example: after hasPlayableVideo, onPause skips
     * pauseVideo and this call skips resumeVideo, then clears the flags so later pairs act again.
     */
    public void onResume() {
        isPaused = false;
        if (!resumeSuppressed && !autoPlayPending) {
            resumeVideo();
        }
        autoPlayPending = false;
        resumeSuppressed = false;
        reportAction("onResume");
    }


    /**
     * The playing item is made the active one first, deactivating any other active item, and then
     * paused.
     */
    private void pauseVideo() {
        if (playingPosition < 0 || feedsAdapter.getItems() == null ||
                feedsAdapter.getItems().size() == 0 ||
                playingPosition >= feedsAdapter.getItems().size()) {
            return;
        }
        NewsVideoItem item = null;
        if (playingPosition > NO_POSITION && feedsAdapter.getItems().get(playingPosition) instanceof NewsVideoItem) {
            item = (NewsVideoItem) feedsAdapter.getItems().get(playingPosition);
            activateItem(item);
        }
        if (item != null) {
            Logger.debug(getClass().getSimpleName(), "pauseVideo() title = [%s]", item.getTitle());
            item.pauseVideo();
        }

    }

    /**
     * An out-of-range playingPosition is logged and ignored; otherwise the item at that position
     * becomes the active one and resumes.
     */
    private void resumeVideo() {

        if (playingPosition < 0 || feedsAdapter.getItems() == null ||
                feedsAdapter.getItems().size() == 0 ||
                playingPosition >= feedsAdapter.getItems().size()) {
            Logger.error(getClass().getSimpleName(), "invalid mPlayingPosition");
            return;
        }
        Object o = feedsAdapter.getItems().get(playingPosition);
        if (o != null && o instanceof NewsVideoItem) {
            NewsVideoItem item = (NewsVideoItem) o;
            Logger.debug(TAG, "resumeVideo() mPlayingPosition = "
                    + playingPosition + "  " + item.getTitle());

            if (playingPosition > NO_POSITION) {
                activateItem(item);
                item.resumeVideo();
            }
        }
    }

    /**
     * The reward panel is removed on every pause, even when the video itself is left alone.
     */
    public void onPause() {
        isPaused = true;
        if (!resumeSuppressed && !autoPlayPending) {
            pauseVideo();
        }

        removeRewardPanel("onPause");
    }

    public void onStop() {
        Logger.debug(TAG, "onStop()");
    }

    /**
     * The adapter must be a FeedsRecyclerAdapter. A given item is inserted at index 0 and made the
     * tracked active item, but setActive is not called here.
     */
    private void addFirstVideoItem(NewsVideoItem item) {
        Logger.info(TAG, "addFirstVideoItem(item = [%s])", item);
        ((FeedsRecyclerAdapter) feedsAdapter).setPlayerListener(playerCallback);

        if (item != null && feedsAdapter != null && recyclerView != null) {
            showRecyclerView();
            feedsAdapter.notifyDataSetChanged();
            feedsAdapter.addItem(0, item);
            feedsAdapter.notifyDataSetChanged();
            // Index 0 holds the item just inserted.
            NewsVideoItem videoFirstItem = (NewsVideoItem) feedsAdapter.getItems().get(0);
            Logger.debug(TAG, "first video item = [%s]", videoFirstItem);
            activateItem(videoFirstItem);
        }
    }

    /**
     * Does nothing when no active item is held.
     */
    private void clearCurrentActiveItem() {
        if (activeItemRef != null && activeItemRef.get() != null) {
            activeItemRef.get().deActivate();
            activeItemRef.clear();
            Logger.warn(TAG, "clearCurrentActiveItem");
        }
    }

    /**
     * Returns true when the item became the active one, either because none was held or because a
     * different item was deactivated and replaced; returns false when it was already active. It
     * never calls setActive, which is left to the caller.
     */
    private boolean activateItem(NewsVideoItem item) {
        boolean requireResume = true;
        if (activeItemRef != null && activeItemRef.get() != null) {
            if (activeItemRef != null && activeItemRef.get() != null
                    && activeItemRef.get() != item) {
                activeItemRef.get().deActivate();
                activeItemRef.clear();
                activeItemRef = new WeakReference<>(item);
            } else {
                requireResume = false;
            }
        } else {
            activeItemRef = new WeakReference<>(item);

        }
        return requireResume;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Returns the item's height minus 55 dp, or the full height at position 0; a non-video or
     * out-of-range position gives 0. Example: a 600 px item at position 2 gives 600 px minus 55
     * dp.
     */
    private int getItemHeightOffset(int position) {
        int offset = 0;
        if (position < 0) {
            Logger.error(TAG, "position = [%s]", position);
        } else {
            if (getAdapter() != null && getAdapter().getItems() != null && getAdapter().getItems().size() > position) {
                Object object = getAdapter().getItems().get(position);
                if (object instanceof NewsVideoItem) {
                    offset = ((NewsVideoItem) object).getItemHeight() - DimenUtil.dpToPx(55);
                    if (position == 0) {
                        offset += DimenUtil.dpToPx(55);
                    }
                }
            }
        }
        return offset;
    }

    private void changeTitleMaskVisibility(int visibility) {
        Logger.info(getClass().getSimpleName(), "changeItemTitleMaskVisibility visible = [%s]", visibility);
        if (activeItemRef != null) {
        }
    }

    /**
     * May return null when nothing is active or the item has been collected.
     */
    public NewsVideoItem getCurrentActiveVideo() {
        return activeItemRef != null ? activeItemRef.get() : null;
    }

    public void restoreVideoPlayer() {
        Logger.debug(TAG, "restoreVideoPlayer");
        if (activeItemRef == null || activeItemRef.get() == null) {
            return;
        }
        if (activeItemRef.get().getVideoPlayer() == null || !activeItemRef.get().getVideoPlayer().isPlaying()) {
            return;
        }
    }


    /**
     * Implemented by the host: notifyScrollPosition drives the first two callbacks, and scroll
     * state changes drive the last two.
     */
    public interface ScrollListener {

        void onLeaveFirstItem();

        void onAtFirstItem();

        void onScrollStart();

        void onScrollIdle();
    }
}
