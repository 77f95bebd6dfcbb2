/*
 * Plays a rocket-launch sequence over memory and app statistics. startRocket starts the fire
 * flicker and the rocket's fade-in, then after a delay counts the stats up. When the count-up
 * ends, a posted step runs startCountdown, which counts the stats down and later calls
 * launchRocket. The launch's end fades the smoke, then moveUpAndFadeStats clears the stats and
 * notifies the listener. Every step's timing passes through scaleDuration. setMMCleanMemoryInfo
 * and setMMCleanAppInfo must be called before the count-up begins, because its update listener
 * reads both.
 */
package com.daltedex.mmclean.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.mmclean.MemoryManager;
import com.daltedex.mmclean.R;

public class RocketView extends RelativeLayout {

    /**
     * startRocket divides its duration by this value to get the scale. For example, 10500 gives
     * 2.0, so every step takes twice as long.
     */
    private static final long DEFAULT_DURATION = 5250L;

    private Context mContext;
    /**
     * Runs the delayed steps of the sequence; onDetachedFromWindow clears everything pending on
     * it.
     */
    Handler handler = new Handler();
    private Interpolator interpolator;
    OnRocketAnimationListener listener;
    private int[] colorThresholds;

    View rocketLayout;
    StartsView starsView;
    SmokeView smokeView;
    private ImageView fireView;
    LinearLayout usageLayer;
    TextView usageText;
    LinearLayout appsLayer;
    TextView appsText;
    CircleColorView circleColorView;

    ObjectAnimator smokeFadeAnimator;
    private ObjectAnimator scaleAnimator;
    private ObjectAnimator bobAnimator;
    private AnimatorSet showAnimatorSet;
    private ValueAnimator launchAnimator;
    ValueAnimator countUpAnimator;
    private ValueAnimator countDownAnimator;
    private ValueAnimator moveUpAnimator;

    MemoryManager.MMCLeanMemoryInfo memoryInfo;
    MemoryManager.MMCleanAppInfo appInfo;

    /**
     * This is static, so every RocketView and every caller of scaleDuration shares the scale set
     * by the latest startRocket.
     */
    private static float durationScale = 1f;

