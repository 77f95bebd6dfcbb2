package com.cmcm.android.csk.region;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The market the trending keywords are asked for: the SIM's country, else the locale's, when
 * trending keywords are offered there; "" otherwise.
 */
public final class RegionManager {
    private static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "us", "gb", "ca", "au", "in", "de", "fr", "es", "it", "br", "mx", "jp", "tw", "hk"));
    private static final long TIMEOUT_MS = 10000;
    private static final RegionManager instance = new RegionManager();

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        return instance;
    }

    public String getRegion(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) country = Locale.getDefault().getCountry();
        country = country == null ? "" : country.toLowerCase(Locale.US);
        return SUPPORTED.contains(country) ? country : "";
    }

    /** How long to wait for the keywords, in ms. */
    public long getTimeout(Context context) {
        return TIMEOUT_MS;
    }
}
