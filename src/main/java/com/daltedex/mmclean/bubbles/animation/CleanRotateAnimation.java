/*
 * Rotates by fromAngle + angleDelta * interpolatedTime. For example, from 0 with a delta of 360,
 * interpolated time 0.25 gives 90 degrees. getCurrentAngle exposes the last computed angle, and
 * reset returns it to fromAngle.
 */
package com.daltedex.mmclean.bubbles.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CleanRotateAnimation extends Animation {
    private float fromAngle;
    private float angleDelta;
    private float currentAngle;
    private float pivotX;
    private float pivotY;

    public CleanRotateAnimation(float pivotX, float pivotY, float angleDelta) {
        // With this constructor the rotation starts at 0 degrees.
        this(pivotX,pivotY,0f,angleDelta);
    }

    public CleanRotateAnimation(float pivotX, float pivotY,float fromAngle, float angleDelta) {
        this.fromAngle = fromAngle;
        this.angleDelta = angleDelta;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        reset();
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        currentAngle = fromAngle + angleDelta * interpolatedTime;
        if (t != null) {
            // A pivot of exactly (0,0) uses the pivot-less setRotate. This form replaces the
            // matrix contents, as the pivot form does.
            if(pivotX==0f&&pivotY==0f) {
                t.getMatrix().setRotate(currentAngle);
            }else{
                t.getMatrix().setRotate(currentAngle,pivotX*1f,pivotY*1f);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        currentAngle = fromAngle;
    }

}
