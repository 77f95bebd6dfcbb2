package com.daltedex.growth;

import com.daltedex.ezalter.EzAlter;

/** The experiment values the app has received, each under its parameter's key. */
public class EzAlterWrapper {

    /** The value of the experiment key, or def when the app has none for it. */
    public static String getParamValue(String key, String def) {
        return EzAlter.getParamValue(key, def);
    }
}
