/*
 * Bitmap helpers for three jobs: circular crops, turning a drawable into a bitmap with optional
 * downscaling, and decoding raw resources at a size matched to the screen. getScale picks a factor
 * no larger than 1, which drawableToBitmap applies to drawables that are not bitmap drawables.
 * adaptScreen compares the display with a 1080x1920 reference, and compressImage turns that ratio
 * into a decode sample size. Nothing is kept between calls.
 */
package com.daltedex.jackpot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Reference screen size in pixels that adaptScreen measures the display against.
     */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;

    // Draws a centred square of the source bitmap, three fifths of its shorter side, clipped to a circle.
    public static Drawable cutCircle(Drawable drawable, int dimension){
        Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        path.addCircle((float)(dimension-1)/2, (float)(dimension-1)/2, dimension/2, Path.Direction.CCW);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipPath(path);
        // The cast needs a BitmapDrawable; any other Drawable throws ClassCastException here.
        Bitmap drawbit = ((BitmapDrawable)drawable).getBitmap();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // The crop is a square of three fifths of the shorter side, centred on the bitmap. For a
        // 500x500 bitmap it runs from 100 to 400 on each axis, a 300-pixel square stretched to dimension.
        int drawdim = Math.min(drawbit.getWidth(), drawbit.getHeight());
        int left = (drawbit.getWidth() - 3*drawdim/5)/2;
        int top = (drawbit.getHeight() - 3*drawdim/5)/2;

        Rect src = new Rect(left, top, left + 3*drawdim/5, top + 3*drawdim/5);
        Rect dst = new Rect(0, 0, dimension, dimension);
        canvas.drawBitmap(drawbit, src, dst, paint);
        return new BitmapDrawable(bitmap);
    }

    /**
     * A BitmapDrawable is returned as its own bitmap at full size, and the desired size is
     * ignored. Only other drawables are drawn into a new bitmap that may be smaller.
     */
    public static android.graphics.Bitmap drawableToBitmap(Drawable drawable, int desirWidth, int desirHeight) {
        android.graphics.Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            bitmap = bd.getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // Drawables with no intrinsic size report -1; using 1 instead keeps createBitmap from
            // getting a negative size.
            if (intrinsicWidth < 0) {
                intrinsicWidth = 1;
            }
            if (intrinsicHeight < 0) {
                intrinsicHeight = 1;
            }

            float s = getScale(desirWidth, desirHeight, intrinsicWidth, intrinsicHeight);
            int dstWidth = (int)(intrinsicWidth * s);
            int dstHeight = (int)(intrinsicHeight * s);

            bitmap = android.graphics.Bitmap.createBitmap(dstWidth, dstHeight,
                    android.graphics.Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, dstWidth, dstHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }
    
    /**
     * When both targets are set, the image shrinks only if it is larger than both of them, and it
     * uses the larger ratio so the result still covers the target. For 2000x1000 into 500x800, sx
     * is 0.25 and sy is 0.8, so the scale is 0.8 and the result is 1600x800.
     */
    public static float getScale(int desireWidth, int desireHeight, int bitmapWidth, int bitmapHeight) {
        float s = 1.0f;
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            if (desireWidth > 0 && desireHeight > 0) {
                float sx = (float)desireWidth / bitmapWidth;
                float sy = (float)desireHeight / bitmapHeight;
                if (sx < 1.0f && sy < 1.0f) {
                    s = sx > sy ? sx : sy;
                }
            }
            else if (desireWidth > 0) {
                s = (float)desireWidth / bitmapWidth;
            }
            else if (desireHeight > 0) {
                s = (float)desireHeight / bitmapHeight;
            }
        }
        // Only the one-side cases can go above 1 here. A target width of 800 for a 400-wide image
        // gives 2, which is clamped to 1, so the method never enlarges.
        if (s > 1.0f) {
            s = 1.0f;
        }
        return s;
    }

    /**
     * Returns the smaller of the width and height ratios to the reference, each capped at 1. A
     * 720x1280 screen gives 0.667 for both; a 1440x2560 screen gives 1.
     */
    private static float adaptScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float widthscale;
        float heightscale;
        if (screenWidth < WIDTH) {
            widthscale = (float) screenWidth / (float) WIDTH;
        } else {
            widthscale = 1.0f;
        }
        if (screenHeight < HEIGHT) {
            heightscale = (float) screenHeight / (float) HEIGHT;
        } else {
            heightscale = 1.0f;
        }
        if (widthscale == 1.0f && heightscale == 1.0f) {
            heightscale = 1.0f;
        } else {
            heightscale = widthscale < heightscale ? widthscale : heightscale;
        }
        if (heightscale > 1.0f) {
            heightscale = 1.0f;
        }
        return heightscale;
    }
    
    public static Drawable compressImage(int resId, Context context) {
        float adaptedSize = adaptScreen(context);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The sample size truncates 1/scale, so 0.667 gives 1.5 and then 1, meaning no
        // subsampling. Only a scale of 0.5 or less, which gives 2 or more, decodes at reduced
        // size.
        opts.inSampleSize = (int)(1.f / adaptedSize);
        // RGB_565 drops alpha and uses two bytes per pixel instead of four.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);

        // The stream is closed once decoding ends; if decoding fails, the returned drawable wraps
        // a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
        try {
            is.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
