package com.daltedex.mmclean.blackhole;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app icons that fall into the black hole: other installed apps' icons, and for each icon an
 * animator that pulls it to the centre point (screen coordinates) while it spins, shrinks and
 * fades. Icons go one after another, on the black hole's scaled timeline.
 */
public class IconAnimationHelper {
    private static final int ICON_COUNT = 7;

    private final float centerX;
    private final float centerY;
    private final BlackHoleView blackHoleView;

    public IconAnimationHelper(Context context, float centerX, float centerY, BlackHoleView blackHoleView) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.blackHoleView = blackHoleView;
    }

    /**
     * Seven icons of other installed apps, repeated in turn when fewer are installed; null when
     * there is no other app.
     */
    public Drawable[] getIconDrawables(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<Drawable> icons = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (icons.size() == ICON_COUNT) {
                break;
            }
            if (!TextUtils.equals(info.packageName, context.getPackageName())) {
                icons.add(info.loadIcon(packageManager));
            }
        }
        if (icons.isEmpty()) {
            return null;
        }
        Drawable[] drawables = new Drawable[ICON_COUNT];
        for (int i = 0; i < ICON_COUNT; i++) {
            drawables[i] = icons.get(i % icons.size());
        }
        return drawables;
    }

    public Animator createIconAnimator(ImageView icon, int index) {
        int[] location = new int[2];
        icon.getLocationOnScreen(location);
        float dx = centerX - location[0] - icon.getWidth() / 2f;
        float dy = centerY - location[1] - icon.getHeight() / 2f;
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(icon,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dy),
                PropertyValuesHolder.ofFloat(View.ROTATION, 360f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f));
        animator.setDuration(blackHoleView.scaleDuration(800));
        animator.setStartDelay(blackHoleView.scaleDuration(400 + index * 400));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        return animator;
    }
}
