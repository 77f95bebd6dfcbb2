package com.daltedex.smartinput.utilities;

import android.os.Trace;

/** Marks sections of work in the system trace; sections nest and end in reverse order. */
public class TraceUtils {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
