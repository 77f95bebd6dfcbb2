package com.daltedex.scorpio.base.ui.ibase;

public interface IBasePresenter {
    void attachView(IBaseView view);

    void detachView();

    void loadData();

    void refresh();
}
