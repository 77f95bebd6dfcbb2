package com.daltedex.tark.sp.page;

import android.content.Intent;

/** What the lock page hands on to all its pages. */
public interface PageLifecycle {
    void resumeAll();

    void pauseAll();

    void stopAll();

    void destroyAll();

    void forwardIntent(Intent intent);
}
