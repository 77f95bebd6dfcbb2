package com.daltedex.smallvideo.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtil {

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
