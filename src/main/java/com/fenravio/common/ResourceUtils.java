package com.fenravio.common;

import android.content.Context;
import android.support.annotation.DimenRes;

public final class ResourceUtils {
  private ResourceUtils() {
  }

  public static int getDimensionPixelSize(Context context, @DimenRes int res) {
    return context.getResources().getDimensionPixelSize(res);
  }
}
