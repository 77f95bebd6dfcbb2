package com.daltedex.smartinput5.func;

import android.content.Context;

import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;

/** The remote switch that turns the store off for this build. */
public class KillSwitcher {

    public static boolean isStoreKilled(Context context) {
        return ConfigurationManager.getInstance(context)
                .getBooleanValue(ConfigurationType.STORE_KILLED, false);
    }
}
