package com.daltedex.smartinput5.ui.themeguide;

import com.daltedex.TPApplication;

/**
 * The hint that leads a new user to the themes. A fresh pass through the setup wizard starts it
 * over.
 */
public class ThemeGuideHelper {
    private static final String STORE = "theme_guide";

    /** Forgets that the hint was shown, so it shows again. */
    public static void reset() {
        TPApplication.getAppContext().getSharedPreferences(STORE, 0).edit().clear().apply();
    }
}
