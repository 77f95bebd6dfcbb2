/*
 * Custom view that animates water rising inside a mask image. A sine wave with one period per view
 * width is rendered once into a bitmap shader. Two animators played together shift it sideways and
 * upward through a matrix on each frame, and onDraw composites the oval drawable over it with
 * DST_ATOP so the water shows only inside the mask. The animation starts half a second after the
 * view is attached and is cancelled when it is detached.
 */
package com.daltedex.lsextdrink.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.daltedex.lsextdrink.R;

import java.util.ArrayList;
import java.util.List;

public class DripMaskView extends View {
    public static final int DURATION_MS = 4000;
    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float HALF = 0.5f;
    private static final float FULL_SCALE = 1.0f;
    private static final float ZERO = 0.0f;
    public static final int WAVE_COLOR = Color.parseColor("#0097ea");
    public static final int SHADE_COLOR = Color.parseColor("#3C000000");

    /**
     * Amplitude ratio. onDraw divides it by the 0.05 used to build the bitmap, so the default
     * draws the wave unscaled, while 0.1 would stretch it to twice the height about the baseline.
     */
    private float scaleY = DEFAULT_AMPLITUDE_RATIO;
    private float scaleX = FULL_SCALE;
    /**
     * Fractions driven by the animators: horizontal shifts the wave by that share of the width,
     * and vertical sets how far the water line rises.
     */
    float verticalOffset = HALF;
    float horizontalOffset = ZERO;

    private int waveColor = WAVE_COLOR;
    private int shadeColor = SHADE_COLOR;
    private Paint paint;
    private BitmapShader shader;

    private float amplitude;
    private float baseline;
    private double angularStep;
    private float viewWidth;
    private AnimatorSet animatorSet;
    private Matrix matrix;
    private PorterDuffXfermode xfermode;

    private Bitmap waveBitmap;
    private float clipTop;

    public DripMaskView(Context context) {
        this(context, null);
    }

    public DripMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DripMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintsAndAnimators();
    }

    private void initPaintsAndAnimators() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        matrix = new Matrix();
        // DST_ATOP keeps the wave already drawn only where the mask is opaque, and draws the mask
        // where no wave was drawn.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        waveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oval);

        List<Animator> animators = new ArrayList<>();
        ValueAnimator horizontalAnimator = ObjectAnimator.ofFloat(0f, 0.2f);
        horizontalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is stored, not the 0-0.2 animated value, so the offset sweeps 0 to
                // 1 of the width; with 5 repeats this runs 6 times at 600 ms each, 3600 ms in all.
                horizontalOffset = animation.getAnimatedFraction();
                invalidate();
            }
        });
        horizontalAnimator.setRepeatCount(5);
        horizontalAnimator.setDuration(600);
        horizontalAnimator.setInterpolator(new LinearInterpolator());
        animators.add(horizontalAnimator);

        ValueAnimator verticalAnimator = ObjectAnimator.ofFloat(0f, 0.5f);
        verticalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fraction from 0 to 1 over 3000 ms, eased at both ends.
                verticalOffset = animation.getAnimatedFraction();
                invalidate();
            }
        });
        verticalAnimator.setDuration(3000);
        verticalAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        animators.add(verticalAnimator);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // A hardware layer gives the view its own buffer, so the Porter-Duff mode composites
        // against this view's pixels instead of whatever lies behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private void buildShader() {
        // Example: a 200x100 view gives angularStep 2π/200, amplitude 5 and baseline 50; at x =
        // 50, sin is 1, so that column is filled from y = 55 down to 101.
        angularStep = 2 * Math.PI / getWidth();
        amplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;
        baseline = getHeight() * HALF;
        viewWidth = getWidth();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setStrokeWidth(2);
        bitmapPaint.setAntiAlias(true);
        int height = getHeight() + 1;
        float[] points = new float[getWidth() + 1];
        bitmapPaint.setColor(waveColor);
        for (int i = 0; i < points.length; i++) {
            float y = (float) (Math.sin(i * angularStep) * amplitude + baseline);
            canvas.drawLine(i, y, i, height, bitmapPaint);
            points[i] = y;
        }
        // Horizontal REPEAT tiles without a seam because the bitmap holds exactly one sine period;
        // CLAMP extends the top and bottom rows when the wave is shifted vertically.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawARGB(0, 0, 0, 0);
        final int count = waveBitmap.getHeight();
        // Built lazily on the first draw because width and height are 0 before layout; the view
        // must have a non-zero size by then, since createBitmap rejects zero dimensions.
        if (shader == null) {
            buildShader();
        }
        if (animatorSet.isRunning() && shader != null) { // 绘制波浪和波浪背景
            if (paint.getShader() == null) {
                paint.setShader(shader);
            }
            matrix.setScale(scaleX / FULL_SCALE, scaleY / DEFAULT_AMPLITUDE_RATIO, 0, baseline);
            // The vertical shift is (0.5 - fraction) × height. For height 100, fraction 0 moves
            // the baseline from 50 to 100 (empty) and fraction 1 moves it to 0 (full).
            matrix.postTranslate(horizontalOffset * getWidth(), (DripMaskView.HALF - verticalOffset) * getHeight());
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            // When the animation is not running the shader is dropped, so only the mask image is
            // drawn.
            paint.setShader(null);
        }
        // 绘制波浪的遮罩图片
        paint.setXfermode(xfermode);
        // Centred using integer halves of the leftover space on each axis.
        canvas.drawBitmap(waveBitmap, (getWidth() - waveBitmap.getWidth()) / 2, (getHeight() - count) / 2, paint);
        paint.setXfermode(null);
    }

    public void startAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    public void setWaveCount(int count) {
        // the count is not used; only redraws
        invalidate();
    }

    public void setWaveAnimatorListener(Animator.AnimatorListener listener) {
        if (animatorSet != null) {
            animatorSet.addListener(listener);
        }
    }

    public void pauseAnimation() {
        // Does nothing below API 19, where AnimatorSet has no pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && animatorSet != null) {
            animatorSet.pause();
        }
    }
}
