package com.daltedex.scorpio.ui.feeds;

import com.daltedex.scorpio.base.ui.ibase.IBaseView;
import com.daltedex.scorpio.feeds.FeedsPlaceHolder;
import com.daltedex.scorpio.net.StoreRepository;
import com.daltedex.scorpio.net.bean.FLAdsGoods;
import com.daltedex.scorpio.utils.StoreConst;

import io.reactivex.disposables.Disposable;

import me.drakeet.multitype.Items;

/**
 * Loads the feed page by page for a feeds screen; a placeholder row stands in while the first page
 * loads. The first load (1001), a refresh (1002) and a retry of a failed first page (1004) replace
 * the list with page 1; loading more (1003) appends the next page. A retry after a failed next
 * page loads that page again.
 */
public class FeedsPresenter implements FeedsContract.Presenter {
    private final StoreRepository repository;
    private FeedsContract.View view;
    private int page;
    private Disposable loading;
    private boolean loadMoreFailed;

    public FeedsPresenter(StoreRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(IBaseView view) {
        this.view = (FeedsContract.View) view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadData() {
        Items items = new Items();
        items.add(new FeedsPlaceHolder());
        view.updateItems(items, StoreConst.RESULT_CODE_1004);
        view.hideLoadMore();
        load(1, StoreConst.RESULT_CODE_1001);
    }

    @Override
    public void refresh() {
        load(1, StoreConst.RESULT_CODE_1002);
    }

    @Override
    public void loadMore() {
        if (view.hasMore()) {
            load(page + 1, StoreConst.RESULT_CODE_1003);
        }
    }

    @Override
    public void retry() {
        if (loadMoreFailed) {
            loadMore();
        } else {
            load(1, StoreConst.RESULT_CODE_1004);
        }
    }

    /**
     * A page that replaces the list takes over from any load in flight; loading more waits for it.
     */
    private void load(int pageToLoad, int type) {
        if (loading != null && !loading.isDisposed()) {
            if (type == StoreConst.RESULT_CODE_1003) {
                return;
            }
            loading.dispose();
        }
        loading = repository.fetchFeeds(pageToLoad).subscribe(result -> {
            loading = null;
            if (view == null) {
                return;
            }
            loadMoreFailed = false;
            if (result.items.isEmpty() && pageToLoad == 1) {
                view.showRefresh(false);
                view.showLoadError(true, type);
                return;
            }
            page = pageToLoad;
            Items items = new Items(result.items);
            FLAdsGoods ad = result.adPosition >= 0 ? view.getAdsGoods() : null;
            if (ad != null) {
                items.add(result.adPosition, ad);
            }
            view.setHasMore(result.hasMore);
            view.updateItems(items, type);
            if (!result.hasMore) {
                view.hideLoadMore();
            }
        }, error -> {
            loading = null;
            if (view == null) {
                return;
            }
            if (type == StoreConst.RESULT_CODE_1003) {
                loadMoreFailed = true;
                view.showLoadMoreError();
            } else {
                loadMoreFailed = false;
                view.showRefresh(false);
                view.showLoadError(false, type);
            }
        });
        repository.getSubscriptions().add(loading);
    }
}
