package com.fenravio.analytics;

import android.util.Log;

/**
 * Logcat output of the analytics classes, filtered by the configured level.
 */
final class Logger {
  private static final Logger instance = new Logger();
  private volatile LogConfig config = LogConfig.DEFAULT;

  static Logger getInstance() {
    return instance;
  }

  void configure(LogConfig config) {
    this.config = config;
  }

  boolean isLoggable(int level) {
    return level >= config.minLevel;
  }

  void debug(String tag, String message) {
    if (isLoggable(Log.DEBUG)) Log.d(tag, message);
  }

  void debug(String tag, String message, Throwable e) {
    if (isLoggable(Log.DEBUG)) Log.d(tag, message, e);
  }

  void error(String tag, String message, Throwable e) {
    if (isLoggable(Log.ERROR)) Log.e(tag, message, e);
  }
}
