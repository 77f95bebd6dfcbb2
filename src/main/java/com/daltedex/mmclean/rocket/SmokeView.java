/*
 * Draws a smoke bitmap clipped to a U-shaped region: a centered vertical band 2*smokeRadius wide
 * whose bottom is a semicircle touching the view's bottom edge. setOffset raises the bitmap so its
 * top sits offset px above the bottom edge. Until an offset is set, the bitmap lies below the view
 * and nothing is visible.
 */
package com.daltedex.mmclean.rocket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.mmclean.R;

public class SmokeView extends View {

    private Bitmap smokeBitmap;
    private int smokeRadius;
    private float offset;
    private int width;
    private int height;
    private int bitmapHeight;
    private int bitmapWidth;

    public SmokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
        smokeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mmclean_rocket_clean_smoke);
        // dpToPx adds 0.5 and the int cast truncates, so the result rounds to the nearest pixel.
        // For example, density 3 gives 240.5, which becomes 240.
        smokeRadius = (int) dpToPx(context, 80f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The bitmap size is cached here for onDraw's centering.
        bitmapWidth = smokeBitmap.getWidth();
        bitmapHeight = smokeBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bounding square of the bottom semicircle. For example, width 1080 and radius 240
        // span x 300 to 780 and y height-480 to height.
        RectF arcF = new RectF(width / 2 - smokeRadius, height - 2 * smokeRadius, width / 2 + smokeRadius, height);
        Path dstPath = new Path();
        dstPath.moveTo(width / 2 - smokeRadius, 0f);
        dstPath.lineTo(width / 2 - smokeRadius, height - smokeRadius);
        // Starting at the left point (180°) and sweeping -180°, the arc passes through the bottom
        // point and ends at the right point, closing the U.
        dstPath.arcTo(arcF, 180f, -180f);
        dstPath.lineTo(width / 2 + smokeRadius, 0);
        dstPath.close();

        canvas.clipPath(dstPath);
        // Integer division centers the bitmap horizontally, and larger offsets lift it higher into
        // the clipped band.
        canvas.drawBitmap(smokeBitmap, (width - bitmapWidth) / 2, height - offset, null);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    private float dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }
}
