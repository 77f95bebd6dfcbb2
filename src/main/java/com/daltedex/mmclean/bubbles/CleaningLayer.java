package com.daltedex.mmclean.bubbles;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.daltedex.mmclean.bubbles.animation.CircleJunkAnimation;
import com.daltedex.mmclean.bubbles.animation.CleanAlphaAnimation;
import com.daltedex.mmclean.bubbles.animation.CleanRotateAnimation;

import java.util.Random;

/**
 * Junk bubbles fly along CircleJunkAnimation curves into a spinning ring at the scene's lower
 * centre; the ring fades out over the last quarter of the run.
 */
public class CleaningLayer {
    private static final int BUBBLE_COUNT = 12;

    private final AnimScene scene;
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CircleJunkAnimation[] bubbles;
    // Never cleared: CircleJunkAnimation adds each frame's move to the matrix it was given before.
    private Transformation[] bubbleTransformations;
    private CleanRotateAnimation ringRotation;
    private CleanAlphaAnimation ringFade;
    private final Transformation ringTransformation = new Transformation();
    private final Transformation fadeTransformation = new Transformation();
    private float bubbleRadius;
    private final RectF ringRect = new RectF();

    public CleaningLayer(AnimScene scene) {
        this.scene = scene;
        bubblePaint.setColor(Color.parseColor("#8ad3f2"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#02b8ff"));
    }

    void start(long duration) {
        int width = scene.getWidth();
        int height = scene.getHeight();
        bubbleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                scene.getContext().getResources().getDisplayMetrics());
        int margin = (int) bubbleRadius;
        PointF size = new PointF(width, height);
        Random random = new Random();
        long start = AnimationUtils.currentAnimationTimeMillis();
        long flight = duration / 2;

        bubbles = new CircleJunkAnimation[BUBBLE_COUNT];
        bubbleTransformations = new Transformation[BUBBLE_COUNT];
        for (int i = 0; i < BUBBLE_COUNT; i++) {
            PointF from = new PointF(random.nextInt(Math.max(1, width - 2 * margin)),
                    random.nextInt(Math.max(1, height / 2)));
            CircleJunkAnimation bubble = new CircleJunkAnimation(size, from, margin);
            bubble.setDuration(flight);
            bubble.setStartOffset(i * (duration - flight) / BUBBLE_COUNT);
            bubble.initialize(2 * margin, 2 * margin, width, height);
            bubble.setStartTime(start);
            bubbles[i] = bubble;
            bubbleTransformations[i] = new Transformation();
        }

        float centerX = width / 2f;
        float centerY = height * 3f / 4f;
        float ringRadius = 2 * bubbleRadius;
        ringPaint.setStrokeWidth(bubbleRadius / 2);
        ringRect.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        ringRotation = new CleanRotateAnimation(centerX, centerY, 360 * 4);
        ringRotation.setDuration(duration);
        ringRotation.initialize(width, height, width, height);
        ringRotation.setStartTime(start);
        ringFade = new CleanAlphaAnimation(1f, 0f);
        ringFade.setDuration(duration / 4);
        ringFade.setStartOffset(duration - duration / 4);
        ringFade.initialize(width, height, width, height);
        ringFade.setStartTime(start);
    }

    void draw(Canvas canvas, long now) {
        if (bubbles == null) {
            return;
        }
        for (int i = 0; i < bubbles.length; i++) {
            Transformation transformation = bubbleTransformations[i];
            bubbles[i].getTransformation(now, transformation);
            canvas.save();
            canvas.concat(transformation.getMatrix());
            bubblePaint.setAlpha((int) (255 * transformation.getAlpha()));
            canvas.drawCircle(bubbleRadius, bubbleRadius, bubbleRadius, bubblePaint);
            canvas.restore();
        }

        ringRotation.getTransformation(now, ringTransformation);
        fadeTransformation.clear();
        ringFade.getTransformation(now, fadeTransformation);
        canvas.save();
        canvas.concat(ringTransformation.getMatrix());
        ringPaint.setAlpha((int) (255 * fadeTransformation.getAlpha()));
        canvas.drawArc(ringRect, 0, 270, false, ringPaint);
        canvas.restore();
    }
}
