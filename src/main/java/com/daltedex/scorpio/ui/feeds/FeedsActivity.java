/*
 * Shows a single-column feed list whose contents come from FeedsPresenter. The presenter pushes
 * items through updateItems with a type code, and reports failures through showLoadError and
 * showLoadMoreError. Three source strings record how the user reached the screen, and each usage
 * event carries them. onStart moves pendingSource into lastSource, onPause reports show time and a
 * read count built from the scroll counters, and onStop clears originSource unless a pending
 * source is waiting. Notification intents and FeedsClickEvent posts open a detail page through the
 * host proxy and mark the return with a pending source.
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
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daltedex.scorpio.StoreApp;
import com.daltedex.scorpio.base.adapter.CommonAdapter;
import com.daltedex.scorpio.base.adapter.DefaultAdapterWrapper;
import com.daltedex.scorpio.base.adapter.binder.FeedsLoadFailedBinder;
import com.daltedex.scorpio.base.ui.StoreBaseMVPActivity;
import com.daltedex.scorpio.event.FeedsClickEvent;
import com.daltedex.scorpio.event.FeedsLoadFailRetryEvent;
import com.daltedex.scorpio.feeds.FeedsNotificationManager;
import com.daltedex.scorpio.feeds.FeedsPlaceHolder;
import com.daltedex.scorpio.feeds.News;
import com.daltedex.scorpio.net.bean.BannerGoods;
import com.daltedex.scorpio.net.bean.FLAdsGoods;
import com.daltedex.scorpio.net.bean.FeedsGoods;
import com.daltedex.scorpio.net.bean.GameGoods;
import com.daltedex.scorpio.net.bean.PartitionItem;
import com.daltedex.scorpio.net.bean.PlaceHolderGoods;
import com.daltedex.scorpio.proxy.Scoripo;
import com.daltedex.scorpio.ui.binder.FeedsItemViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsNewsItemViewBinder;
import com.daltedex.scorpio.ui.binder.FeedsPlaceHolderViewBinder;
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

public class FeedsActivity extends StoreBaseMVPActivity<FeedsPresenter> implements FeedsContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tb_feeds)
    Toolbar mTbFeeds;

    CommonAdapter adapter;

    /**
     * Only read and written through hasMore() and setHasMore(), so the presenter owns its value.
     */
    private boolean hasMore = true;
    private long resumeTime = 0;
    /**
     * Most recent source, taken from a non-empty "source" intent extra or moved over from
     * pendingSource in onStart.
     */
    private String lastSource = "";
    /**
     * Source of the current visit. onNewIntent fills it only while empty, and onStop clears it
     * unless pendingSource is set.
     */
    private String originSource = "";
    /**
     * Source that becomes lastSource on the next onStart. It is set just before leaving for the
     * store or a detail page.
     */
    private String pendingSource = "";
    /**
     * Deferred form of pendingSource, used when a notification is handled before onStart has
     * registered with EventBus.
     */
    private boolean trendsDetailPending = false;

    // Counters for the visible item range, used to report how many items were read
    int baseCount = 0;
    /**
     * Position subtracted from lastCount when read items are tallied. Example: at pause with
     * currentCount 12 and baseCount 5 it becomes 7, so reaching position 20 later adds 13.
     */
    int previousCount = 0;
    /**
     * Highest last-visible position since the last tally. Only onScrolled raises it, and the
     * tallies reset it.
     */
    int lastCount = 0;
    int currentCount = 0;
    /**
     * Sent as FEEDS_READ_COUNT, then reset to 0 after each report.
     */
    private int readCount = 0;

    @Override
    protected int getLayoutId() {
        return com.daltedex.scorpio.R.layout.activity_feeds;
    }

    @Override
    protected void injectDependencies() {
        StoreApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Scoripo.getActivityProxy().onActivityCreate(this);
        super.onCreate(savedInstanceState);
        // A "page=trends" query overrides the uri "source", and a non-empty "source" extra
        // overrides both and also sets lastSource. A missing query parameter yields null, which
        // the later TextUtils.isEmpty checks treat as empty.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                originSource = uri.getQueryParameter("source");
                if ("trends".equals(uri.getQueryParameter("page"))) {
                    originSource = "trends";
                }
            }

            String intentSource = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(intentSource)) {
                originSource = intentSource;
                lastSource = intentSource;
            }
        }
        Scoripo.getHostProxy().onFeedsPageCreate();
        if (TextUtils.isEmpty(Scoripo.getAccountProxy().getToken())) {
            StoreApp.getInstance().getRepository().fetchToken();
        }
        FeedsNotificationManager.init(getApplicationContext());

        // EventBus is not registered yet at this point, so a notification handled here takes the
        // trendsDetailPending path.
        handleNotificationIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // Unlike onCreate, an existing originSource is kept here, and the uri and extra only fill
        // it while it is empty. lastSource is always replaced by a non-empty extra.
        if (uri != null) {
            if (TextUtils.isEmpty(originSource)) {
                originSource = uri.getQueryParameter("source");
            }
            if ("trends".equals(uri.getQueryParameter("page"))
                    && TextUtils.isEmpty(originSource)) {
                originSource = "trends";
            }
        }
        String intentSource = intent.getStringExtra("source");
        if (!TextUtils.isEmpty(intentSource)) {
            if (TextUtils.isEmpty(originSource)) {
                originSource = intentSource;
            }
            lastSource = intentSource;
        }

        handleNotificationIntent(intent);
    }

    @Override
    protected void initContent() {
        setupStatusBar();

        mTbFeeds.inflateMenu(com.daltedex.scorpio.R.menu.activity_feeds_menu);
        // Any menu item logs a click and opens the store. Setting pendingSource to "store" makes
        // lastSource "store" on return, which skips the feeds-enabled check in onStart.
        mTbFeeds.setOnMenuItemClickListener(item -> {
            new UsageBuilder("FEEDS_CLICK_START_STORE")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource)
                    .send();
            startActivity(new Intent(FeedsActivity.this, StoreMainActivity.class));
            pendingSource = "store";
            return false;
        });

        mRefreshLayout.setColorSchemeResources(com.daltedex.scorpio.R.color.theme_color_primary);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, com.daltedex.scorpio.R.color.store_bg_main));
        // Records visible child count and last visible position on every scroll, keeping lastCount
        // as the maximum reached.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                baseCount = layoutManager.getChildCount();
                currentCount = layoutManager.findLastVisibleItemPosition();
                if (currentCount > lastCount) {
                    lastCount = currentCount;
                }
            }
        });

        adapter = new CommonAdapter();
        adapter.register(FeedsGoods.class, new FeedsItemViewBinder());
        adapter.register(News.class, new FeedsNewsItemViewBinder());
        adapter.register(FeedsPlaceHolder.class, new FeedsPlaceHolderViewBinder());
        adapter.register(BannerGoods.class, new HomeBannerBinder());
        adapter.register(PartitionItem.class, new GamePartitionItemViewBinder());
        adapter.register(GameGoods.class, new GameItemViewBinder());
        adapter.register(PlaceHolderGoods.class, new HomeBasePlaceHolderBinder());
        // Paging and retry are handed to the presenter, which answers through updateItems or the
        // error callbacks.
        adapter.setOnLoadMoreListener((DefaultAdapterWrapper.OnLoadMoreListener) () -> {
            mPresenter.loadMore();
        });
        adapter.setOnClickRetryListener((DefaultAdapterWrapper.OnClickRetryListener) () -> {
            mPresenter.retry();
        });
        adapter.setLoadFailedBinder(new FeedsLoadFailedBinder());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(FeedsActivity.this);
        Glide.with(FeedsActivity.this).onStart();
        // Order matters. An existing pendingSource is consumed first, and only then does
        // trendsDetailPending become a new one, so it is applied on the following start. Cold
        // start from a notification: the first onStart sets pendingSource to "trends_detail", and
        // returning from the detail page makes that the lastSource.
        if (!TextUtils.isEmpty(pendingSource)) {
            lastSource = pendingSource;
            pendingSource = "";
        }
        if (trendsDetailPending) {
            pendingSource = "trends_detail";
            trendsDetailPending = false;
        }

        // If the user did not arrive from the store and feeds are disabled on the host, the "skin"
        // page opens and this screen finishes.
        if (!"store".equals(lastSource)) {
            if (!Scoripo.getHostProxy().isFeedsEnabled()) {
                Scoripo.getHostProxy().openPage("skin");
                finishActivity();
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onResume() {
        super.onResume();
        // Start of the visible session that onPause measures.
        resumeTime = System.currentTimeMillis();
        if (Glide.with(this).isPaused()) {
            Glide.with(this).resumeRequests();
        }
        // One-shot check. The flag is cleared right after scheduling, and onExit sets it again.
        // One second later, on the main thread, the IME selection dialog shows only if the IME is
        // enabled but not the default.
        if (StoreApp.getInstance().needCheckIme()) {
            Observable.just(1)
                    .delay(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (Scoripo.getHostProxy().isImeEnabled()) {
                            if (!Scoripo.getHostProxy().isImeDefault()) {
                                Scoripo.getHostProxy().showImeSelectDialog();
                                UsageUtils.sendData("SHOW_IME_DIALOG", "IME_SELECT_DIALOG");
                            }
                        }
                    });
            StoreApp.getInstance().setNeedCheckIme(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumeTime is reset to 0 below, so a second onPause without an onResume sends nothing.
        // SHOW_TIME is in whole seconds, for example 65400 ms gives 65.
        if (resumeTime > 0 && System.currentTimeMillis() > resumeTime) {
            // Adds the items newly reached since the last tally, then restarts the counters from
            // the current position.
            readCount += lastCount - previousCount;
            lastCount = currentCount;
            previousCount = currentCount - baseCount;
            new UsageBuilder("FEEDS_SHOW")
                    .addParam("FEEDS_PAGE", "FEEDS_SHOW")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource)
                    .addParam("SHOW_TIME", (System.currentTimeMillis() - resumeTime) / 1000)
                    .addParam("FEEDS_READ_COUNT", readCount)
                    .send();

            resumeTime = 0;
            readCount = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart. It also decides the isRegistered result that
        // handleNotificationIntent checks.
        EventBus.getDefault().unregister(FeedsActivity.this);
        Glide.with(FeedsActivity.this).onStop();
        // Leaving for the store or a detail page keeps the origin. Any other stop makes the next
        // visit start without one.
        if (TextUtils.isEmpty(pendingSource)) {
            originSource = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Scoripo.getActivityProxy().onActivityDestroy(this);
    }

    protected void setupStatusBar() {
        // From Lollipop the layout draws behind the status bar, which gets a fixed color below
        // Marshmallow and is transparent from Marshmallow on. KitKat gets a translucent status bar
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(getResources().getColor(com.daltedex.scorpio.R.color.status_bar_color));
            } else {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // This call replaces the flags set above, so Marshmallow and later end up with light
        // status bar icons plus full-screen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public FLAdsGoods getAdsGoods() {
        // Always null here, so this screen supplies no ad item.
        return null;
    }

    @Override
    public void showRefresh(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void updateItems(Items items, int type) {
        // Any type code first stops the pull-to-refresh spinner. Codes not listed below change
        // nothing else.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        switch (type) {
            case 1001:
            // Both codes replace the whole list without touching the read counters.
            case 1004:
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            case 1002:
                // Tallies reads before the list is replaced. Example: previousCount 0 and
                // lastCount 15 add 15, then lastCount restarts at the visible child count.
                readCount += lastCount - previousCount;
                previousCount = 0;
                lastCount = baseCount;
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                break;
            case 1003:
                // Appends a page, and loadMoreComplete lets the adapter ask for the next one.
                adapter.addItems(items);
                // Cancel any touch gesture still in progress on the list
                mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                adapter.loadMoreComplete();
                break;
        }
    }

    @Override
    public void showLoadError(boolean isItemsEmpty, int type) {
        // The type argument is unused, and isItemsEmpty only chooses which usage event is sent.
        adapter.showLoadFailed();
        if (isItemsEmpty) {
            new UsageBuilder("FEEDS_LOAD_RESULT_EMPTY")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource)
                    .send();
        } else {
            new UsageBuilder("FEEDS_LOAD_FAILED")
                    .addParam("LAST_SOURCE", lastSource)
                    .addParam("ORIGIN_SOURCE", originSource)
                    .send();
        }
    }

    @Override
    public void showLoadMoreError() {
        // Marks the footer as failed. The adapter's retry listener then calls mPresenter.retry().
        adapter.loadMoreFailed();
        new UsageBuilder("FEEDS_LOAD_MORE_FAILED")
                .addParam("LAST_SOURCE", lastSource)
                .addParam("ORIGIN_SOURCE", originSource)
                .send();
    }

    @Override
    public void hideLoadMore() {
        adapter.loadMoreEnd();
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
    public void onFeedsClick(FeedsClickEvent event) {
        // Copies the clicked item into the JSON that the host's detail page takes, adding "type"
        // only when it is non-empty. pendingSource makes the return count as coming from
        // "trends_detail".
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
            pendingSource = "trends_detail";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleNotificationIntent(Intent intent) {
        JSONObject jsonObject = new JSONObject();
        try {
            String url = intent.getStringExtra("url");
            String imageUrl = intent.getStringExtra("imageUrl");
            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("desc");
            String resId = intent.getStringExtra("resId");
            // Falls back to 10001 when the extra is absent. The value is only reported in the
            // click event.
            int timeId = intent.getIntExtra("timeId", 10001);

            jsonObject.put("url", url);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("title", title);
            jsonObject.put("description", desc);
            jsonObject.put("resId", resId);
            jsonObject.put("LAST_SOURCE", "feeds_activity");
            jsonObject.put("ORIGIN_SOURCE", "notification");

            // Only a non-empty url counts as a notification click. Otherwise the JSON is built and
            // dropped, and no state changes.
            if (!TextUtils.isEmpty(url)) {
                new UsageBuilder("FEEDS_CLICK_NOTIFICATION")
                        .addParam("FEEDS_NOTIFICATION_TIME_ID", timeId)
                        .send();

                Scoripo.getHostProxy().openFeedsDetail(jsonObject);

                // Unlike onNewIntent, this overrides any existing originSource.
                originSource = "notification";
                // Not pendingSource directly unless already started: the onStart that follows
                // onCreate would consume it before the user returns from the detail page.
                if (EventBus.getDefault().isRegistered(FeedsActivity.this)) {
                    pendingSource = "trends_detail";
                } else {
                    trendsDetailPending = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetryEvent(FeedsLoadFailRetryEvent event) {
        // Shows the spinner before retrying, and updateItems hides it when results arrive.
        mRefreshLayout.setRefreshing(true);
        mPresenter.retry();
    }

    /**
     * Bound to the swipe layout in initContent.
     */
    private void onRefresh() {
        // Pull-to-refresh on an empty list loads it, on a non-empty one reloads it.
        if (adapter.getItems().size() < 1) {
            mPresenter.loadData();
        } else {
            mPresenter.refresh();
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        // Only the last activity in the task re-arms the IME check, and it starts the host
        // launcher if the host process is not alive.
        if (isTaskRoot()) {
            StoreApp.getInstance().setNeedCheckIme(true);
            if (!Scoripo.getHostProxy().isHostAlive()) {
                Scoripo.getLauncher().launch();
            }
        }
        finishActivity();
    }

    public void finishActivity() {
        // Clears the subscription container of the repository held by the app instance before
        // finishing.
        StoreApp.getInstance().getRepository().getSubscriptions().clear();
        // isDestroyed exists only from API 17, so on older devices the Glide teardown is skipped
        // and only finish runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
            Glide.with(this).pauseRequests();
            Glide.with(this).onDestroy();
        }
        finish();
    }
}
