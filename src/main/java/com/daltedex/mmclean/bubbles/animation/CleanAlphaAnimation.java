/*
 * Fades alpha linearly from fromAlpha to toAlpha. For example, fading from 1 to 0 gives 0.5 at
 * interpolated time 0.5.
 */
package com.daltedex.mmclean.bubbles.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CleanAlphaAnimation extends Animation {
    private float fromAlpha;
    private float toAlpha;
    private float currentAlpha;

    public CleanAlphaAnimation(float fromAlpha,float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        // reset runs after both fields are set, so currentAlpha starts at fromAlpha.
        reset();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        currentAlpha =  fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
        // A null Transformation still updates currentAlpha but skips setting alpha.
        if (t != null) {
            t.setAlpha(currentAlpha);
        }
    }

    @Override
    public void reset() {
        super.reset();
        currentAlpha = fromAlpha;
    }

}
