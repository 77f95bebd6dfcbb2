package com.daltedex.smartinput5.devconsole;

import android.util.Log;

/** The developer log: messages under a tag. */
public class DevLog {
    public static void log(DevLogTag tag, String message) {
        Log.d(tag.name(), message);
    }
}
