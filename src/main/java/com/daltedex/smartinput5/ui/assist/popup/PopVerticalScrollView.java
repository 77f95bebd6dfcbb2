/*
 * The vertical counterpart: a scroll view that forwards PopLayout.PopScrollCallback calls it
 * receives to its first child when that child implements the callback.
 */
package com.daltedex.smartinput5.ui.assist.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PopVerticalScrollView extends ScrollView implements PopLayout.PopScrollCallback {

    public PopVerticalScrollView(Context context) {
        super(context);
    }

    public PopVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Nothing is forwarded when the view has no child or when the child does not take the
        // callback.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof PopLayout.PopScrollCallback) {
                ((PopLayout.PopScrollCallback) child).onScrollChanged(l, t);
            }
        }
    }
}
