package com.fenravio.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Resource look-ups and the background executor the sticker views load with.
 */
public final class ResourceColors {
  public static final Executor EXECUTOR = Executors.newFixedThreadPool(2);

  private ResourceColors() {
  }

  public static int getDensityDpi(Context context) {
    return context.getResources().getDisplayMetrics().densityDpi;
  }

  public static int getColor(Context context, @ColorRes int res) {
    return ContextCompat.getColor(context, res);
  }
}
