/*
 * Centered strip inflated from a layout whose shimmer container animates only on demand. show
 * starts the shimmer at full opacity, and hide stops it and dims the strip to half opacity.
 * Detaching from the window calls hide, so the animation does not keep running once the strip is
 * off screen.
 */
package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public class LSSlideView extends LinearLayout {

    private static final String TAG = "LSSlideView";

    private ShimmerFrameLayout shimmerView;

    public LSSlideView(Context context) {
        super(context);
        init(context);
    }

    public LSSlideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSSlideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_ls_slide, this);
        setGravity(Gravity.CENTER);
        shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        shimmerView.setAngle(ShimmerFrameLayout.MaskAngle.CW_0);
        // Auto start is off, so the shimmer runs only after show is called.
        shimmerView.setAutoStart(false);
    }

    public void show(){
        setAlpha(1F);
        shimmerView.startShimmerAnimation();
    }

    public void hide(){
        // Stops the animation before dimming; show undoes both steps.
        shimmerView.stopShimmerAnimation();
        setAlpha(0.5F);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }
}
