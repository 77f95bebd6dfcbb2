package com.daltedex.smartinput5.func;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starting screens from the keyboard's side, where no activity is on top. */
public class InputMethodUtils {
    /** Starts the intent in a new task with the given extra flags; false if nothing can open it. */
    public static boolean startIntent(Context context, Intent intent, int flags) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
