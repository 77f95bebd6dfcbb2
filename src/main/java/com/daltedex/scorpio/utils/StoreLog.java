/*
 * Wraps android.util.Log so that nothing is logged unless the shared static flag is true. Each
 * method forwards the tag and message, plus the throwable in the WithThrowable variants, to the
 * Log call of the matching level.
 */
package com.daltedex.scorpio.utils;

public class StoreLog {

  /**
   * Static, so one switch covers every caller; it defaults to false, so logging stays off until it
   * is set.
   */
  public static boolean enabled;

  public static void verbose(String tag, String msg) {
    if (enabled) {
      android.util.Log.v(tag, msg);
    }
  }

  public static void debug(String tag, String msg) {
    if (enabled) {
      android.util.Log.d(tag, msg);
    }
  }

  public static void debugWithThrowable(String tag, String msg, Throwable tr) {
    if (enabled) {
      android.util.Log.d(tag, msg, tr);
    }
  }

  public static void info(String tag, String msg) {
    if (enabled) {
      android.util.Log.i(tag, msg);
    }
  }

  public static void warn(String tag, String msg) {
    if (enabled) {
      android.util.Log.w(tag, msg);
    }
  }

  public static void warnWithThrowable(String tag, String msg, Throwable tr) {
    if (enabled) {
      android.util.Log.w(tag, msg, tr);
    }
  }

  public static void error(String tag, String msg) {
    if (enabled) {
      android.util.Log.e(tag, msg);
    }
  }

  public static void errorWithThrowable(String tag, String msg, Throwable tr) {
    if (enabled) {
      android.util.Log.e(tag, msg, tr);
    }
  }

}
