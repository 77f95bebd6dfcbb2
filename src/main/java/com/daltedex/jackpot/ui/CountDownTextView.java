package com.daltedex.jackpot.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltedex.jackpot.OnTimeUp;

import java.util.Locale;

/**
 * Shows the time left as mm:ss, updated each second; at zero it tells its OnTimeUp. With no time
 * left to count it shows nothing.
 */
public class CountDownTextView extends TextView {
    private static final long TICK = 1000;

    private OnTimeUp mOnTimeUp;
    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remaining = getRemaining();
            showTime(remaining);
            if (remaining == 0) {
                if (mOnTimeUp != null) {
                    mOnTimeUp.onTimeUp();
                }
            } else {
                postDelayed(this, remaining % TICK == 0 ? TICK : remaining % TICK);
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeUp(OnTimeUp onTimeUp) {
        mOnTimeUp = onTimeUp;
    }

    /**
     * Restarts the countdown from countDown milliseconds.
     */
    public void setCountDown(long countDown) {
        removeCallbacks(mTick);
        mEndTime = SystemClock.elapsedRealtime() + Math.max(0, countDown);
        long remaining = getRemaining();
        showTime(remaining);
        if (remaining > 0) {
            postDelayed(mTick, remaining % TICK == 0 ? TICK : remaining % TICK);
        }
    }

    private long getRemaining() {
        return Math.max(0, mEndTime - SystemClock.elapsedRealtime());
    }

    private void showTime(long remaining) {
        if (remaining <= 0) {
            setText("");
            return;
        }
        // Whole seconds, rounded up, so the display reaches 00:01 and then the end.
        long seconds = (remaining + TICK - 1) / TICK;
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
