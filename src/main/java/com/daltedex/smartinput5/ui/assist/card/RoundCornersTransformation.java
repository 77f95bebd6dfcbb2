/*
 * Glide bitmap transformation that rounds all or some corners of an image. transform paints the
 * source through a clamped BitmapShader onto a same-size ARGB_8888 bitmap, taken from the Glide
 * pool fetched in the constructor or newly created. drawCorners then picks one routine by
 * cornerType. Each routine fills the shape with rectangles that leave out the rounded corners,
 * plus a quarter-circle wedge of the given radius drawn in each of those corners. getId folds
 * radius, diameter and corner type into the cache key, so images with different settings are
 * cached apart.
 */
package com.daltedex.smartinput5.ui.assist.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A {@link BitmapTransformation} to crop an {@link Bitmap Bitmap} to create rounded or circular corners.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * Pool from Glide.get(context), set in the constructor; transform draws its output bitmap from
     * this pool rather than from the pool passed into it.
     */
    private BitmapPool bitmapPool;
    /**
     * Side of the square box that holds each corner arc, always radius × 2; a radius of 8 gives a
     * 16 × 16 box.
     */
    private int diameter;
    private int radius;

    public enum CornerType {
        ALL,
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
        LEFT,
        RIGHT,
        BOTTOM,
        TOP,
    }

    /**
     * The constructor always assigns this field, so the ALL default is replaced even by a null
     * argument, and a switch on a null enum throws NullPointerException.
     */
    private CornerType cornerType = CornerType.ALL;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);

        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.cornerType = cornerType;
        this.radius = radius;
        this.diameter = this.radius * 2;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();

        // The pool may return null when it holds no bitmap of this size and config, so a new
        // bitmap is created instead.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        drawCorners(canvas, paint, width, height);

        return bitmap;
    }

    /**
     * LEFT, RIGHT, TOP and BOTTOM each round the two corners on that side. ALL has no case of its
     * own and falls to the default branch, which rounds all four corners with one round rect.
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        switch (cornerType) {
            case LEFT_TOP: {
                drawTopLeftCorner(canvas, paint, width, height);
                break;
            }
            case LEFT_BOTTOM: {
                drawBottomLeftCorner(canvas, paint, width, height);
                break;
            }
            case RIGHT_TOP: {
                drawTopRightCorner(canvas, paint, width, height);
                break;
            }
            case RIGHT_BOTTOM: {
                drawBottomRightCorner(canvas, paint, width, height);
                break;
            }
            case LEFT: {
                drawLeftCorners(canvas, paint, width, height);
                break;
            }
            case RIGHT: {
                drawRightCorners(canvas, paint, width, height);
                break;
            }
            case BOTTOM: {
                drawBottomCorners(canvas, paint, width, height);
                break;
            }
            case TOP: {
                drawTopCorners(canvas, paint, width, height);
                break;
            }
            default: {
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
        }
    }

    /**
     * For a 100 × 60 image with radius 8: the first rect covers x 8–100 at full height, and the
     * second covers x 0–8 below y 8. The top-left 8 × 8 square is left open for the wedge.
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with 1 rounded corner.
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        canvas.drawRect(new RectF(0, radius, radius, height), paint);
        // Android measures arc angles clockwise from three o'clock, so a start of 180 with a sweep
        // of 90 is the top-left quarter; useCenter true fills the wedge out to the centre at
        // (radius, radius).
        canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180,
                        90,
                        true,
                        paint);
    }

    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with 1 rounded corner.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
        // Start 90 with sweep 90 covers the bottom-left quarter of the box that sits in the
        // lower-left corner.
        canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90,
                        90,
                        true,
                        paint);
    }

    private void drawTopRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with 1 rounded corner.
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);
        // Start 270 with sweep 90 covers the top-right quarter.
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270,
                        90,
                        true,
                        paint);
    }

    private void drawBottomRightCorner(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with 1 rounded corner.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
        // Start 0 with sweep 90 covers the bottom-right quarter.
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0,
                        90,
                        true,
                        paint);
    }

    private void drawLeftCorners(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with left-top and left-bottom corner.
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        // This strip fills the left edge only between the two corner boxes, from y = radius to y =
        // height − radius, so it leaves out the top and bottom corners.
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180,
                        90,
                        true,
                        paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90,
                        90,
                        true,
                        paint);
    }

    private void drawRightCorners(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with right-top and right-bottom corner.
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        // This strip fills the right edge between the two corner boxes, so the top-right and
        // bottom-right squares are left for the arcs.
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270,
                        90,
                        true,
                        paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0,
                        90,
                        true,
                        paint);
    }

    private void drawTopCorners(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with left-top and right-top corner.
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        // This top strip runs between the two corner boxes, while the rect above covers everything
        // below y = radius.
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter),
                        180,
                        90,
                        true,
                        paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter),
                        270,
                        90,
                        true,
                        paint);
    }

    private void drawBottomCorners(Canvas canvas, Paint paint, float width, float height) {
        // Draw a rectangle with left-bottom and right-bottom corner.
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        // This bottom strip runs between the two corner boxes, while the rect above covers
        // everything above height − radius.
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height),
                        90,
                        90,
                        true,
                        paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height),
                        0,
                        90,
                        true,
                        paint);
    }

    /**
     * Glide uses this id in cache keys; it includes the radius, diameter and corner type.
     */
    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", diameter=" + diameter
                + ", cornerType=" + cornerType + ")";
    }
}
