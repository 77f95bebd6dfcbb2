package com.fenravio.analytics;

import android.util.Log;

/**
 * The lowest level the analytics logger prints.
 */
public final class LogConfig {
  public static final LogConfig DEFAULT = new LogConfig(Log.INFO);

  final int minLevel;

  public LogConfig(int minLevel) {
    this.minLevel = minLevel;
  }
}