    public RocketView(Context context) {
        super(context);
        initViews(context);
    }

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RocketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // The layout is inflated into this RelativeLayout, and the children are looked up from it
        // below.
        inflate(mContext, R.layout.mmclean_rocket_jet, this);
        rocketLayout = findViewById(R.id.ll_rocket);
        fireView = (ImageView) findViewById(R.id.iv_rocket_fire);
        smokeView = (SmokeView) findViewById(R.id.iv_rocket_smoke);
        starsView = (StartsView) findViewById(R.id.sv_StarsBackground);
        circleColorView = (CircleColorView) findViewById(R.id.circle_color_view);
        // Starts the circle with a nonzero color, so CircleColorView actually draws it.
        circleColorView.setColor(Color.parseColor("#55ffffff"));
        usageLayer = (LinearLayout) findViewById(R.id.lock_clean_usage_layer);
        usageText = (TextView) findViewById(R.id.lock_clean_usage);
        appsLayer = (LinearLayout) findViewById(R.id.lock_clean_apps_layer);
        appsText = (TextView) findViewById(R.id.lock_clean_apps);
        initInterpolator();
    }

    public void setMMCleanAppInfo(MemoryManager.MMCleanAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setMMCleanMemoryInfo(MemoryManager.MMCLeanMemoryInfo memoryInfo) {
        this.memoryInfo = memoryInfo;
    }

    private void initInterpolator() {
        // Dips slightly backwards at first, then accelerates sharply
        interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float x) {
                // Worked values: x=0.05 gives -0.05, x=0.5 gives -0.0375, and x=1 gives 0.9. The
                // launch therefore ends at 0.9 times its target value.
                if (x < 0.1) {
                    return -x;
                } else {
                    return (float) Math.pow(x, 4) - 0.1f;
                }
            }
        };
    }

    public static long scaleDuration(long duration) {
        // Truncates toward zero; for example, a scale of 2.0 turns 120 into 240.
        return (long) (durationScale * duration);
    }

    public void startRocket(long duration) {
        // A non-positive duration falls back to the default, giving a scale of 1.
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        durationScale = 1f * duration / DEFAULT_DURATION;
        // With the pivot at the top edge, scaleY stretches and shrinks the flame downward while
        // its top stays fixed.
        fireView.setPivotY(0f);
        scaleAnimator = ObjectAnimator.ofFloat(fireView, "scaleY", 1.08f, 1f, 0.8f, 1.08f);
        scaleAnimator.setDuration(scaleDuration(120));
        // The flicker loops until onDetachedFromWindow cancels it.
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.start();

        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(rocketLayout, "alpha", 0, 1f);
        ValueAnimator moveDownAnimator = ValueAnimator.ofFloat(0, 1f);
        moveDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Shifts the rocket up by up to 120 px. startCountdown's bob assumes the rocket
                // ends at this -120.
                rocketLayout.setTranslationY(value * (-120));
            }
        });
        // The shift begins 300 units after the fade-in. The set's 600 duration then applies to
        // both the shift and the fade-in.
        moveDownAnimator.setStartDelay(scaleDuration(300));

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(showAnimator, moveDownAnimator);
        showAnimatorSet.setDuration(scaleDuration(600));
        showAnimatorSet.start();

        countUpAnimator = ValueAnimator.ofFloat(0, 1f);
        countUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((float) animation.getAnimatedValue());
                // For example, with an after-percent of 80, value 0.5 shows "40%" in the color
                // chosen for 40.
                int memoryNow = (int) (value * memoryInfo.getAfterPercent());
                usageText.setText(String.valueOf(memoryNow) + "%");
                usageText.setTextColor(getColorForPercent(memoryNow));
                appsText.setText(String.valueOf((int) (value * appInfo.getTotalAppCount())));
            }
        });
        countUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Waits 400 scaled units after the count-up before counting down.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown();
                    }
                }, scaleDuration(400));
            }
        });
        countUpAnimator.setDuration(scaleDuration(400));
        // The count-up begins 750 scaled units after startRocket, once the rocket has mostly
        // appeared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countUpAnimator.start();
            }
        }, scaleDuration(750));
    }

    final void startCountdown() {
        // The launch is posted for 2000 scaled units from now, which is the countdown's own
        // duration.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                starsView.setVisibility(GONE);
                launchRocket();
            }
        }, scaleDuration(2000));

        float translationY = -120f;
        // Bobs between -120 and -105 px every 100 scaled units.
        bobAnimator = ObjectAnimator.ofFloat(rocketLayout, "translationY", translationY, translationY + 15, translationY);
        bobAnimator.setDuration(scaleDuration(100));
        bobAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bobAnimator.start();

        countDownAnimator = ValueAnimator.ofFloat(0, 1f);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((float) animation.getAnimatedValue());
                // For example, with an after-percent of 80 and a cleaned-percent of 30, the text
                // reaches 50% at value 1. With 12 total apps and 5 extra, the app count reaches 7.
                int memoryCleaned = (int) (value * memoryInfo.getCleanedPercent());
                usageText.setText(String.valueOf(memoryInfo.getAfterPercent() - memoryCleaned) + "%");
                usageText.setTextColor(getColorForPercent(memoryInfo.getAfterPercent() - memoryCleaned));
                appsText.setText(String.valueOf(appInfo.getTotalAppCount() - (int) (value * appInfo.getExtraAppCount())));
            }
        });
        countDownAnimator.setDuration(scaleDuration(2000));
        countDownAnimator.start();

        starsView.setAlpha(1.0f);
        starsView.startStarsAnimation();
    }

    final void launchRocket() {
        // The rise is measured from wherever the rocket sits when launch starts.
        final float translationY = rocketLayout.getTranslationY();
        // getHeight()/2 is integer division, done before conversion to float.
        launchAnimator = ValueAnimator.ofFloat(0, getHeight() / 2);
        launchAnimator.setInterpolator(interpolator);
        launchAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The smoke offset equals the rise, so SmokeView's bitmap, drawn at height -
                // offset, climbs with the rocket.
                smokeView.setOffset(value);
                rocketLayout.setTranslationY(translationY - value);
            }
        });
        launchAnimator.setDuration(scaleDuration(800));
        launchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                smokeView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the rise the rocket is hidden, and the smoke fades over 500 scaled units
                // before the stats step runs.
                rocketLayout.setVisibility(GONE);
                smokeFadeAnimator = ObjectAnimator.ofFloat(smokeView, "alpha", 1f, 0);
                smokeFadeAnimator.setDuration(scaleDuration(500));
                smokeFadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        smokeView.setVisibility(GONE);
                        moveUpAndFadeStats();
                    }
                });
                smokeFadeAnimator.start();
            }
        });
        launchAnimator.start();
    }


    final void moveUpAndFadeStats() {
        // Converts 30 dp to pixels for the current display density.
        final float offset = dpToPx(mContext, 30f);
        moveUpAnimator = ValueAnimator.ofFloat(0, 1f);
        moveUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((float) animation.getAnimatedValue());
                // At value 0.5, both stat layers are up by half the offset at alpha 0.5, and the
                // circle is at half scale and alpha 0.5.
                usageLayer.setTranslationY(-offset * value);
                appsLayer.setTranslationY(-offset * value);
                usageLayer.setAlpha(1 - value);
                appsLayer.setAlpha(1 - value);

                circleColorView.setScaleX(1 - value);
                circleColorView.setScaleY(1 - value);
                circleColorView.setAlpha(1 - value);
            }
        });
        moveUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without a listener, the sequence just ends.
                if(listener != null) {
                    listener.onRocketAnimationEnd();
                }
            }
        });
        moveUpAnimator.setDuration(scaleDuration(800));
        moveUpAnimator.start();
    }

    private int getColorForPercent(int percent) {
        // Built lazily as pairs of inclusive bounds: 1–46, 47–65 and 66–100.
        if (colorThresholds == null) {
            colorThresholds = new int[] {
                    1,
                    46,
                    47,
                    65,
                    66,
                    100};
        }

        // The default color covers any percent outside all three ranges, such as 0, negative
        // values or values above 100.
        int color = Color.parseColor("#ffff7747");
        if (percent >= colorThresholds[0] && percent <= colorThresholds[1]) {
            color = Color.parseColor("#48db60");
        } else if (percent >= colorThresholds[2] && percent <= colorThresholds[3]) {
            color = Color.parseColor("#ed7a25");
        } else if (percent >= colorThresholds[4] && percent <= colorThresholds[5]) {
            color = Color.parseColor("#f01f1a");
        }
        return color;
    }

    private float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public void setOnRocketAnimationListener(OnRocketAnimationListener l) {
        this.listener = l;
    }

    public interface OnRocketAnimationListener {
        public void onRocketAnimationEnd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the loops and the count-up, then removes every pending runnable. This stops
        // later steps from running after the view leaves the window.
        starsView.stopStarsAnimation();
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if (bobAnimator != null) {
            bobAnimator.cancel();
        }
        if (countUpAnimator != null) {
            countUpAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
