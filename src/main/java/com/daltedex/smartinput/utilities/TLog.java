package com.daltedex.smartinput.utilities;

import android.util.Log;

public class TLog {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
