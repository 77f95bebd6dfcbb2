/*
 * Turns a pager into a vertical one by swapping the x and y of each touch event before the
 * superclass handles it, and by a page transformer that moves pages along y instead of x. Touch
 * handling can be switched off; the pager then neither intercepts nor consumes touches and changes
 * page only when told to in code.
 */
package com.fenravio.ui.pagination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view pager that pages vertically.
 */
public class VerticalViewPager extends LaxViewPager {

    boolean touchEnabled;

    public VerticalViewPager(Context context) {
        super(context);
        configure();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    private void configure() {
        setPageTransformer(true, new SlidePageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER); //Disable the over-scroll edge effect
        touchEnabled = true;
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Scales each coordinate to the other axis's length, e.g. on a 200x400 view a touch at
        // (20,300) becomes (150,40).
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        // The event is changed in place, so a caller that passes it on must swap it back.
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            boolean intercepted = super.onInterceptTouchEvent(swapAxes(event));
            // A second swap restores the original point, so the event keeps its real coordinates
            // for whatever handles it next.
            swapAxes(event); // swap the coordinates back
            return intercepted;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When touch is disabled, returns false without passing the event on.
        return touchEnabled && super.onTouchEvent(swapAxes(event));
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    private class SlidePageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages beyond one page away are fully transparent.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);
                // Cancelling the x shift and shifting by height times position puts a page at
                // position 1 one full height below and a page at -1 one full height above.
                view.setTranslationY(view.getHeight() * position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }
}
