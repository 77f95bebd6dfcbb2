package com.daltedex.tark.sp;

import android.view.View;

/** The empty page left of the main page: paging to it unlocks (see PageChangeListener). */
public class LeftPage implements Page {
    private final View view;

    public LeftPage(SPActivity activity) {
        view = new View(activity);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void resumeAll() {
    }

    @Override
    public void pauseAll() {
    }

    @Override
    public void stopAll() {
    }

    @Override
    public void destroyAll() {
    }
}
