package com.daltedex.touchpal.ai.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.func.permission.assemable.AccessibilityHelper;

/** The device's last known place, when the location permission is granted. */
public class LocationCache {
    private static LocationCache sInstance;

    public static synchronized LocationCache getInstance() {
        if (sInstance == null) {
            sInstance = new LocationCache();
        }
        return sInstance;
    }

    /** The newest last known location of any provider, or null. */
    @SuppressWarnings("MissingPermission")
    public Location getLocation() {
        Context context = TPApplication.getAppContext();
        if (!AccessibilityHelper.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
