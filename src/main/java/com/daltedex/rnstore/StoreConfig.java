package com.daltedex.rnstore;

import android.text.TextUtils;

import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.nativeads.AdSource;

import java.util.HashMap;
import java.util.Map;

/** Which ads the store may show: only its own sources, and none to an ad-free user. */
public class StoreConfig {
    /** The store's own ad sources are named with this prefix. */
    static final String STORE_AD_SOURCE_PREFIX = "gmn_st_";

    public static boolean isAdSourceAllowed(String sourceName) {
        return !TextUtils.isEmpty(sourceName) && sourceName.startsWith(STORE_AD_SOURCE_PREFIX);
    }

    public static boolean isAdEnabled(AdSource source) {
        return isAdSourceAllowed(source.toString()) && !TAccountManager.getInstance().isAdFree();
    }

    /** The store settings the JS app reads as constants. */
    public static Map<String, Object> getStoreConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("STORE_AD_SOURCE_PREFIX", STORE_AD_SOURCE_PREFIX);
        return constants;
    }
}
