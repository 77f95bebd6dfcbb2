/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi), a loading animation view not served by any
 * registry: a plain grey bar in the view's place. The app only shows and hides it.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }
}
