/*
 * Static helpers that convert between dp and pixels using the display density, read screen and
 * dimension sizes, resize views, measure bitmap memory, hash text to MD5 hex and build a store
 * link. Each method stands alone, except that md5 builds on bytesToHex and byteToHex, and
 * buildPromotionUrl builds on isAppEnabled.
 */
package com.daltedex.mygif.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.MessageDigest;

public class MyGifUtils {
    /**
     * Lowercase hex digits indexed by nibble value; md5 uppercases the joined result afterwards.
     */
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    /**
     * 根据手机的分辨率将dp的单位转成px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10.3
        // dp at density 2.0 gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dp * scale + 0.5f);
    }
    /**
     * 根据手机的分辨率将px(像素)的单位转成dp
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 45 px at density 2.0 gives 22.5 + 0.5, so 23 dp.
        return (int) (px / scale + 0.5f);
    }

    public static float computeColumnWidth(Context context, float horizontalPadding, int span) {
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        // Splits the screen width, minus the total padding, evenly across span columns: 1080 px
        // with 40 px padding and span 2 gives 520. The division is in float, so span 0 yields
        // infinity or NaN rather than an exception.
        return (screenW - horizontalPadding) / span;
    }

    /**
     * 获取指定的尺寸
     */
    public static float getDimensionSize(Context context, int res) {
        return context.getResources().getDimensionPixelSize(res);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getBitmapSize(Bitmap bitmap) {

        // Before KitKat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return bitmap.getByteCount();
        }

        // KitKat and later
        return bitmap.getAllocationByteCount();
    }

    /**
     * 设置view的大小
     */
    public static void setViewSize(View view, int height, int width) {
        if (null != view) {
            // Throws ClassCastException unless the view sits in a RelativeLayout; note that height
            // comes before width in the parameters.
            RelativeLayout.LayoutParams parent = (RelativeLayout.LayoutParams) view.getLayoutParams();
            parent.height = height;
            parent.width  = width;
            view.setLayoutParams(parent);
        }
    }

    public static int scaleByRatio(Context context, float srcWidth, float destWidth, float srcHeight) {
        // Keeps the aspect ratio by scaling srcHeight by destWidth / srcWidth and truncating: a
        // source 200 wide and 100 high, scaled to width 400, gives 200.
        return (int) (destWidth * 1.0f / srcWidth * srcHeight);
    }

    public static String md5(String text) {
        if (text != null) {
            try {
                // Hashes the string's default-charset bytes into 32 uppercase hex characters; null
                // input or any failure returns null.
                return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes())).toUpperCase();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
        }
        return null;
    }
    private static String bytesToHex(byte[] bytes) {

        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串

        for (int i = 0; i < bytes.length; i++) {

            md5str.append(byteToHex(bytes[i]));

        }

        return md5str.toString();

    }
    private static String byteToHex(byte b) {

        int n = b;

        // Maps the signed range -128..-1 onto 128..255 so both nibble indices are non-negative: -1
        // becomes 255, so d1 = d2 = 15 and the result is "ff".
        if (n < 0)

            n = 256 + n;

        int d1 = n / 16;

        int d2 = n % 16;

        return HEX_DIGITS[d1] + HEX_DIGITS[d2];

    }

    public static String buildPromotionUrl(Context context, String campaign) {
        final String packageName = context.getPackageName();
        final String source = "touchpal";
        // Uses the market scheme only when the Play Store app is installed and enabled; otherwise
        // it falls back to the web listing.
        String url = isAppEnabled(context, "com.android.vending") ? "market://details?id=" : "https://play.google.com/store/apps/details?id=";
        url += "com.huanshi.awe.another";
        // The referrer parameters are encoded as one value so their own & and = do not split the
        // outer query; utm_medium carries the calling app's package name.
        url += "&referrer=" + Uri.encode("utm_source=".concat(source).concat("&utm_campaign=").concat(campaign).concat(
                "&utm_medium=").concat(packageName).concat("&utm_type=ops"));
        return url;
    }


    public static boolean isAppEnabled(Context context, String packageName) {
        boolean enabled = false;
        if (TextUtils.isEmpty(packageName)) {
            return enabled;
        }
        try {
            // An empty name or an unknown package gives false.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            enabled = ai.enabled;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return enabled;
    }
}
