package com.eldedor.android.mediation.utility;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return Utility.isNetworkAvailable(context);
    }
}
