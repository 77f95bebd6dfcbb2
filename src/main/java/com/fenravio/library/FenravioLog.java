/*
 * Sends SDK log messages to Android's Log under one fixed tag and mirrors each one to an optional
 * static delegate. It also turns spans, bundles, intents, arrays and stack traces into readable
 * strings for those messages. Every public logging method funnels through log(), which calls the
 * delegate before Log.println, so the delegate sees messages in the order they are printed. The
 * formatting helpers call each other: bundleToString and arrayToString use toDebugString for each
 * value, and toDebugString sends nested Object arrays back into arrayToString, so nested
 * structures are expanded recursively.
 */
package com.fenravio.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.Spanned;
import android.util.Log;

import java.util.Arrays;

/**
 * Logging helpers for the SDK. Messages are also passed to an optional delegate.
 */
public final class FenravioLog {

    private static final String TAG = "FenravioSDK";

    /**
     * Static and shared by every caller. Setting it to null stops the mirroring.
     */
    private static LogDelegate delegate;

    private FenravioLog() {

    }

    @Keep
    public interface LogDelegate {
        void onLog(int type, String title, String message);
    }

    /**
     * Replaces any delegate set earlier, because only one is held at a time.
     */
    public static void setDelegate(LogDelegate delegate) {
        FenravioLog.delegate = delegate;
    }

    public static void debug(String message) {
        log(Log.DEBUG, TAG, message);
    }

    /**
     * Appends the throwable's stack trace after a newline, so the delegate receives the same
     * combined text that is printed.
     */
    public static void debug(String message, Throwable e) {
        log(Log.DEBUG, TAG, message + "\n" + Log.getStackTraceString(e));
    }

    public static void info(String message) {
        log(Log.INFO, TAG, message);
    }

    /**
     * Produces exactly the same output as info(String).
     */
    public static void infoLog(String message) {
        log(Log.INFO, TAG, message);
    }

    public static void warn(String message, Throwable e) {
        log(Log.WARN, TAG, message + "\n" + Log.getStackTraceString(e));
    }

    public static void error(String message) {
        log(Log.ERROR, TAG, message);
    }

    public static void error(String message, Throwable e) {
        log(Log.ERROR, TAG, message + "\n" + Log.getStackTraceString(e));
    }

    public static boolean isDebugEnabled() {
        // True only when the VERBOSE level is loggable for the FenravioSDK tag.
        return isLoggable(Log.VERBOSE);
    }

