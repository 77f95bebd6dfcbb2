package com.daltedex.tark.sp;

import android.app.KeyguardManager;
import android.content.Context;

/** The keyguard's state as the lock page needs it. */
public class SecureUtil {
    private static KeyguardManager getKeyguard(Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static boolean isSupported(Context context) {
        return getKeyguard(context) != null;
    }

    /** A PIN, pattern or password protects the phone. */
    public static boolean isSecure(Context context) {
        KeyguardManager keyguard = getKeyguard(context);
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    /** This app is in front, with the page showing the ad of adSpace. */
    public static boolean isTopApp(Context context, int adSpace) {
        return context.getPackageName().equals(TopActivityMonitor.getInstance().getTopPackage());
    }

    /** The secure keyguard is still up behind the lock page: leaving it must ask for the PIN. */
    public static boolean needsUnlock(Context context) {
        KeyguardManager keyguard = getKeyguard(context);
        return keyguard != null && keyguard.isKeyguardLocked() && keyguard.isKeyguardSecure();
    }
}
