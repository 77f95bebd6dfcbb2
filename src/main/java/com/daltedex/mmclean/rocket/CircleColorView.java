package com.daltedex.mmclean.rocket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills a circle centered in the view whose radius is half of the smaller side. A color of 0 draws
 * nothing.
 */
public class CircleColorView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int radius;
    private int color;

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 200x120 view gets a radius of 60.
        if (w > h) {
            radius = h / 2;
        } else {
            radius = w / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (color != 0) {
            paint.setColor(color);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }

    /**
     * invalidate redraws the view so the new color shows.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
