/*
 * Declares the calls between the feeds screen and its presenter. The presenter drives View:
 * spinner, typed item updates, load errors, paging footer and the has-more flag. Presenter adds
 * loadMore and retry.
 */
package com.daltedex.scorpio.ui.feeds;

import com.daltedex.scorpio.base.ui.ibase.IBasePresenter;
import com.daltedex.scorpio.base.ui.ibase.IBaseView;
import com.daltedex.scorpio.net.bean.FLAdsGoods;

import me.drakeet.multitype.Items;

public class FeedsContract {

    interface View extends IBaseView {
        void showRefresh(boolean isRefresh);

        void updateItems(Items items, int type);

        void showLoadError(boolean isItemsEmpty, int type);

        void setHasMore(boolean hasMore);

        void showLoadMoreError();

        void hideLoadMore();

        boolean hasMore();

        FLAdsGoods getAdsGoods();
    }

    interface Presenter extends IBasePresenter {
        void loadMore();

        void retry();
    }
}
