package com.daltedex.smartinput5.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.TPApplication;

/** The device's network state, read from the system's connectivity service. */
public class NetworkManager {
    private static NetworkManager sInstance;

    public static synchronized NetworkManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManager();
        }
        return sInstance;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean hasNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public boolean isConnected() {
        return hasNetwork(TPApplication.getAppContext());
    }

    /** "none", "wifi", "mobile" or the active network's type name in lower case. */
    public String getNetworkType() {
        NetworkInfo info = getActiveNetwork(TPApplication.getAppContext());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return info.getTypeName().toLowerCase();
    }
}
