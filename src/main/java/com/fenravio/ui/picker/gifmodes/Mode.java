package com.fenravio.ui.picker.gifmodes;

import com.fenravio.library.InsertionOrigin;

/**
 * The GIF picker's tabs. CHANNEL and MOOD take a sub-mode: the channel id, or the mood searched.
 */
public enum Mode {
  RECENT("Recent", InsertionOrigin.Name.recent.toString(), null),
  POPULAR("Popular", InsertionOrigin.Name.popular.toString(), null),
  CHANNEL("Channel", "channel", "1"),
  MOOD("Mood", "emotion", "happy");

  public final GifModeHelper helper = new GifModeHelper();
  public final String defaultSubMode;
  final String title;
  private final String originBase;

  Mode(String title, String originBase, String defaultSubMode) {
    this.title = title;
    this.originBase = originBase;
    this.defaultSubMode = defaultSubMode;
  }

  public String originBase() {
    return originBase;
  }

  /**
   * The insertion origin of a GIF picked in this mode.
   */
  public String origin(String subMode) {
    switch (this) {
      case CHANNEL:
        return InsertionOrigin.forChannel(Integer.parseInt(subMode));
      case MOOD:
        return InsertionOrigin.forMood(subMode);
      default:
        return originBase;
    }
  }

  /**
   * The mode an origin (or origin base) belongs to, or null.
   */
  public static Mode ofOrigin(String origin) {
    if (origin == null) return null;
    for (Mode mode : values()) {
      if (origin.startsWith(mode.originBase)) return mode;
    }
    return null;
  }
}
