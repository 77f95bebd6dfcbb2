package com.daltedex.jackpot.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daltedex.jackpot.LabaHelper;
import com.daltedex.jackpot.R;

/**
 * The play pad: pressing it starts a drag, releasing it pulls the lever (a short press-down
 * animation), after which the callback plays a round. It reads GO while lives are left and +1
 * (get a life) when none is. Nothing starts while the machine is still working.
 */
public class JackpotPadView extends TextView {
    private static final long PULL_DURATION = 300;

    private OnPlayJackpotCallBack mCallBack;
    private LabaHelper mLabaHelper;
    private boolean mAnimating;

    public interface OnPlayJackpotCallBack {
        void onPlayJackpot(View v);

        void onStartDrag(View v);
    }

    public JackpotPadView(Context context) {
        super(context);
        setClickable(true);
    }

    public JackpotPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setPlayJackpotCallBack(OnPlayJackpotCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLabaHelper(LabaHelper labaHelper) {
        mLabaHelper = labaHelper;
    }

    public void setBallViewIndex(int index) {
        setText(index > 0 ? R.string.jackpot_go : R.string.jackpot_add_life);
    }

    private boolean isBusy() {
        return mAnimating || !isEnabled() || (mLabaHelper != null && mLabaHelper.isMachineWorking());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isBusy() && mCallBack != null) {
            mCallBack.onStartDrag(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        startPlayGameAnimation();
        return true;
    }

    /**
     * Pulls the lever; when the pull ends the callback plays a round.
     */
    public void startPlayGameAnimation() {
        if (isBusy()) {
            return;
        }
        mAnimating = true;
        animate().scaleX(0.85f).scaleY(0.85f).setDuration(PULL_DURATION / 2)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().scaleX(1f).scaleY(1f).setDuration(PULL_DURATION / 2).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animate().setListener(null);
                                mAnimating = false;
                                if (mCallBack != null) {
                                    mCallBack.onPlayJackpot(JackpotPadView.this);
                                }
                            }
                        });
                    }
                });
    }
}
