package com.daltedex.scorpio.base.ui;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.daltedex.scorpio.base.ui.ibase.IBasePresenter;
import com.daltedex.scorpio.base.ui.ibase.IBaseView;

/**
 * A store screen with a presenter: it sets the layout, binds its views, gets its presenter
 * injected, builds its content and starts the first load. Back leaves through onExit.
 */
public abstract class StoreBaseMVPActivity<P extends IBasePresenter> extends Activity implements IBaseView {
    public P mPresenter;

    protected abstract int getLayoutId();

    protected abstract void injectDependencies();

    protected abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        injectDependencies();
        mPresenter.attachView(this);
        initContent();
        mPresenter.loadData();
    }

    @Override
    public void onBackPressed() {
        onExit();
    }

    public void onExit() {
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
