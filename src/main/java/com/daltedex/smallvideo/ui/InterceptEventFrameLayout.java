/*
 * A RelativeLayout that lets an optional listener decide whether it intercepts touch events from
 * its children. When no listener is set, the default interception applies.
 */
package com.daltedex.smallvideo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptEventFrameLayout extends RelativeLayout {
    /**
     * The returned value is used directly as the interception result; true takes the gesture away
     * from the child views.
     */
    public interface TouchInterceptListener {
        public boolean onIntercept(MotionEvent event);
    }

    private TouchInterceptListener touchListener = null;

    public InterceptEventFrameLayout(Context context) {
        super(context);
    }

    public InterceptEventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Delegates to the listener only when one is set and the event is non-null; otherwise falls
     * back to RelativeLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null && ev != null) {
            return touchListener.onIntercept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null restores the default interception.
     */
    public void setTouchListener(TouchInterceptListener listener) {
        touchListener = listener;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}
