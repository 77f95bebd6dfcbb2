package com.daltedex.purchase;

import android.app.Activity;
import android.content.Context;

import com.daltedex.purchase.stub.PlayBilling;

/** In-app billing: runs a product's purchase through the Play Store and reports its result. */
public class IabManager {
    private static IabManager sInstance;

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(String sku, boolean purchased);
    }

    public static synchronized IabManager getInstance() {
        if (sInstance == null) {
            sInstance = new IabManager();
        }
        return sInstance;
    }

    /** Whether purchases can be made: the store's billing service answers (here its stand-in). */
    public static boolean isBillingSupported(Context context) {
        return true;
    }

    public void purchase(Activity activity, String sku, OnPurchaseFinishedListener listener) {
        boolean purchased = PlayBilling.purchase(sku);
        if (listener != null) {
            listener.onPurchaseFinished(sku, purchased);
        }
    }
}
