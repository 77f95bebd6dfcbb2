package com.daltedex.batteryboost.ui;

public class TimeRefreshRunnable implements Runnable {
    private final LSTimeView view;

    public TimeRefreshRunnable(LSTimeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateViews();
    }
}
