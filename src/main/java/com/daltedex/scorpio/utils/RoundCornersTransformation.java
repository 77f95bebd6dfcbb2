/*
 * Glide bitmap transformation that redraws an image with rounded corners, either all four or only
 * the one or two corners chosen by CornerType. transform takes a same-sized bitmap from the pool
 * fetched in the constructor, or creates one, and builds an anti-aliased paint whose shader
 * samples the source. drawCorners then picks the routine for the configured type. Each routine
 * fills rectangles that stop radius pixels short of the chosen corners, then fills each of those
 * corners with a quarter-circle wedge, so the area outside the wedges is left undrawn.
 */
package com.daltedex.scorpio.utils;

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

public class RoundCornersTransformation extends BitmapTransformation {

  public enum CornerType {
    ALL,
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM,
    LEFT,
    RIGHT,
    BOTTOM,
    TOP
  }

  private int radius;
  /**
   * Always twice radius and set only in the constructor; it is the side of the square box each
   * quarter-circle arc is inscribed in.
   */
  private int diameter;
  private BitmapPool bitmapPool;
  private CornerType cornerType = CornerType.ALL;

  public RoundCornersTransformation(final Context context, final int radius, final CornerType cornerType) {
    super(context);
    bitmapPool = Glide.get(context).getBitmapPool();
    this.cornerType = cornerType;
    this.radius = radius;
    diameter = this.radius * 2;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();

    // The output keeps the source's width and height in ARGB_8888, whose alpha channel lets the
    // cut-off corners be transparent; a new bitmap is created when the pool has none to reuse.
    Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // Every shape below is filled with the source pixels at the same coordinates, because source
    // and output share a size; CLAMP would only extend edge pixels beyond the source bounds.
    paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

    drawCorners(canvas, paint, width, height);

    return bitmap;
  }

  /**
   * ALL falls to the default case, which rounds all four corners with a single round rect of the
   * same radius.
   */
  private void drawCorners(final Canvas cv, final Paint paint, final float width, final float height) {
    switch (cornerType) {
      case LEFT_TOP:
        drawLeftTopCorner(cv, paint, width, height);
        break;
      case LEFT_BOTTOM:
        drawLeftBottomCorner(cv, paint, width, height);
        break;
      case RIGHT_TOP:
        drawRightTopCorner(cv, paint, width, height);
        break;
      case RIGHT_BOTTOM:
        drawRightBottomCorner(cv, paint, width, height);
        break;
      case LEFT:
        drawLeftCorners(cv, paint, width, height);
        break;
      case RIGHT:
        drawRightCorners(cv, paint, width, height);
        break;
      case BOTTOM:
        drawBottomCorners(cv, paint, width, height);
        break;
      case TOP:
        drawTopCorners(cv, paint, width, height);
        break;
      default:
        cv.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        break;
    }
  }

  /**
   * With radius 10 on a 100x80 image, the first rect covers x 10..100 at full height and the
   * second covers the strip x 0..10 from y 10 down. The arc in box 0..20 sweeps 90 degrees
   * clockwise from 180 (left) to the top, filling the quarter circle centred at (10,10).
   */
  private void drawLeftTopCorner(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without left top corner
    cv.drawRect(new RectF(radius, 0, width, height), paint);
    cv.drawRect(new RectF(0, radius, radius, height), paint);

    // DrawRoundRect for left top corner
    cv.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
  }

  /**
   * Angles run clockwise from the right, so 90 is the bottom and the wedge from 90 to 180 is the
   * bottom-left quarter; 270 and 0 pick the right-top and right-bottom quarters the same way.
   */
  private void drawLeftBottomCorner(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without left bottom corner
    cv.drawRect(new RectF(0, 0, width, height - radius), paint);
    cv.drawRect(new RectF(radius, height - radius, width, height), paint);

    // DrawRoundRect for left bottom corner
    cv.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
  }


  private void drawRightTopCorner(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without right top corner
    cv.drawRect(new RectF(0, 0, width - radius, height), paint);
    cv.drawRect(new RectF(width - radius, radius, width, height), paint);

    // DrawRoundRect for right top corner
    cv.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
  }

  private void drawRightBottomCorner(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without right bottom corner
    cv.drawRect(new RectF(0, 0, width, height - radius), paint);
    cv.drawRect(new RectF(0, height - radius, width - radius, height), paint);

    // DrawRoundRect for right bottom corner
    cv.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
  }

  /**
   * The edge strip runs only from radius to height minus radius, which leaves both left corner
   * squares to the wedges; the other two-corner routines trim their strip at both ends in the same
   * way.
   */
  private void drawLeftCorners(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without left top corner and left bottom corner
    cv.drawRect(new RectF(radius, 0, width, height), paint);
    cv.drawRect(new RectF(0, radius, radius, height - radius), paint);

    // DrawRoundRect for left top and left bottom corner
    cv.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    cv.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
  }

  private void drawRightCorners(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without right top corner and right bottom corner
    cv.drawRect(new RectF(0, 0, width - radius, height), paint);
    cv.drawRect(new RectF(width - radius, radius, width, height - radius), paint);

    // DrawRoundRect for right top and right bottom corner
    cv.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    cv.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
  }

  private void drawTopCorners(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without right top corner and left top corner
    cv.drawRect(new RectF(0, radius, width, height), paint);
    cv.drawRect(new RectF(radius, 0, width - radius, radius), paint);

    // DrawRoundRect for left top and right top corner
    cv.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    cv.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
  }

  private void drawBottomCorners(final Canvas cv, final Paint paint, final float width, final float height) {
    // DrawRect without left bottom corner and right bottom corner
    cv.drawRect(new RectF(0, 0, width, height - radius), paint);
    cv.drawRect(new RectF(radius, height - radius, width - radius, height), paint);

    // DrawRoundRect for left bottom corner and right bottom corner
    cv.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    cv.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
  }

  /**
   * The id combines radius, diameter and corner type, so Glide, which keys transformed results by
   * this id, keeps results for different settings apart.
   */
  @Override public String getId() {
    return "RoundedTransformation(radius=" + this.radius + ", diameter=" + this.diameter + ", cornerType="
        + this.cornerType.name() + ")";
  }
}
