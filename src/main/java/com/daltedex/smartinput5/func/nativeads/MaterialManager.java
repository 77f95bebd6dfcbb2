package com.daltedex.smartinput5.func.nativeads;

import android.util.SparseArray;

import com.eldedor.android.mediation.sdk.MediationManager;

/** The keyboard's native ads: the mediation SDK, and when each ad space last fetched and showed. */
public class MaterialManager {
    private static final SparseArray<Long> sLastRequest = new SparseArray<Long>();
    private static final SparseArray<Long> sLastShown = new SparseArray<Long>();

    public static MediationManager getMediationManager() {
        return MediationManager.getInstance();
    }

    /** An ad of the space was fetched from the cache. */
    public static synchronized void markRequest(int adSpace) {
        sLastRequest.put(adSpace, System.currentTimeMillis());
    }

    /** An ad of the space was shown. */
    public static synchronized void markShown(int adSpace) {
        sLastShown.put(adSpace, System.currentTimeMillis());
    }

    public static synchronized Long getLastShown(int adSpace) {
        return sLastShown.get(adSpace);
    }
}
