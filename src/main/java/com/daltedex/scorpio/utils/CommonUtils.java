package com.daltedex.scorpio.utils;

import android.content.Context;

public class CommonUtils {

  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

}
