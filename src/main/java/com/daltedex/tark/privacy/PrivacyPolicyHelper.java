package com.daltedex.tark.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The user's country for the privacy policy (chosen by the user, else the device's) and whether
 * the user has accepted the policy. Countries with strict data protection rules must accept it
 * before the app goes on.
 */
public class PrivacyPolicyHelper {
    private static final String STORE = "privacy_policy";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_ACCEPTED = "accepted";
    private static final Set<String> STRICT_COUNTRIES = new HashSet<String>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS",
            "LI", "NO", "GB", "CH"));
    private final SharedPreferences store;

    private PrivacyPolicyHelper(Context context) {
        store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static PrivacyPolicyHelper getInstance(Context context) {
        return new PrivacyPolicyHelper(context);
    }

    /** The ISO code of the user's country. */
    public String getCountryCode() {
        return store.getString(KEY_COUNTRY, Locale.getDefault().getCountry());
    }

    public void setCountryCode(String countryCode) {
        store.edit().putString(KEY_COUNTRY, countryCode).apply();
    }

    /** The user's country's name, in the language of the user's locale. */
    public String getCountryName(Context context) {
        return new Locale("", getCountryCode()).getDisplayCountry();
    }

    public boolean isStrictRegion() {
        return STRICT_COUNTRIES.contains(getCountryCode().toUpperCase(Locale.US));
    }

    /** Whether the policy must be shown and accepted before the app goes on. */
    public boolean needsConsent() {
        return isStrictRegion() && !store.getBoolean(KEY_ACCEPTED, false);
    }

    public void setAccepted() {
        store.edit().putBoolean(KEY_ACCEPTED, true).apply();
    }
}
