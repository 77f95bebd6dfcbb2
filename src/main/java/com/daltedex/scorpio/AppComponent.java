package com.daltedex.scorpio;

import com.daltedex.scorpio.net.StoreRepository;
import com.daltedex.scorpio.ui.feeds.FeedsActivity;
import com.daltedex.scorpio.ui.feeds.FeedsNewActivity;
import com.daltedex.scorpio.ui.feeds.FeedsPresenter;

/**
 * Hands each store screen its presenter.
 */
public class AppComponent {
    private final StoreRepository repository;

    AppComponent(StoreRepository repository) {
        this.repository = repository;
    }

    public void inject(FeedsActivity activity) {
        activity.mPresenter = new FeedsPresenter(repository);
    }

    public void inject(FeedsNewActivity activity) {
        activity.mPresenter = new FeedsPresenter(repository);
    }
}
