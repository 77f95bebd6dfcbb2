package com.daltedex.purchase;

import android.content.Context;

/**
 * In-app billing. The store's billing service is not part of this app and does not run here, so
 * billing is never available.
 */
public class IabManager {
    /** Whether purchases can be made. */
    public static boolean a(Context context) {
        return false;
    }
}
