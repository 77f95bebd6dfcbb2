package com.daltedex.smartinput5.func.smileypanel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Makes a small view easier to hit: on the first touch its parent hands touches within a region
 * of at least the given size (in dp) around the view to it. The touch itself goes on to the view.
 */
public class ExpandTouchRegionListener implements View.OnTouchListener {
    private final int minWidth;
    private final int minHeight;

    public ExpandTouchRegionListener(Context context, int minWidthDp, int minHeightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        minWidth = Math.round(minWidthDp * density);
        minHeight = Math.round(minHeightDp * density);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && view.getParent() instanceof View) {
            Rect region = new Rect();
            view.getHitRect(region);
            int extraWidth = Math.max(0, minWidth - region.width()) / 2;
            int extraHeight = Math.max(0, minHeight - region.height()) / 2;
            region.inset(-extraWidth, -extraHeight);
            ((View) view.getParent()).setTouchDelegate(new TouchDelegate(region, view));
        }
        return false;
    }
}
