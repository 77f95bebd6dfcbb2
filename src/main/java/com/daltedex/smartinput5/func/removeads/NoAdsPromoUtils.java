package com.daltedex.smartinput5.func.removeads;

import android.content.Context;

import com.daltedex.smartinput5.usage.UserDataCollect;

/** The promotion of the remove-ads purchase, offered from an ad's close button. */
public class NoAdsPromoUtils {
    /** Offers the promotion; the source names where it was offered. */
    public static void showPromotion(String source, Context context) {
        UserDataCollect.getInstance(context).setItem("NO_ADS_PROMO_SHOWN", source, "/COMMERCIAL/REMOVE_ADS/");
    }
}
