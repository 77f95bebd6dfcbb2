package com.daltedex.smartinput5.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.engine.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

/**
 * Where the server commands go and what their reports tell about the network. The server's host
 * name is read from the system property {@link #SERVER_HOST_PROPERTY}; one host serves every
 * region, and the backup host is the same.
 */
public class Utils {
    public static final String SERVER_HOST_PROPERTY = "smartinput.server.host";
    private static final String DEFAULT_HOST = "localhost";

    /** The server regions; the code is what commands keep as their region (setting 365). */
    public enum Region {
        UNKNOWN(0), MAINLAND(1), GLOBAL(2), OVERSEAS(4);

        private final int code;

        Region(int code) {
            this.code = code;
        }

        public String getDisplayName(Context context) {
            return name().toLowerCase(Locale.US);
        }
    }

    /**
     * The region to talk to: with useStored, the region the stored auth token was issued for
     * (setting 365) when there is one; otherwise mainland for a zh-CN locale, global elsewhere.
     */
    public static int getRegion(Context context, boolean useStored) {
        if (useStored && Settings.isInitialized()) {
            int stored = Settings.getInstance().getIntSetting(365);
            if (stored != 0) {
                return stored;
            }
        }
        return "zh-cn".equals(getLocale(context)) ? Region.MAINLAND.code : Region.GLOBAL.code;
    }

    public static Region regionOf(int code) {
        for (Region region : Region.values()) {
            if (region.code == code) {
                return region;
            }
        }
        return Region.UNKNOWN;
    }

    /** The app version the token was issued to (setting 205). */
    public static int getAppVersion() {
        return TPApplication.getCurVersionCode();
    }

    /** The user's locale, e.g. "en-us". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase(Locale.US);
    }

    /** The first non-loopback IPv4 address of this device, or an empty string. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces to tell
        }
        return "";
    }

    /** The mobile network operator's name, or an empty string. */
    public static String getNetworkOperator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    private static String serverHost() {
        return System.getProperty(SERVER_HOST_PROPERTY, DEFAULT_HOST);
    }

    /** The plain-http host of the region. */
    public static String getHttpHost(Context context, int region) {
        return serverHost();
    }

    /** The https host of the region. */
    public static String getHttpsHost(Context context, int region) {
        return serverHost();
    }

    /** The plain-http backup host of the region. */
    public static String getBackupHttpHost(Context context, int region) {
        return serverHost();
    }

    /** The https backup host of the region. */
    public static String getBackupHttpsHost(Context context, int region) {
        return serverHost();
    }

    /** The region's URL template; %s takes the command's path. */
    public static String getUrlTemplate(Context context, int region) {
        return "https://" + serverHost() + "/%s";
    }
}
