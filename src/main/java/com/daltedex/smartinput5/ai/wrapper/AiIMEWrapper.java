package com.daltedex.smartinput5.ai.wrapper;

import com.daltedex.TPApplication;

/**
 * The AI assistant's side of the keyboard. The assistant starts offering its help once the user
 * has left the setup wizard.
 */
public class AiIMEWrapper {
    private static final String STORE = "ai_ime";
    private static final String KEY_GUIDE_LEFT = "guide_left_time";

    /** The user is leaving the setup wizard. */
    public static void onGuideLeave() {
        TPApplication.getAppContext().getSharedPreferences(STORE, 0).edit()
                .putLong(KEY_GUIDE_LEFT, System.currentTimeMillis()).apply();
    }
}
