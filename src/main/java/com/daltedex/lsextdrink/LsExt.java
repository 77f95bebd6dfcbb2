package com.daltedex.lsextdrink;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A lock-screen extension card: its texts and images, whether it is due, its event records and
 * what its buttons open.
 */
public interface LsExt {
    String getTitle(Context context);

    String getDescription(Context context);

    Drawable getImage(Context context);

    Drawable getCtaImage(Context context);

    String getButtonText(Context context);

    boolean needsDrink();

    void recordEvent(String key, boolean showedInLockScreen);

    void launchActivity(Context context, Intent intent);

    boolean isDrinkAppMissing();

    void openDrinkApp(Context context);
}
