package com.garsalix.sdk.mobileads.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The place a VideoView is bound to when it is not fullscreen. */
public class VideoContainerView extends FrameLayout {

    public VideoContainerView(Context context) {
        super(context);
    }

    public VideoContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
