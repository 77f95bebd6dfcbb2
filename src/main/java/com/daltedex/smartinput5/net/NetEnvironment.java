package com.daltedex.smartinput5.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The network environment the store's pages are told about: the server region (its hosts come
 * from {@link Utils}) and the country and mobile network of the SIM.
 */
public class NetEnvironment {
    /** The server region to talk to; with useStored, the one the auth token was issued for. */
    public static int getDnsEnvironment(Context context, boolean useStored) {
        return Utils.getRegion(context, useStored);
    }

    public static String getHostname(Context context, int dnsEnvironment) {
        return Utils.getHttpsHost(context, dnsEnvironment);
    }

    public static String getCdnHostname(Context context, int dnsEnvironment) {
        return Utils.getHttpHost(context, dnsEnvironment);
    }

    /** The SIM's country, else the locale's, upper case. */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    /** The SIM operator's MCC and MNC, or an empty string. */
    public static String getMncNetwork(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null ? "" : operator;
    }
}
