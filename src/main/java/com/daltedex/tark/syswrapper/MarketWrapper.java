package com.daltedex.tark.syswrapper;

import android.content.Context;

/**
 * The app market that store links open in, set at the app's start.
 */
public class MarketWrapper {
    private static String sMarketPackage;

    public static void initialize(Context context, String marketPackage) {
        sMarketPackage = marketPackage;
    }
}
