package com.daltedex.smartinput5.func.voice.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice panel's wave: a sine line across the view whose height follows the volume, moving
 * while the wave runs.
 */
public class VoiceLineView extends View {
    private static final int MAX_VOLUME = 40;
    private static final float PHASE_STEP = 0.3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile int volume;
    private float phase;
    private boolean waving;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        paint.setStrokeWidth(3f);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        postInvalidate();
    }

    public void startWave() {
        waving = true;
        invalidate();
    }

    public void stopWave() {
        waving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // The flat line is 2 px high; the volume raises it up to half the view.
        float amplitude = 2 + (middle - 2) * volume / MAX_VOLUME;
        float previousY = middle;
        for (int x = 1; x < getWidth(); x++) {
            float y = middle + amplitude * (float) Math.sin(x * 0.05f + phase);
            canvas.drawLine(x - 1, previousY, x, y, paint);
            previousY = y;
        }
        if (waving) {
            phase += PHASE_STEP;
            postInvalidateOnAnimation();
        }
    }
}
