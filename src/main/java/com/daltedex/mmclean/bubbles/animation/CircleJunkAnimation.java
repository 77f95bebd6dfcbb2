/*
 * Moves a view along a cubic Bezier curve and fades it out while the animation runs. The
 * constructor fixes four curve points from a size, a start point and a margin. On each frame,
 * applyTransformation evaluates the curve at the interpolated time and translates by the change
 * since the previous frame.
 */
package com.daltedex.mmclean.bubbles.animation;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleJunkAnimation extends Animation {
    private static final String TAG = "CircleJunkAnimation";
    private static final boolean DEBUG = false;
    private PointF startPoint;
    private PointF controlPoint1;
    private PointF controlPoint2;
    private PointF endPoint;
    private float lastX=0;
    private float lastY=0;

    /**
     * Y values are stored negated, and bezierCoordinate negates them back. The curve therefore
     * runs from start to (size.x/2-margin, 3*size.y/4-margin), bending through y = start.y-margin
     * and y = size.y/2-margin.
     */
    public CircleJunkAnimation(PointF size,PointF start,int margin){
        startPoint = new PointF(start.x,-start.y);
        controlPoint1 = new PointF(size.x/2-margin,-start.y+margin);
        controlPoint2 = new PointF(size.x/2-margin,-size.y/2+margin);
        endPoint = new PointF(size.x/2-margin,-size.y*3f/4f+margin);
    }

    private float bezierCoordinate( float t, boolean isX) {
        if(isX) {
            // This is the cubic Bernstein form, so t=0 gives startPoint and t=1 gives endPoint.
            return (float) (Math.pow(1 - t, 3)*startPoint.x + 3 * t * Math.pow(1 - t, 2)
                    * controlPoint1.x + 3 * Math.pow(t, 2) * (1 - t) * controlPoint2.x
                    + Math.pow(t, 3)*endPoint.x);
        }else{
            return -1*(float)(Math.pow(1 - t, 3)*startPoint.y + 3 * t * Math.pow(1 - t, 2)
                    * controlPoint1.y + 3 * Math.pow(t, 2) * (1 - t) * controlPoint2.y
                    + Math.pow(t, 3)*endPoint.y);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);
        Matrix matrix = t.getMatrix();
        float x = bezierCoordinate(interpolatedTime,true);
        float y = bezierCoordinate(interpolatedTime,false);
        // lastX and lastY start at 0, so the first frame moves by the whole curve position and
        // later frames move only by the step.
        matrix.postTranslate(x-lastX,y-lastY);
        lastX = x;
        lastY = y;
        // Alpha falls linearly from 0.95 at t=0 to 0 at t=1; for example, t=0.5 gives 0.475.
        t.setAlpha((1-interpolatedTime)*(0.95f));
    }


}
