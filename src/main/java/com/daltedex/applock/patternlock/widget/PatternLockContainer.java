package com.daltedex.applock.patternlock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daltedex.applock.patternlock.utils.SettingWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad. In CREATE mode a pattern of at least 4 cells is drawn twice and then stored;
 * in COMPARE mode the drawn pattern is checked against the stored one.
 */
public class PatternLockContainer extends View {
    public enum TypeLockPattern {
        CREATE, COMPARE
    }

    private static final int MIN_CELLS = 4;

    private TypeLockPattern typeLockPattern = TypeLockPattern.COMPARE;
    private ILockListener lockListener;
    private final List<Integer> cells = new ArrayList<>();
    private String storedPattern;
    private String firstPattern;
    private boolean drawing;
    private float touchX, touchY;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockContainer(Context context) {
        this(context, null);
    }

    public PatternLockContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0x42, 0xA5, 0xF5));
        linePaint.setStrokeWidth(12);
    }

    public void setTypeLockPattern(TypeLockPattern type) {
        typeLockPattern = type;
        firstPattern = null;
        cells.clear();
        invalidate();
    }

    public void setLockListener(ILockListener listener) {
        lockListener = listener;
    }

    /** Reads the stored pattern that COMPARE mode checks against. */
    public void initCompareView() {
        storedPattern = SettingWrapper.getPattern();
    }

    public void clearPattern() {
        cells.clear();
        drawing = false;
        invalidate();
        if (lockListener != null) {
            lockListener.onPatternCleared();
        }
    }

    public boolean isDrawing() {
        return drawing;
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private int cellAt(float x, float y) {
        float size = cellSize();
        int column = (int) (x / size), row = (int) (y / size);
        if (column < 0 || column > 2 || row < 0 || row > 2) return -1;
        float dx = x - (column + 0.5f) * size, dy = y - (row + 0.5f) * size;
        return dx * dx + dy * dy <= size * size * 0.09f ? row * 3 + column : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cells.clear();
                drawing = true;
                if (lockListener != null) {
                    lockListener.onPatternStarted();
                }
                // fall through: the first cell may be under the finger
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(touchX, touchY);
                if (drawing && cell >= 0 && !cells.contains(cell)) {
                    cells.add(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                finishPattern();
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void finishPattern() {
        String pattern = TextUtils.join("", cells);
        cells.clear();
        if (lockListener == null) return;
        if (typeLockPattern == TypeLockPattern.COMPARE) {
            lockListener.onPatternChecked(!TextUtils.isEmpty(storedPattern) && storedPattern.equals(pattern));
        } else if (pattern.length() < MIN_CELLS) {
            lockListener.onPatternCreated(false);
        } else if (firstPattern == null) {
            // The first drawing waits for the same pattern once more.
            firstPattern = pattern;
        } else if (firstPattern.equals(pattern)) {
            SettingWrapper.setPattern(pattern);
            storedPattern = pattern;
            lockListener.onPatternCreated(true);
        } else {
            firstPattern = null;
            lockListener.onPatternCreated(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        for (int i = 0; i < cells.size(); i++) {
            int cell = cells.get(i);
            float x = (cell % 3 + 0.5f) * size, y = (cell / 3 + 0.5f) * size;
            if (i + 1 < cells.size()) {
                int next = cells.get(i + 1);
                canvas.drawLine(x, y, (next % 3 + 0.5f) * size, (next / 3 + 0.5f) * size, linePaint);
            } else if (drawing) {
                canvas.drawLine(x, y, touchX, touchY, linePaint);
            }
        }
        for (int cell = 0; cell < 9; cell++) {
            dotPaint.setColor(cells.contains(cell) ? Color.rgb(0x42, 0xA5, 0xF5) : Color.GRAY);
            canvas.drawCircle((cell % 3 + 0.5f) * size, (cell / 3 + 0.5f) * size, size * 0.12f, dotPaint);
        }
    }
}
