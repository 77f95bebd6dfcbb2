package com.daltedex.jackpot.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online.
 */
public class NetworkManager {
    private static final NetworkManager sInstance = new NetworkManager();

    public static NetworkManager getInstance() {
        return sInstance;
    }

    public boolean hasNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
