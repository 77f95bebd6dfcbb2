package com.eldedor.android.mediation.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eldedor.android.mediation.sdk.AdManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Device, network and browser helpers of the SDK.
 */
public class Utility {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The package of the browser that opens web links, or null when there is none.
     */
    public static String getBrowserPackage() {
        if (AdManager.sContext == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = AdManager.sContext.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static boolean isBrowserIntent(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            return false;
        }
        String scheme = intent.getData().getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Opens a web intent in the browser; returns false when it is no web intent or no browser
     * takes it.
     */
    public static boolean tryLaunchByBrowser(Context context, Intent intent) {
        if (!isBrowserIntent(context, intent)) {
            return false;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, intent.getData());
        String browser = getBrowserPackage();
        if (!TextUtils.isEmpty(browser)) {
            browserIntent.setPackage(browser);
        }
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(browserIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void launchBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        tryLaunchByBrowser(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getMncNetwork(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public static String getMncSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }

    /**
     * The SIM's country, else the network's, else the locale's; upper case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * Adds the device and app description that the ad servers read.
     */
    public static void appendDevPatternParams(Context context, HashMap<String, Object> params) {
        params.put("app_name", context.getPackageName());
        params.put("app_version", AdManager.sUtility != null ? AdManager.sUtility.getVersionCode() : 0);
        params.put("os_version", Build.VERSION.SDK_INT);
        params.put("device", Build.MODEL);
        params.put("locale", Locale.getDefault().toString());
    }

    /**
     * An id for one ad search of an ad space.
     */
    public static String getSearchId(int adSpace) {
        return adSpace + "_" + Long.toHexString(TimeUtility.currentTimeMillis());
    }
}
