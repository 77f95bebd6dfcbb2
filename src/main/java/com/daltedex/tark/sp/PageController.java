package com.daltedex.tark.sp;

import android.content.Intent;

/** The page that SPActivity attaches to itself and hands its new intents to. */
public interface PageController {
    void attach(SPActivity activity);

    void forwardIntent(Intent intent);
}
