package com.daltedex.tark.sp;

import android.view.View;

/** One page of the lock page's pager: its view and the lifecycle SPActivity hands on. */
public interface Page {
    View getView();

    void resumeAll();

    void pauseAll();

    void stopAll();

    void destroyAll();
}
