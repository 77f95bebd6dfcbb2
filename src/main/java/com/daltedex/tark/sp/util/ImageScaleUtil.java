package com.daltedex.tark.sp.util;

public class ImageScaleUtil {
    /**
     * The scale at which an image of rawWidth x rawHeight covers a width x height screen; 1 when
     * the image size is unknown.
     */
    public static float getScale(int width, int height, int rawWidth, int rawHeight) {
        if (rawWidth <= 0 || rawHeight <= 0) {
            return 1f;
        }
        return Math.max(width * 1f / rawWidth, height * 1f / rawHeight);
    }
}
