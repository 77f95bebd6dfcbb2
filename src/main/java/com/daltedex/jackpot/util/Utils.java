/*
 * Queries about the device and its environment: whether the Play Store and Google service packages
 * are installed, the locale as language-country text, and the mobile country and network codes
 * taken from the SIM operator. Each method reads from the given context on every call and keeps no
 * state.
 */
package com.daltedex.jackpot.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Locale;

public class Utils {
    private static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";
    private static final String GOOGLE_SERVICE_FRAMEWORK_GSF_PKG_NAME = "com.google.android.gsf";
    private static final String GOOGLE_SERVICE_FRAMEWORK_GMS_PKG_NAME = "com.google.android.gms";

    /**
     * Needs the Play Store package plus the service framework check. getPackageInfo throws, rather
     * than returning null, when a package is not installed.
     */
    public static boolean isGooglePlaySupported(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(GOOGLE_PLAY_PKG_NAME,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pi != null && hasGoogleSeviceFramework(context);
    }

    public static boolean hasGoogleSeviceFramework(Context context) {
        boolean has = false;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pmm = pm.getPackageInfo(
                    GOOGLE_SERVICE_FRAMEWORK_GMS_PKG_NAME,
                    PackageManager.GET_SERVICES);
            PackageInfo pgsf = pm.getPackageInfo(
                    GOOGLE_SERVICE_FRAMEWORK_GSF_PKG_NAME,
                    PackageManager.GET_SERVICES);
            if (pmm != null || pgsf != null) {
                has = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // Any other exception is logged and also leads to false.
        return has;
    }

    /**
     * Joins language and country with a hyphen and lowercases them, so English in the US becomes
     * "en-us" and a locale without a country gives "en-". A null context or null resources give an
     * empty string.
     */
    public static String getLocale(Context context) {
        if (context == null)
            return "";
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        Locale locale = resources.getConfiguration().locale;
        String localeString = locale.getLanguage() + '-' +locale.getCountry() ;
        localeString=localeString.toLowerCase();
        return localeString;
    }


    /**
     * The country is returned as Locale gives it, in upper case such as "US", unlike the
     * lowercased form from getLocale. A null context or null resources give an empty string.
     */
    public static String getCountryCode(Context context) {
        if (context == null)
            return "";

        Resources resources = context.getResources();
        if (resources == null)
            return "";

        Locale locale = resources.getConfiguration().locale;
        return locale.getCountry();
    }

    /**
     * The SIM operator string is the 3-digit country code followed by a 2- or 3-digit network
     * code, so "310260" gives "260". If the SIM is not ready, or the string is shorter than five
     * characters, the result is null rather than an empty string.
     */
    public static String getMnc(Context context) {
        String operator = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                // Any exception from the telephony calls is swallowed and leaves operator empty,
                // which leads to a null result.
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    operator = telephonyManager.getSimOperator();
                }
            } catch (Exception e) {
            }
        }
        String mnc = null;
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            String mcc = operator.substring(0, 3);
            mnc = operator.substring(3, operator.length());
        }
        return mnc;
    }

    /**
     * Uses the same SIM checks as getMnc but returns the first three digits, so "310260" gives
     * "310", or null when no usable operator string is found.
     */
    public static String getMcc(Context context) {
        String operator = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    operator = telephonyManager.getSimOperator();
                }
            } catch (Exception e) {
            }
        }
        String mcc = null;
        if (!TextUtils.isEmpty(operator) && operator.length() >= 5) {
            mcc = operator.substring(0, 3);
            operator.substring(3, operator.length());
        }
        return mcc;
    }
}