    /**
     * If Log.isLoggable throws for any reason, the level is treated as loggable, so isDebugEnabled
     * returns true instead of failing.
     */
    private static boolean isLoggable(int type) {
        try {
            return Log.isLoggable(TAG, type);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Does not consult isLoggable, so every call reaches the delegate and Log.println whatever the
     * level setting. The return value is the byte count that Log.println reports.
     */
    private static int log(int type, String title, String message) {
        if (delegate != null) {
            delegate.onLog(type, title, message);
        }

        return Log.println(type, title, message);
    }

    public static String spanToString(Spanned spanned) {
        StringBuilder sb = new StringBuilder();
        // Asking for Object.class over the whole text returns every span. The three arrays below
        // are filled in parallel, so index i in each refers to spanObjects[i].
        Object[] spanObjects = spanned.getSpans(0, spanned.length(), Object.class);
        int[] spanStart = new int[spanObjects.length];
        int[] spanEnd = new int[spanObjects.length];
        int[] spanFlags = new int[spanObjects.length];
        for (int i = 0; i < spanObjects.length; i++) {
            spanStart[i] = spanned.getSpanStart(spanObjects[i]);
            spanEnd[i] = spanned.getSpanEnd(spanObjects[i]);
            spanFlags[i] = spanned.getSpanFlags(spanObjects[i]);
        }
        return sb.append("string: ").append(spanned.toString()).append(", ")
                .append("spanObjects: ").append(Arrays.toString(spanObjects)).append(", ")
                .append("spanStart: ").append(Arrays.toString(spanStart)).append(", ")
                .append("spanEnd: ").append(Arrays.toString(spanEnd)).append(", ")
                .append("spanFlags: ").append(Arrays.toString(spanFlags)).toString();
    }

    public static String bundleToString(Bundle bundle) {
        if (null == bundle) {
            return "null";
        } else if (0 == bundle.size()) {
            return "Empty bundle";
        } else {
            StringBuilder b = new StringBuilder();
            b.append("Bundle[");
            for (String key : bundle.keySet()) {
                b.append(key).append("=").append(toDebugString(bundle.get(key))).append(", ");
            }
            // Removes the trailing ", " left by the last entry. This relies on the size check
            // above, which guarantees at least one entry was appended. Example: keys a=1 and b=2
            // give "Bundle[a=1, b=2]".
            b.setLength(b.length() - 2);
            b.append("]");
            return b.toString();
        }
    }

    public static String intentToString(Intent intent) {
        return null == intent ? "null" : intent.toString() + " - extras: " + bundleToString(intent.getExtras());
    }

    public static String toDebugString(Object obj) {
        // Primitive arrays are not Object[], so each primitive type is checked separately before
        // the Object[] case. Without these checks they would fall through to toString and print
        // only a type and hash code. Object arrays go back through arrayToString, so an element
        // that is itself an array is expanded too.
        return null == obj ? "null"
                : obj instanceof int[] ? arrayToString((int[]) obj)
                : obj instanceof float[] ? arrayToString((float[]) obj)
                : obj instanceof long[] ? arrayToString((long[]) obj)
                : obj instanceof double[] ? arrayToString((double[]) obj)
                : obj instanceof char[] ? arrayToString((char[]) obj)
                : obj instanceof boolean[] ? arrayToString((boolean[]) obj)
                : obj instanceof short[] ? arrayToString((short[]) obj)
                : obj instanceof byte[] ? Arrays.toString((byte[]) obj)
                : obj instanceof Object[] ? arrayToString((Object[]) obj)
                : obj.toString();
    }

    public static String arrayToString(Object[] array) {
        String toReturn;
        if (null == array) {
            toReturn = "null";
        } else if (0 == array.length) {
            toReturn = "[]";
        } else {
            // 7 per element is only an initial capacity, and the builder grows as needed. Example:
            // an array holding 1 and new int[]{2, 3} gives "[1, [2, 3]]".
            StringBuilder b = new StringBuilder(7 * array.length);
            b.append('[').append(toDebugString(array[0]));
            for (int i = 1; i < array.length; i++) {
                b.append(", ").append(toDebugString(array[i]));
            }
            toReturn = b.append(']').toString();
        }
        return toReturn;
    }

    public static String arrayToString(int[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(float[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(long[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(double[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(char[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(boolean[] array) {
        return Arrays.toString(array);
    }

    public static String arrayToString(short[] array) {
        return Arrays.toString(array);
    }

    /**
     * Frames before start are skipped, and a start at or past the length gives an empty string. A
     * non-null filter keeps only classes that begin with it and cuts it off: filter "com.fenravio."
     * turns "com.fenravio.library.FenravioLog" into "library.FenravioLog". Every frame ends with a
     * newline.
     */
    public static String stackTraceToString(StackTraceElement[] elements, int start, String filter) {
        String toReturn;
        // Null and empty arrays return "null" and "[]" rather than an empty string, which keeps
        // them distinct from a start at or past the end.
        if (null == elements) {
            toReturn = "null";
        } else if (0 == elements.length) {
            toReturn = "[]";
        } else {
            StringBuilder b = new StringBuilder(7 * elements.length);
            // A negative start throws ArrayIndexOutOfBoundsException on the first element access.
            for (int i = start; i < elements.length; i++) {
                StackTraceElement element = elements[i];
                String className = element.getClassName();
                if (null != filter) {
                    if (!className.startsWith(filter)) {
                        continue;
                    }
                    className = className.substring(filter.length());
                }
                // Each kept frame is written as class.method(file:line). A frame with no file name
                // prints "null" in the file position.
                b.append(className).append(".").append(element.getMethodName()).append("(")
                        .append(element.getFileName()).append(":").append(element.getLineNumber())
                        .append(")").append("\n");
            }
            toReturn = b.toString();
        }
        return toReturn;
    }
}
