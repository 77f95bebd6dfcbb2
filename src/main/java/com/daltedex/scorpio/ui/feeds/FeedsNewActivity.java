/*
 * Shows a feed screen: a fixed grid of eight shortcut tiles above a scrolling list of mixed feed
 * items, which a presenter fills through the view callbacks in this class. The lifecycle methods
 * track where the user came from in originSource, lastSource and nextSource. They also track how
 * long the screen was visible, how long the first load took and roughly how far the list was
 * scrolled, and send this as a usage event when the screen pauses after a resume. Clicks arrive as
 * bus events while the activity is started and open detail, store or host pages. Notification
 * extras in a launching intent open a detail page directly.
 */
package com.daltedex.scorpio.ui.feeds;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daltedex.scorpio.StoreApp;
import com.daltedex.scorpio.base.adapter.CommonAdapter;
import com.daltedex.scorpio.base.adapter.DefaultAdapterWrapper;
import com.daltedex.scorpio.base.adapter.binder.FeedsNewLoadFailedBinder;
import com.daltedex.scorpio.base.ui.StoreBaseMVPActivity;
import com.daltedex.scorpio.event.FeedsClickEvent;
import com.daltedex.scorpio.event.FeedsLoadFailRetryEvent;
import com.daltedex.scorpio.event.FeedsTitleEvent;
import com.daltedex.scorpio.feeds.FeedsNotificationManager;
import com.daltedex.scorpio.feeds.FeedsPlaceHolder;
import com.daltedex.scorpio.feeds.FeedsTitle;
import com.daltedex.scorpio.feeds.FeedsTitleGridLayoutManager;
import com.daltedex.scorpio.feeds.FeedsTitleType;
import com.daltedex.scorpio.feeds.News;
import com.daltedex.scorpio.net.bean.BannerGoods;
import com.daltedex.scorpio.net.bean.FLAdsGoods;
import com.daltedex.scorpio.net.bean.FeedsGoods;
import com.daltedex.scorpio.net.bean.GameGoods;
import com.daltedex.scorpio.net.bean.PartitionItem;
import com.daltedex.scorpio.net.bean.PlaceHolderGoods;
import com.daltedex.scorpio.proxy.Scoripo;
import com.daltedex.scorpio.ui.StoreTabType;
import com.daltedex.scorpio.ui.binder.FLContainerViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsItemViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsNewsItemViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsPlaceHolderViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsTitleViewBinder;
import com.daltedex.scorpio.ui.binder.GameItemViewBinder;
import com.daltedex.scorpio.ui.binder.GamePartitionItemViewBinder;
import com.daltedex.scorpio.ui.binder.HomeBannerBinder;
import com.daltedex.scorpio.ui.binder.HomeBasePlaceHolderBinder;
import com.daltedex.scorpio.ui.main.StoreMainActivity;
import com.daltedex.scorpio.utils.UsageBuilder;
import com.daltedex.scorpio.utils.UsageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsNewActivity extends StoreBaseMVPActivity<FeedsPresenter> implements FeedsContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.recycler_view_title)
    RecyclerView mRecyclerViewTitle;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created in initFeedsList; every presenter callback below writes through it, so they rely on
     * initContent having run first.
     */
    private CommonAdapter feedsAdapter;

    /**
     * Starts null, so the first app bar offset callback always falls into a branch that applies a
     * style.
     */
    private CollapsingToolbarLayoutState collapseState;

    /**
     * Only stored here; the presenter reads and writes it through hasMore() and setHasMore().
     */
    private boolean hasMore = true;

    /**
     * Wall-clock time of the last onResume; 0 means no report is pending, and onPause resets it to
     * 0 after sending.
     */
    private long resumeTime = 0;
    /**
     * Holds the start time until the first load outcome, then is overwritten with the elapsed
     * milliseconds, e.g. start 1000 and completion at 3500 leave 2500.
     */
    private long loadStartTime = 0;
    /**
     * Empty until the first load outcome; becomes LOAD_COMPLETE, LOAD_FAILED or LOAD_NOT_COMPLETE,
     * then HAS_UPLOADED after the first report, which stops later outcomes from changing it.
     */
    private String loadState = "";

    /**
     * Page the user most recently arrived from; reported with every usage event here.
     */
    private String lastSource = "";
    /**
     * Entry point of the current visit; onStop clears it unless the user is leaving for a page
     * this screen opened.
     */
    private String originSource = "";
    /**
     * Set when this screen opens another page; the next onStart moves it into lastSource.
     */
    private String nextSource = "";

    /**
     * Set when a notification opened a detail page; onStart turns it into nextSource.
     */
    private boolean pendingTrendsDetail = false;

    /**
     * Reading counters: totalItems grows as the list scrolls, and onPause and updateItems split it
     * into readStart, readBaseline and lastTotalItems to derive readCount, which is reported and
     * zeroed.
     */
    int lastTotalItems = 0;
    int readBaseline = 0;
    int readStart = 0;
    int totalItems = 0;
    private int readCount = 0;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    @Override
    protected int getLayoutId() {
        return com.daltedex.scorpio.R.layout.activity_feeds_new;
    }

    @Override
    protected void injectDependencies() {
        StoreApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity proxy is told about creation before super.onCreate runs, and about
        // destruction in onDestroy.
        Scoripo.getActivityProxy().onActivityCreate(this);
        super.onCreate(savedInstanceState);
        // The load timer starts at creation, so the reported load time includes view setup.
        loadStartTime = System.currentTimeMillis();
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // The "source" query parameter is read first, but page=trends replaces it.
                originSource = uri.getQueryParameter("source");
                if ("trends".equals(uri.getQueryParameter("page"))) {
                    originSource = "trends";
                }
            }
            // A non-empty "source" extra replaces both URI values and also becomes lastSource.
            String source = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(source)) {
                originSource = source;
                lastSource = source;
            }
        }

        Scoripo.getHostProxy().onFeedsPageCreate();

        // Requests a token from the repository only when the account proxy has none.
        if (TextUtils.isEmpty(Scoripo.getAccountProxy().getToken())) {
            StoreApp.getInstance().getRepository().fetchToken();
        }
        FeedsNotificationManager.init(this.getApplicationContext());

        // A notification launch can open a detail page straight away.
        handleNotificationIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            // Unlike onCreate, the URI and the extra only fill originSource while it is empty, so
            // the first entry point of the visit is kept; lastSource still follows the newest
            // extra.
            if (TextUtils.isEmpty(originSource)) {
                originSource = uri.getQueryParameter("source");
            }
            if ("trends".equals(uri.getQueryParameter("page"))) {
                if (TextUtils.isEmpty(originSource)) {
                    originSource = "trends";
                }
            }
        }
        String source = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            if (TextUtils.isEmpty(originSource)) {
                originSource = source;
            }
            lastSource = source;
        }

        handleNotificationIntent(intent);
    }

    /**
     * Builds the views; the presenter callbacks need feedsAdapter from initFeedsList, and the
     * title bar styling needs the app bar listener.
     */
    @Override
    protected void initContent() {
        applyStatusBarStyle();
        initTitleList();
        initAppBarListener();
        initRefreshLayout();
        initFeedsList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        Glide.with(this).onStart();
        // Coming back from a page this screen opened makes that page the lastSource.
        if (!TextUtils.isEmpty(nextSource)) {
            lastSource = nextSource;
            nextSource = "";
        }
        // This runs after the promotion above, so a detail page opened from a notification is
        // promoted at the following onStart. For example, onCreate sets the flag, onStart sets
        // nextSource to trends_detail, onStop keeps originSource because nextSource is set, and
        // the next onStart makes lastSource trends_detail.
        if (pendingTrendsDetail) {
            nextSource = "trends_detail";
            pendingTrendsDetail = false;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (Glide.with(this).isPaused()) {
            Glide.with(this).resumeRequests();
        }
        // One-shot input method check: after a one-second delay, on the main thread, the select
        // dialog appears if the input method is enabled but not the default. The flag is cleared
        // at once, so only onExit re-arms it.
        if (StoreApp.getInstance().needCheckIme()) {
            Observable.just(1)
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (Scoripo.getHostProxy().isImeEnabled() && !Scoripo.getHostProxy().isImeDefault()) {
                            Scoripo.getHostProxy().showImeSelectDialog();
                            UsageUtils.sendData("SHOW_IME_DIALOG", "IME_SELECT_DIALOG");
                        }
                    });

            StoreApp.getInstance().setNeedCheckIme(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reports only once per resume; resumeTime is zeroed below, so a second onPause without a
        // resume sends nothing.
        if (resumeTime > 0 && System.currentTimeMillis() > resumeTime) {
            // The read counts shift by one pause. For example, totalItems 12 at the first pause
            // adds 0, leaving readStart 12 and readBaseline 0. With totalItems 20 at the next
            // pause, 12 is added, leaving readStart 20 and readBaseline 12.
            readCount += readStart - readBaseline;
            lastTotalItems = totalItems - readStart;
            readStart = totalItems;
            readBaseline = totalItems - lastTotalItems;
            UsageBuilder builder = new UsageBuilder("FEEDS_SHOW");
            builder.addParam("FEEDS_PAGE", "FEEDS_SHOW")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource)
                    .addParam("SHOW_TIME", (System.currentTimeMillis() - resumeTime) / 1000)
                    .addParam("FEEDS_READ_COUNT", readCount);
            // With no load outcome yet, the time elapsed so far is reported as LOAD_NOT_COMPLETE.
            // A recorded outcome reports its stored duration. After this, HAS_UPLOADED keeps load
            // fields out of later reports.
            if (TextUtils.isEmpty(loadState)) {
                loadStartTime = System.currentTimeMillis() - loadStartTime;
                loadState = "LOAD_NOT_COMPLETE";
                builder.addParam("FEEDS_LOAD_TIME", loadStartTime);
                builder.addParam("FEEDS_LOAD_STATE", loadState);
            } else if ("LOAD_COMPLETE".equals(loadState) || "LOAD_FAILED".equals(loadState)) {
                builder.addParam("FEEDS_LOAD_TIME", loadStartTime);
                builder.addParam("FEEDS_LOAD_STATE", loadState);
            }
            loadState = "HAS_UPLOADED";
            builder.send();

            resumeTime = 0;
            readCount = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        Glide.with(this).onStop();
        // Leaving to a page this screen did not open ends the visit, so the next entry sets a
        // fresh originSource.
        if (TextUtils.isEmpty(nextSource)) {
            originSource = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Scoripo.getActivityProxy().onActivityDestroy(this);
    }

    protected void applyStatusBarStyle() {
        // On Lollipop and later the content is drawn under the status bar, with a colour resource
        // before Marshmallow and a transparent bar from Marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(com.daltedex.scorpio.R.color.status_bar_color));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // On Marshmallow and later this second call replaces the flags set above, leaving
        // fullscreen layout with dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void initTitleList() {
        // Four columns hold the eight tiles below in two rows, in the order they are added;
        // scrolling is turned off on this grid.
        FeedsTitleGridLayoutManager layoutManager = new FeedsTitleGridLayoutManager(this, 4);
        layoutManager.setScrollEnabled(false);
        mRecyclerViewTitle.setLayoutManager(layoutManager);

        CommonAdapter adapter = new CommonAdapter();
        adapter.register(FeedsTitle.class, new FeedsTitleViewBinder());

        Items items = new Items();
        items.add(FeedsTitleType.HOT.createFeedsTitle());
        items.add(FeedsTitleType.THEME.createFeedsTitle());
        items.add(FeedsTitleType.LIVE.createFeedsTitle());
        items.add(FeedsTitleType.STICKER.createFeedsTitle());
        items.add(FeedsTitleType.EMOJI.createFeedsTitle());
        items.add(FeedsTitleType.BOOMTEXT.createFeedsTitle());
        items.add(FeedsTitleType.FONT.createFeedsTitle());
        items.add(FeedsTitleType.SETTINGS.createFeedsTitle());
        adapter.setItems(items);

        mRecyclerViewTitle.setAdapter(adapter);
    }

    private void initAppBarListener() {
        mAppbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // An offset of 0 means fully expanded: gradient background with a white title.
            if (verticalOffset == 0) {
                if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapseState = CollapsingToolbarLayoutState.EXPANDED;

                    if (mRlTitleBar != null) {
                        mRlTitleBar.setBackgroundResource(com.daltedex.scorpio.R.drawable.feeds_title_gradient);
                    }
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(getResources().getColor(com.daltedex.scorpio.R.color.store_white));
                    }
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                // Each branch restyles only when the state changes, so views are not restyled on
                // every offset event.
                if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapseState = CollapsingToolbarLayoutState.COLLAPSED;

                    if (mRlTitleBar != null) {
                        mRlTitleBar.setBackgroundColor(getResources().getColor(com.daltedex.scorpio.R.color.store_white));
                    }
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(getResources().getColor(com.daltedex.scorpio.R.color.store_black));
                    }
                }
            } else {
                if (collapseState != CollapsingToolbarLayoutState.INTERMEDIATE) {
                    // Between the two extremes, the gradient is restored only when coming from
                    // COLLAPSED; coming from EXPANDED it is already shown.
                    if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
                        if (mRlTitleBar != null) {
                            mRlTitleBar.setBackgroundResource(com.daltedex.scorpio.R.drawable.feeds_title_gradient);
                        }
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(getResources().getColor(com.daltedex.scorpio.R.color.store_white));
                        }
                    }
                }
                collapseState = CollapsingToolbarLayoutState.INTERMEDIATE;
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.daltedex.scorpio.R.color.theme_color_primary);
        // A pull gesture asks the presenter to reload from the start.
        mRefreshLayout.setOnRefreshListener(this::reloadFeeds);
    }

    private void initFeedsList() {
        // A one-column grid, so every feed item takes the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, com.daltedex.scorpio.R.color.store_bg_main));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollDirection = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();

                // Reaching the last item while moving down asks for more; this repeats on every
                // such scroll event while the end stays visible.
                if (lastVisibleItem >= gridLayoutManager.getItemCount() - 1 && dy > 0) {
                    mPresenter.loadMore();
                }

                int visibleItems = 0;
                // Counts only when this event moves the same way as the previous one. For example,
                // moving down with items 3 to 7 visible adds 4. Moving up adds first minus last,
                // so the same view subtracts 4.
                if (scrollDirection > 0 && dy > 0) {
                    visibleItems = lastVisibleItem - firstVisibleItem;

                } else if (scrollDirection < 0 && dy < 0) {
                    visibleItems = firstVisibleItem - lastVisibleItem;
                }
                totalItems += visibleItems;
                // Keeps this event's dy, so the first event after a change of direction adds
                // nothing.
                scrollDirection = dy;
            }
        });

        feedsAdapter = new CommonAdapter();
        // Each item class the presenter can put in the list is tied to the binder that draws it.
        feedsAdapter.register(FeedsGoods.class, new FeedsItemViewBinder());
        feedsAdapter.register(News.class, new FeedsNewsItemViewBinder());
        feedsAdapter.register(FLAdsGoods.class, new FLContainerViewBinder());
        feedsAdapter.register(FeedsPlaceHolder.class, new FeedsPlaceHolderViewBinder());
        feedsAdapter.register(BannerGoods.class, new HomeBannerBinder());
        feedsAdapter.register(PartitionItem.class, new GamePartitionItemViewBinder());
        feedsAdapter.register(GameGoods.class, new GameItemViewBinder());
        feedsAdapter.register(PlaceHolderGoods.class, new HomeBasePlaceHolderBinder());

        // The adapter's load-more hook and the retry button below both go to the same presenter
        // call.
        feedsAdapter.setOnLoadMoreListener((DefaultAdapterWrapper.OnLoadMoreListener) () -> {
            mPresenter.loadMore();
        });

        feedsAdapter.setOnClickRetryListener((DefaultAdapterWrapper.OnClickRetryListener) () -> {
            mPresenter.loadMore();
        });

        // Supplies the row the adapter shows when showLoadFailed or loadMoreFailed is called.
        feedsAdapter.setLoadFailedBinder(new FeedsNewLoadFailedBinder());
        mRecyclerView.setAdapter(feedsAdapter);
    }

    @Override
    public void showRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public FLAdsGoods getAdsGoods() {
        // The experiment value defaults to "2"; "2" picks the first ad placement name and any
        // other value picks the second.
        if ("2".equals(Scoripo.getHostProxy().getExperimentParam("DIV_STORE_NEWS_STYLE", "store_news_style", "2"))) {
            return new FLAdsGoods(Scoripo.getAdsProxy().getAdSource(this, "a_ut_sdeef_wen_emeht_enilno_erots_inimeg"), StoreTabType.None);
        } else {
            return new FLAdsGoods(Scoripo.getAdsProxy().getAdSource(this, "b_ut_sdeef_wen_emeht_enilno_erots_inimeg"), StoreTabType.None);
        }
    }

    @Override
    public void updateItems(Items items, int loadType) {
        // Any result ends a pull-to-refresh spinner.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        switch (loadType) {
            // Replaces the list; if no load outcome has been recorded yet, stores the elapsed load
            // time and marks LOAD_COMPLETE.
            case 1001: {
                feedsAdapter.setItems(items);
                feedsAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(loadState)) {
                    loadStartTime = System.currentTimeMillis() - loadStartTime;
                    loadState = "LOAD_COMPLETE";
                }
                break;
            }
            case 1002:
                // Also replaces the list, but first adds the pending read span to readCount and
                // restarts the span from lastTotalItems.
                readCount += readStart - readBaseline;
                readBaseline = 0;
                readStart = lastTotalItems;
                feedsAdapter.setItems(items);
                feedsAdapter.notifyDataSetChanged();
                break;
            case 1003: {
                // Appends instead of replacing, cancels any touch in progress with a synthetic
                // cancel event, then tells the adapter loading has finished.
                feedsAdapter.addItems(items);
                // Cancel any scroll gesture in progress.
                mRecyclerView.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                feedsAdapter.loadMoreComplete();
                break;
            }
            case 1004: {
                // Replaces the list with no change to the counters.
                feedsAdapter.setItems(items);
                feedsAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showLoadError(boolean hasNoItems, int loadType) {
        // For 1001 the list is emptied first, so the failure row is shown on its own.
        if (loadType == 1001) {
            Items items = new Items();
            feedsAdapter.setItems(items);
            feedsAdapter.notifyDataSetChanged();
        }
        feedsAdapter.showLoadFailed();
        // Only a first outcome is recorded; a failure after a completion or an earlier report
        // leaves loadState and loadStartTime unchanged.
        if (TextUtils.isEmpty(loadState)) {
            loadState = "LOAD_FAILED";
            loadStartTime = System.currentTimeMillis() - loadStartTime;
        }
        // The presenter's flag decides whether the failure is reported as an empty result or as a
        // load failure.
        if (hasNoItems) {
            new UsageBuilder("FEEDS_LOAD_RESULT_EMPTY")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource).send();
        } else {
            new UsageBuilder("FEEDS_LOAD_FAILED")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource).send();
        }
    }

    @Override
    public void showLoadMoreError() {
        // Shows the adapter's load-more failure state, whose retry goes to presenter.loadMore.
        feedsAdapter.loadMoreFailed();
        new UsageBuilder("FEEDS_LOAD_MORE_FAILED")
                .addParam("LAST_SOURCE", lastSource)
                .addParam("ORIGIN_SOURCE", originSource)
                .send();
    }

    @Override
    public void hideLoadMore() {
        // Ends the adapter's load-more footer.
        feedsAdapter.loadMoreEnd();
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedsClick(final FeedsClickEvent event) {
        // Builds the detail page payload from the clicked item; type is added only when non-empty,
        // and LAST_SOURCE names this screen.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", event.url);
            jsonObject.put("imageUrl", event.imageUrl);
            jsonObject.put("title", event.title);
            jsonObject.put("description", event.description);
            if (!TextUtils.isEmpty(event.type)) {
                jsonObject.put("type", event.type);
            }
            jsonObject.put("resId", event.resId);
            jsonObject.put("LAST_SOURCE", "feeds_activity");
            jsonObject.put("ORIGIN_SOURCE", originSource);
            Scoripo.getHostProxy().openFeedsDetail(jsonObject);
            // Set only after the page opens; a JSONException skips both, so nextSource keeps its
            // value.
            nextSource = "trends_detail";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedsTitleClick(final FeedsTitleEvent event) {
        // Reported before navigation, with the sources as they stand at click time.
        new UsageBuilder("FEEDS_CLICK_START_STORE")
                .addParam("FEEDS_CLICK_PAGE", event.page)
                .addParam("LAST_SOURCE", lastSource)
                .addParam("ORIGIN_SOURCE", originSource)
                .send();
        // The settings tile opens a host page; any other tile opens the store activity with the
        // tile's page as the "page" query parameter.
        if ("settings".equals(event.page)) {
            Scoripo.getHostProxy().openHostPage(5);
            nextSource = "settings";
        } else {
            Intent intent = new Intent(this, StoreMainActivity.class);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http")
                    .authority("www.keyboard-store.example").appendPath("store").appendQueryParameter("page", event.page);
            intent.setData(builder.build());
            startActivity(intent);
            nextSource = "store";
        }
    }

    // Reads the extras of a feeds notification: "url", "imageUrl", "title", "desc", "resId", "timeId".
    private void handleNotificationIntent(Intent intent) {
        // The payload is built on every call, but a detail page opens only when a url extra is
        // present, so an intent without one changes nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            String url = intent.getStringExtra("url");
            String imageUrl = intent.getStringExtra("imageUrl");
            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("desc");
            String resId = intent.getStringExtra("resId");
            int timeId = intent.getIntExtra("timeId", 10001);

            jsonObject.put("url", url);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("title", title);
            jsonObject.put("description", desc);
            jsonObject.put("resId", resId);
            jsonObject.put("LAST_SOURCE", "feeds_activity");
            jsonObject.put("ORIGIN_SOURCE", "notification");
            if (!TextUtils.isEmpty(url)) {
                new UsageBuilder("FEEDS_CLICK_NOTIFICATION")
                        .addParam("FEEDS_NOTIFICATION_TIME_ID", timeId)
                        .send();
                Scoripo.getHostProxy().openFeedsDetail(jsonObject);
                // Marks the visit as coming from a notification; the pending flag lets onStart
                // turn trends_detail into nextSource.
                originSource = "notification";
                pendingTrendsDetail = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadFailRetry(final FeedsLoadFailRetryEvent event) {
        // The spinner is shown by hand because this refresh did not start with a pull gesture;
        // updateItems turns it off when results arrive.
        mRefreshLayout.setRefreshing(true);
        mPresenter.refresh();
    }

    private void reloadFeeds() {
        mPresenter.refresh();
    }

    @Override
    public void onExit() {
        super.onExit();
        // Only when this activity is the task's root: the input method check is re-armed for the
        // next start, and ads are destroyed when the host is not alive.
        if (isTaskRoot()) {
            StoreApp.getInstance().setNeedCheckIme(true);
            if (!Scoripo.getHostProxy().isHostAlive()) {
                Scoripo.getAdsProxy().destroyAds();
            }
        }
        releaseAndFinish();
    }

    public void releaseAndFinish() {
        // Clears the subscriptions held by the shared repository, not just this screen's.
        StoreApp.getInstance().getRepository().getSubscriptions().clear();
        // isDestroyed exists only from Jelly Bean MR1, so on older releases the image requests are
        // left as they are and the activity just finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isDestroyed()) {
                Glide.with(this).pauseRequests();
                Glide.with(this).onDestroy();
            }
        }
        finish();
    }

}
