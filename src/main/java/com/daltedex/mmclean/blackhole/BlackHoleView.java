/*
 * Plays a timed black-hole cleaning animation inside a RelativeLayout inflated from
 * mmclean_black_hole. play(duration) derives a speed ratio from the requested duration, and each
 * delay and duration set in play passes through scaleDuration, so the run stretches or shrinks as
 * one. In one run the memory counter counts down, the background fades in, the hole grows, its
 * vortex and rings spin, fifteen dots fly inward, the hole shrinks and the whole view fades out
 * before the listener is told. setMMCleanInfo should come before play so the counter has values,
 * and onDetachedFromWindow stops the tracked animations and drops every pending post.
 */
package com.daltedex.mmclean.blackhole;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.mmclean.Debug;
import com.daltedex.mmclean.MemoryManager;
import com.daltedex.mmclean.R;

import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class BlackHoleView extends RelativeLayout {
    /**
     * Called when the final fade-out animator ends; Animator also reports an end when it is
     * cancelled, so detaching during the fade still calls it.
     */
    public interface OnBlackHoleAnimationListener {
        void onBlackHoleAnimationEnd();
    }

    private static final String TAG = "BlackHoleView";
    /**
     * Reference length of a run: every hard-coded time in play is written for 5000 ms and
     * multiplied by speedRatio.
     */
    private static final long DEFAULT_DURATION = 5000l; // mill.

    private Context context;
    private View backgroundView;
    private View blackHoleContainer;
    private ImageView centerVortex;
    private ImageView circleIn;
    private ImageView circleMiddle;
    private ImageView circleOut;
    private ImageView boostCenter;
    TextView memoryText;
    private RelativeLayout boostIconLayout;

    OnBlackHoleAnimationListener animationListener;
    private MemoryManager.MMCLeanMemoryInfo memoryInfo;

    ObjectAnimator fadeOutAnimator;
    /**
     * Requested duration divided by DEFAULT_DURATION; stays 1.0 until play runs, so dots created
     * earlier use unscaled times.
     */
    private float speedRatio = 1.0f; // 动画速度
    private ObjectAnimator scaleInAnimator;
    private ObjectAnimator scaleOutAnimator;
    private ValueAnimator memoryAnimator;
    private ObjectAnimator backgroundAnimator;
    /**
     * Seven slots, one per boost icon view, filled by startIconAnimation.
     */
    private Animator[] iconAnimators;
    private IconAnimationHelper iconAnimationHelper;
    private Handler handler;

    /**
     * Cleared at the start of each play and walked in onDetachedFromWindow; finished dots stay
     * listed until the next play.
     */
    CopyOnWriteArrayList<Animator> dotAnimators = new CopyOnWriteArrayList<>(); // 所有飞入黑洞的小点动画
    
    public BlackHoleView(Context context) {
        super(context);
        initViews(context);
    }

    public BlackHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BlackHoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Bound to the main looper, so the delayed dot and fade-out runnables run on the UI thread.
        // onDetachedFromWindow clears every pending one.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        // Inflates into this layout itself, so the findViewById lookups below search its new
        // children.
        inflate(context, R.layout.mmclean_black_hole, this);
        backgroundView = findViewById(R.id.background);

        blackHoleContainer = findViewById(R.id.black_hole_container);
        centerVortex = (ImageView) findViewById(R.id.center_vortex);
        circleIn = (ImageView) findViewById(R.id.circle_in_iv);
        circleMiddle = (ImageView) findViewById(R.id.circle_middle_iv);
        circleOut = (ImageView) findViewById(R.id.circle_out_iv);
        boostCenter = (ImageView) findViewById(R.id.boost_center_iv);

        boostIconLayout = (RelativeLayout) findViewById(R.id.boost_icon);
        memoryText = (TextView) findViewById(R.id.txt_ball_memory);
    }

    /**
     * Shows the after-clean percent at once so the text is right before play starts counting; a
     * null info leaves the text as it was.
     */
    public void setMMCleanInfo(MemoryManager.MMCLeanMemoryInfo info) {
        memoryInfo = info;
        if (memoryInfo != null) {
            memoryText.setText(String.valueOf(memoryInfo.getAfterPercent()));
        }
    }

    /**
     * Creates the helper at an origin above the boost center, gives each of the seven icon views a
     * drawable and builds one animator per icon.
     */
    private void startIconAnimation() {
        int[] location = new int[2];
        boostCenter.getLocationOnScreen(location);
        // 100 dp in pixels, subtracted from the center's screen y so the helper's origin sits that
        // far above it.
        float distance = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
        iconAnimationHelper = new IconAnimationHelper(context, location[0], location[1] - distance, this);

        ImageView icon1 = (ImageView) findViewById(R.id.boost_icon_1_iv);
        ImageView icon2 = (ImageView) findViewById(R.id.boost_icon_2_iv);
        ImageView icon3 = (ImageView) findViewById(R.id.boost_icon_3_iv);
        ImageView icon4 = (ImageView) findViewById(R.id.boost_icon_4_iv);
        ImageView icon5 = (ImageView) findViewById(R.id.boost_icon_5_iv);
        ImageView icon6 = (ImageView) findViewById(R.id.boost_icon_6_iv);
        ImageView icon7 = (ImageView) findViewById(R.id.boost_icon_7_iv);
        
        Drawable[] drawables = iconAnimationHelper.getIconDrawables(context);

        if (Debug.enabled) {
            Log.i(TAG, "startIconAnimation ---> drawables: " + Arrays.toString(drawables));
        }
        // With no drawables the icons keep their old images and iconAnimators keeps its previous
        // contents.
        if (null == drawables) {
            return;
        }
        iconAnimators = new Animator[7]; // Icon 数量
        
        // Indexes 0 to 6 directly, so the helper must return at least seven drawables.
        icon1.setImageDrawable(drawables[0]);
        icon2.setImageDrawable(drawables[1]);
        icon3.setImageDrawable(drawables[2]);
        icon4.setImageDrawable(drawables[3]);
        icon5.setImageDrawable(drawables[4]);
        icon6.setImageDrawable(drawables[5]);
        icon7.setImageDrawable(drawables[6]);

        iconAnimators[0] = iconAnimationHelper.createIconAnimator(icon1, 0);
        iconAnimators[1] = iconAnimationHelper.createIconAnimator(icon2, 1);
        iconAnimators[2] = iconAnimationHelper.createIconAnimator(icon3, 2);
        iconAnimators[3] = iconAnimationHelper.createIconAnimator(icon4, 3);
        iconAnimators[4] = iconAnimationHelper.createIconAnimator(icon5, 4);
        iconAnimators[5] = iconAnimationHelper.createIconAnimator(icon6, 5);
        iconAnimators[6] = iconAnimationHelper.createIconAnimator(icon7, 6);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }
    
    /**
     * Adds one dot at a random point on a ring around the dot anchor, animates it back onto the
     * anchor while it shrinks, and removes it when done.
     */
    final Animator createDotAnimator() {
        final ImageView dot = new ImageView(context);
        dot.setImageResource(R.drawable.mmclean_bh_black_hole_dot);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.dot_anchor);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.dot_anchor);
        Random random = new Random();

        // Radius is 100 dp plus a random 0 to 50 dp; at density 2 that is 200 to 299 px.
        int distance = random.nextInt((int) dpToPx(50)) + (int) dpToPx(100);
        double angle = random.nextDouble() * 2 * Math.PI;
        // Sine for x and cosine for y, so angle 0 places the dot straight below the anchor, since
        // topMargin grows downward.
        int x = (int) (distance * Math.sin(angle));
        int y = (int) (distance * Math.cos(angle));

        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;

        boostIconLayout.addView(dot, layoutParams);

        // Translating by the negated margins cancels the offset, so the dot ends exactly on the
        // anchor at scale 0.
        Animator moveAndAlpha = ObjectAnimator.ofPropertyValuesHolder(dot,
                PropertyValuesHolder.ofFloat(ALPHA, 0.2f),
                PropertyValuesHolder.ofFloat(SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0f),
                PropertyValuesHolder.ofFloat(TRANSLATION_X, -x),
                PropertyValuesHolder.ofFloat(TRANSLATION_Y, -y)
        );

        moveAndAlpha.setDuration(scaleDuration(320));
        moveAndAlpha.setInterpolator(new AccelerateInterpolator(2));
        // Removing the view on end keeps finished dots from piling up in boostIconLayout across
        // the fifteen spawns.
        moveAndAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boostIconLayout.removeView(dot);
            }
        });
        moveAndAlpha.start();
        return moveAndAlpha;
    }

    /**
     * For example, play(2500) sets the ratio to 0.5, so scaleDuration(4400) returns 2200.
     */
    public long scaleDuration(long duration) {
        return (long) (speedRatio * duration);
    }

    public void play(long duration) {
        // Zero or negative input falls back to 5000 ms, giving a ratio of exactly 1.
        long dduration = (duration <= 0 ? DEFAULT_DURATION : duration);
        speedRatio = dduration * 1.0f / DEFAULT_DURATION;
        if (memoryInfo != null) {
            // The counter runs down from the before-clean value to the after-clean value. It only
            // runs when the after value is positive and lower. MemoryManager's afterPercent is the
            // usage with the bonus (before the clean), beforePercent the usage the clean leaves.
            int end = memoryInfo.getAfterPercent();
            int start = memoryInfo.getBeforePercent();
            // Counts only when both values are usable; otherwise the text keeps the value from
            // setMMCleanInfo.
            if (start > 0 && start < end) {
                // Cancelling a previous counter keeps two animators from writing the text at once.
                if (null != memoryAnimator) {
                    memoryAnimator.cancel();
                }
                // Counts from end down to start: with after 65 and before 40 the text steps 65,
                // 64, and so on to 40 over 4400 ms scaled.
                memoryAnimator = ValueAnimator.ofInt(end, start);
                memoryAnimator.setDuration(scaleDuration(4400));
                memoryAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                memoryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        memoryText.setText(String.valueOf(value));
                    }
                });
                memoryAnimator.start();
            }
        }
        startIconAnimation();

        // A finished run leaves the view faded out, so a new run shows it again.
        setAlpha(1f);
        // Animates from the background's current alpha, so repeated runs do not restart from zero.
        backgroundAnimator = ObjectAnimator.ofFloat(backgroundView, ALPHA, 1);
        backgroundAnimator.setDuration(scaleDuration(600));
        backgroundAnimator.start();

        // Reset to scale 0 before becoming visible, so every run grows the hole from nothing
        // rather than flashing it full size.
        blackHoleContainer.setScaleX(0f);
        blackHoleContainer.setScaleY(0f);
        blackHoleContainer.setVisibility(VISIBLE);

        if (null != scaleInAnimator) {
            scaleInAnimator.cancel();
        }
        // Overshoot tension 2 lets the hole grow slightly past full size before settling at scale
        // 1.
        scaleInAnimator = ObjectAnimator.ofPropertyValuesHolder(blackHoleContainer,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f)
        );
        scaleInAnimator.setInterpolator(new OvershootInterpolator(2));
        scaleInAnimator.setDuration(scaleDuration(480));
        scaleInAnimator.start();

        // Delay 4080 plus duration 320 ends the shrink at 4400, the same moment the fade-out is
        // posted.
        scaleOutAnimator = ObjectAnimator.ofPropertyValuesHolder(blackHoleContainer,
                PropertyValuesHolder.ofFloat(SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0f)
        );
        scaleOutAnimator.setDuration(scaleDuration(320));
        scaleOutAnimator.setStartDelay(scaleDuration(4080));
        scaleOutAnimator.start();

        // scaleDuration(0) is 0, so createAlphaAnimation sets no offset and the vortex fades in
        // immediately.
        Animation fadeIn = createAlphaAnimation(scaleDuration(1120), scaleDuration(0));
        // Turns the vortex 1000 degrees in 4600 ms, 200 ms longer than the ring spins.
        Animation rotation = createRotateAnimation(scaleDuration(4600), 1000);
        startAnimationSet(centerVortex, fadeIn, rotation);

        fadeIn = createAlphaAnimation(scaleDuration(1120), scaleDuration(0));
        rotation = createSpinAnimation(scaleDuration(4400));
        startAnimationSet(circleIn, fadeIn, rotation);

        // Middle and outer rings start fading in 320 and 640 ms later, so the rings appear from
        // the inside outward.
        fadeIn = createAlphaAnimation(scaleDuration(1120), scaleDuration(320));
        rotation = createSpinAnimation(scaleDuration(4400));
        startAnimationSet(circleMiddle, fadeIn, rotation);

        fadeIn = createAlphaAnimation(scaleDuration(1120), scaleDuration(640));
        rotation = createSpinAnimation(scaleDuration(4400));
        startAnimationSet(circleOut, fadeIn, rotation);

        dotAnimators.clear();
        // Delays are (i + 1) * 200 ms: dots appear at 200, 400 and so on up to 3000 ms, all scaled
        // by speedRatio.
        for (int i = 0; i < 15; ++ i) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dotAnimators.add(createDotAnimator());
                }
            }, scaleDuration((i + 1) * 5 * 40));
        }

        // Posted at 4400 ms scaled; with a 400 ms fade the listener fires about 4800 ms into a
        // default run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replaces any fade still running from an earlier play so only one animator drives
                // the view's alpha.
                if (null != fadeOutAnimator) {
                    fadeOutAnimator.cancel();
                }
                fadeOutAnimator = ObjectAnimator.ofFloat(BlackHoleView.this, ALPHA, 0);
                fadeOutAnimator.setDuration(scaleDuration(400));
                fadeOutAnimator.start();
                // Added after start, which still works because the end callback only comes once
                // the animation finishes.
                fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (null != animationListener) {
                            animationListener.onBlackHoleAnimationEnd();
                        }
                    }
                });
            }
        }, scaleDuration(4400));
    }

    public void setBlackHoleAnimationListener(OnBlackHoleAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Stops what play started so nothing keeps updating views after the window is gone.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != fadeOutAnimator && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
        }
        if (null != scaleInAnimator && scaleInAnimator.isRunning()) {
            scaleInAnimator.cancel();
        }
        if (null != memoryAnimator && memoryAnimator.isRunning()) {
            memoryAnimator.cancel();
        }
        if (null != backgroundAnimator && backgroundAnimator.isRunning()) {
            backgroundAnimator.cancel();
        }

        centerVortex.clearAnimation();
        circleIn.clearAnimation();
        circleMiddle.clearAnimation();
        circleOut.clearAnimation();
        
        // Dots whose animators already ended were removed on end; only those still flying are
        // cancelled here.
        for (Animator animator : dotAnimators) {
            if (null != animator && animator.isRunning()) {
                animator.cancel();
            }
        }

        // Drops pending dot spawns and the fade-out post, so a detached view gets no further dots
        // and no posted fade.
        handler.removeCallbacksAndMessages(null);
        if (Debug.enabled) {
            Log.i(TAG, "onDetachedFromWindow --->");
            // Prints a stack trace in debug builds to show which caller detached the view.
            new Exception("BlackHoleView").printStackTrace();
        }
    }

    /**
     * Fades from fully transparent to opaque; a zero offset is skipped, and the result is the same
     * as the default.
     */
    private static Animation createAlphaAnimation(long duration, long startOffset) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        if (startOffset != 0) {
            animation.setStartOffset(startOffset);
        }
        return animation;
    }

    /**
     * Despite the parameter name, startAngle is the end angle: the view turns from 0 to it about
     * its own center, and direction is fixed at 1.
     */
    private static Animation createRotateAnimation(long duration, int startAngle) {
        int direction = 1;

        Animation rotate = new RotateAnimation(0, direction* startAngle,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setRepeatCount(0);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        return rotate;
    }

    private static Animation createSpinAnimation(long duration) {
        // 3600 degrees is ten full turns about the view's center, eased in and out over the given
        // duration.
        Animation rotate = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setRepeatCount(0);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        return rotate;
    }

    /**
     * Replaces any running view animation on v with the given ones played together; a null view or
     * empty list does nothing.
     */
    private static void startAnimationSet(final View v, Animation... animations) {
        if (v == null || animations == null || animations.length <= 0) {
            return;
        }
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);
        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }
        v.clearAnimation();
        v.startAnimation(animationSet);
    }
}
